package com.welvozo.im;

/**
 * Called on the client's background executor. A listener added while disconnected gets
 * onDisconnected(2).
 */
public interface XsyImConnectionListener {

    /**
     * 连接成功
     */
    void onConnected();

    /**
     * 断开连接
     *
     * @param errorCode 错误代码
     */
    void onDisconnected(int errorCode);

}
