package com.welvozo.app.im.event;

/**
 * RxBus event carrying the chat connection state.
 */
public class NetNotices {
    private int mImState;

    public NetNotices(int imState) {
        mImState = imState;
    }

    public int getImState() {
        return mImState;
    }
}
