/*
 * Exposes one ImSetting object through the GlobalSettingsProvider interface. Each flag getter
 * turns an int field into a boolean that is true only when the field equals exactly 1, so 0, 2 or
 * -1 all read as false. Fields are read on every call, so changes made later to the same ImSetting
 * object show through.
 */
package com.welvozo.app.im.model.sevices;

import com.welvozo.app.im.model.entity.ImSetting;
import com.welvozo.app.im.utils.GlobalSettingsProvider;

class ImSettingsProvider implements GlobalSettingsProvider {
    final XsyChatService chatService;
    final ImSetting imSetting;

    ImSettingsProvider(XsyChatService chatService, ImSetting imSetting) {
        this.chatService = chatService;
        this.imSetting = imSetting;
    }

    @Override
    public boolean isRNoticeOpen() {
        return 1 == imSetting.rNotice;
    }

    @Override
    public boolean isSNoticeOpen() {
        return 1 == imSetting.sNotice;
    }

    @Override
    public boolean isVoiceOpen() {
        return 1 == imSetting.voiceAvailable;
    }

    @Override
    public boolean isVibrateOpen() {
        return 1 == imSetting.vibrateAvailable;
    }


    @Override
    public boolean isDisturbPattern() {
        return 1 == imSetting.disturbPattern;
    }

    @Override
    public boolean isReceiver2VoiceOpen() {
        return 1 == imSetting.receiver2Voice;
    }

    @Override
    public boolean isEnter4SendMsg() {
        return 1 == imSetting.enter4SendMsg;
    }

    @Override
    public boolean canTalkStrange() {
        return 1 == imSetting.canTalkStrange;
    }

    @Override
    public boolean autoTransfer() {
        return 1 == imSetting.autoTransfer;
    }

    @Override
    public long[] getDisturbPatternTime() {
        // A new two-element array is built on each call, with the begin time at index 0 and the
        // end time at index 1.
        return new long[]{imSetting.beginTime, imSetting.endTime};
    }
}
