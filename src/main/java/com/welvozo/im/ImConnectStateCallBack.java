/*
 * Receives IM connection state as one of three integer constants.
 */
package com.welvozo.im;

public interface ImConnectStateCallBack {
    int CONNECTED=2;//已连接
    int CONNECTING=1;//正在连接
    int NO_CONNECTED=0;//未连接

    void onStateChange(int state);

}
