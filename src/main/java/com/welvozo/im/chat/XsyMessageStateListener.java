package com.welvozo.im.chat;

/**
 * Reports a state change for sent or received messages by message id only.
 */
public interface XsyMessageStateListener {

    /**
     * 消息状态变化回调
     * 发出的消息发送状态和收到的消息状态
     *
     * @param messageId 消息Id
     */
    void onMessageStateUpdate(String messageId);

}
