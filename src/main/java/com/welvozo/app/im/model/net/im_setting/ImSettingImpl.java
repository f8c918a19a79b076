/*
 * Reads and updates a user's chat settings on the server and fetches the blocked-user list, each
 * as an RxJava Observable. Every setter posts to the same S_SET_SETTING path with only the flags
 * it changes, "1" for on and "0" for off, so each toggle is an independent request. The class
 * holds no state, and current values are read back through getImSeeting.
 */
package com.welvozo.app.im.model.net.im_setting;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.im.model.base.RequstData;
import com.welvozo.app.im.model.entity.BlackUser;
import com.welvozo.app.im.model.entity.ImSetting;
import com.welvozo.app.im.model.net.ImNetContract;

import io.reactivex.Observable;

import java.util.List;

public class ImSettingImpl implements ImNetContract.ISetting {


    @Override
    public Observable<List<BlackUser>> getBlackUser() {
        // Unlike the rest of the class, this call uses getResponseBody rather than
        // getImResponseBody. The TypeToken subclass keeps the List<BlackUser> element type for
        // parsing.
        return RequstData.getResponseBody(ISettingConstant.S_GET_BLACK_LIST, new TypeToken<List<BlackUser>>() {
        });
    }

    @Override
    public Observable<ImSetting> getImSeeting() {
        return RequstData.getImResponseBody(ISettingConstant.S_GET_SETTING, ImSetting.class);
    }

    @Override
    public Observable<Boolean> setRNoticeOpen() {
        // Only is_rec_msg is sent in this request; the other settings are not included.
        return RequstData.getImResponseBody(ISettingConstant.S_SET_SETTING, new String[]{"is_rec_msg"}, new String[]{"1"}, Boolean.class);
    }

    @Override
    public Observable<Boolean> setRNoticeClose() {
        return RequstData.getImResponseBody(ISettingConstant.S_SET_SETTING, new String[]{"is_rec_msg"}, new String[]{"0"}, Boolean.class);
    }

    @Override
    public Observable<Boolean> setSNoticeOpen() {
        return RequstData.getImResponseBody(ISettingConstant.S_SET_SETTING, new String[]{"is_show_msg"}, new String[]{"1"}, Boolean.class);
    }

    @Override
    public Observable<Boolean> setSNoticeClose() {
        return RequstData.getImResponseBody(ISettingConstant.S_SET_SETTING, new String[]{"is_show_msg"}, new String[]{"0"}, Boolean.class);
    }

    @Override
    public Observable<Boolean> setVoiceAvailableOpen() {
        return RequstData.getImResponseBody(ISettingConstant.S_SET_SETTING, new String[]{"is_voice"}, new String[]{"1"}, Boolean.class);
    }

    @Override
    public Observable<Boolean> setVoiceAvailableClose() {
        return RequstData.getImResponseBody(ISettingConstant.S_SET_SETTING, new String[]{"is_voice"}, new String[]{"0"}, Boolean.class);
    }

    @Override
    public Observable<Boolean> setVibrateAvailableOpen() {
        return RequstData.getImResponseBody(ISettingConstant.S_SET_SETTING, new String[]{"is_vibrate"}, new String[]{"1"}, Boolean.class);

    }

    @Override
    public Observable<Boolean> setVibrateAvailableClose() {
        return RequstData.getImResponseBody(ISettingConstant.S_SET_SETTING, new String[]{"is_vibrate"}, new String[]{"0"}, Boolean.class);
    }

    @Override
    public Observable<Boolean> disturbPattern(long begin, long end) {
        // Turning do-not-disturb on sends the flag together with both bounds as decimal text, so a
        // begin of 79200 becomes "79200". Both longs are passed through unchanged.
        return RequstData.getImResponseBody(ISettingConstant.S_SET_SETTING, new String[]{"is_not_disturb", "not_disturb_begin", "not_disturb_end"}, new String[]{"1", String.valueOf(begin), String.valueOf(end)}, Boolean.class);
    }

    @Override
    public Observable<Boolean> disturbPattern() {
        // The no-argument overload only clears the flag and sends no bounds.
        return RequstData.getImResponseBody(ISettingConstant.S_SET_SETTING, new String[]{"is_not_disturb"}, new String[]{"0"}, Boolean.class);
    }

    @Override
    public Observable<Boolean> setReceiver2VoiceOpen() {
        return RequstData.getImResponseBody(ISettingConstant.S_SET_SETTING, new String[]{"is_receiver_voice"}, new String[]{"1"}, Boolean.class);
    }

    @Override
    public Observable<Boolean> setReceiver2VoiceClose() {
        return RequstData.getImResponseBody(ISettingConstant.S_SET_SETTING, new String[]{"is_receiver_voice"}, new String[]{"0"}, Boolean.class);
    }

    @Override
    public Observable<Boolean> setEnter4SendMsgOpen() {
        // Each open/close pair differs only in its value string, so a new flag needs its key sent
        // once with "1" and once with "0".
        return RequstData.getImResponseBody(ISettingConstant.S_SET_SETTING, new String[]{"is_enter_msg"}, new String[]{"1"}, Boolean.class);
    }

    @Override
    public Observable<Boolean> setEnter4SendMsgClose() {
        return RequstData.getImResponseBody(ISettingConstant.S_SET_SETTING, new String[]{"is_enter_msg"}, new String[]{"0"}, Boolean.class);
    }
}
