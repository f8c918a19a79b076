package com.welvozo.app.my;

/**
 * RxBus event between screens; mType tells what happened.
 */
public class RxNotice {
    public int mType;

    public RxNotice(int type) {
        mType = type;
    }
}
