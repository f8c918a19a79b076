/*
 * Keeps one ImSetting object and a provider that answers each yes/no question by comparing one
 * ImSetting flag with 1, so any other value, 0 included, reads as off. The provider looks up the
 * field mImSetting on every call, so swapping the settings with setImSetting changes its answers
 * at once without rebuilding it. Both setters ignore null, so after construction neither field is
 * ever null. The notifier is created lazily, under the instance lock.
 */
package com.welvozo.app.im;

import com.welvozo.app.Injection;
import com.welvozo.app.im.model.entity.ImSetting;
import com.welvozo.app.im.pojo.EaseNotifier;
import com.welvozo.app.im.utils.GlobalSettingsProvider;

/**
 * Process-wide chat state: the notifier and the user's chat settings. Until the chat service has
 * fetched the settings (chat/chatUser), notices, sound and vibration are on and the rest off.
 */
public class XsyInitData {
    public static final String COMMON_TAG = "xsyIm";

    /**
     * volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance to another thread.
     */
    private static volatile XsyInitData sInstance;

    private EaseNotifier mNotifier;
    private ImSetting mImSetting;
    private GlobalSettingsProvider mSettingsProvider;

    /**
     * Seeds the defaults: these four flags are set to 1, and every other flag keeps whatever value
     * ImSetting's own constructor gives it.
     */
    private XsyInitData() {
        mImSetting = new ImSetting();
        mImSetting.rNotice = 1;
        mImSetting.sNotice = 1;
        mImSetting.voiceAvailable = 1;
        mImSetting.vibrateAvailable = 1;
        // The anonymous class reads the outer field mImSetting rather than capturing the object
        // built above, so each call sees the latest object passed to setImSetting.
        mSettingsProvider = new GlobalSettingsProvider() {
            @Override
            public boolean isVibrateOpen() {
                return 1 == mImSetting.vibrateAvailable;
            }

            @Override
            public boolean isDisturbPattern() {
                return 1 == mImSetting.disturbPattern;
            }

            @Override
            public boolean autoTransfer() {
                return 1 == mImSetting.autoTransfer;
            }

            @Override
            public boolean isRNoticeOpen() {
                return 1 == mImSetting.rNotice;
            }

            @Override
            public boolean isSNoticeOpen() {
                return 1 == mImSetting.sNotice;
            }

            @Override
            public boolean isVoiceOpen() {
                return 1 == mImSetting.voiceAvailable;
            }

            @Override
            public boolean isReceiver2VoiceOpen() {
                return 1 == mImSetting.receiver2Voice;
            }

            @Override
            public boolean canTalkStrange() {
                return 1 == mImSetting.canTalkStrange;
            }

            @Override
            public boolean isEnter4SendMsg() {
                return 1 == mImSetting.enter4SendMsg;
            }

            @Override
            public long[] getDisturbPatternTime() {
                // Returns a new two-element array {beginTime, endTime} on each call, so a caller
                // can change it without touching the stored settings.
                return new long[]{mImSetting.beginTime, mImSetting.endTime};
            }
        };
    }

    public static XsyInitData getInstance() {
        if (sInstance == null) {
            synchronized (XsyInitData.class) {
                if (sInstance == null) {
                    sInstance = new XsyInitData();
                }
            }
        }
        return sInstance;
    }

    /** Made on first use with the application context. */
    public synchronized EaseNotifier getNotifier() {
        // The first call builds the notifier and initialises it with the context from Injection;
        // later calls return that same notifier. synchronized keeps two threads from each building
        // one.
        if (mNotifier == null) {
            mNotifier = new EaseNotifier().init(Injection.provideContext());
        }
        return mNotifier;
    }

    public ImSetting getImSetting() {
        return mImSetting;
    }

    public void setImSetting(ImSetting imSetting) {
        // A null argument is ignored, so the previous settings stay in place, which are the
        // defaults if none were ever set.
        if (imSetting != null) {
            mImSetting = imSetting;
        }
    }

    public GlobalSettingsProvider getSettingsProvider() {
        return mSettingsProvider;
    }

    public void setSettingsProvider(GlobalSettingsProvider settingsProvider) {
        if (settingsProvider != null) {
            mSettingsProvider = settingsProvider;
        }
    }
}
