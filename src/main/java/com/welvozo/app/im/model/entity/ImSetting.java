package com.welvozo.app.im.model.entity;

/**
 * The owner's chat settings; each switch is 1 on, 0 off. The do-not-disturb window (disturbPattern 1)
 * runs from beginTime to endTime.
 */
public class ImSetting {
    public Long id;
    public String owner;
    public int rNotice;
    public int sNotice;
    public int voiceAvailable;
    public int vibrateAvailable;
    public int disturbPattern;
    public long beginTime;
    public long endTime;
    public int receiver2Voice;
    public int enter4SendMsg;
    public int canTalkStrange;
    public int autoTransfer;

    @Override
    public String toString() {
        return "ImSetting{owner=" + owner + ", rNotice=" + rNotice + ", sNotice=" + sNotice + ", voice=" + voiceAvailable
                + ", vibrate=" + vibrateAvailable + ", disturb=" + disturbPattern + " " + beginTime + "-" + endTime + "}";
    }
}
