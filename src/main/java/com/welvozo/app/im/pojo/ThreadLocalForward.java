/*
 * Process-wide singleton that keeps one ForwardData per thread. A value set on one thread can be
 * read only on that same thread, and it stays until it is removed.
 */
package com.welvozo.app.im.pojo;

/**
 * @describe 这里用threadlocal只是因为考虑到会出现多对多的情况,但是一般一个只有一个线程会使用到这个
 */
public class ThreadLocalForward {
    /**
     * Created eagerly at class load, so getInstance needs no locking.
     */
    private static ThreadLocalForward threadLocalMessage = new ThreadLocalForward();
    private ThreadLocal<ForwardData> mMessage = new ThreadLocal<>();

    private ThreadLocalForward() {
    }

    public ForwardData getMessage() {
        return mMessage.get();
    }
    /**
     * 得到消息并清理
     */
    public ForwardData getClearMessage() {
        // Reads and then removes the value, so a second call on the same thread returns null.
        ForwardData forwardData = mMessage.get();
        mMessage.remove();
        return forwardData;
    }
    /**
     * 设置messgae
     */
    public void setMessage(ForwardData message) {
        mMessage.set(message);
    }
    /**
     * 清理message
     */
    public void clear() {
        mMessage.remove();
    }
    public static ThreadLocalForward getInstance() {
        return threadLocalMessage;
    }
}
