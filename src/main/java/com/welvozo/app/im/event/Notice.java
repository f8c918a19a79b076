package com.welvozo.app.im.event;

/**
 * RxBus event of the chat service; mType tells what happened.
 */
public class Notice {
    public int mType;

    public Notice(int type) {
        mType = type;
    }
}
