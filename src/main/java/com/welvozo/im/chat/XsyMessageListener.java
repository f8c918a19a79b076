/*
 * Callbacks for incoming messages, pass-through command messages, delivery and read receipts,
 * recalls and state changes; every callback except the state-change one receives a batch of
 * messages.
 */
package com.welvozo.im.chat;

import java.util.List;

public interface XsyMessageListener {

    /**
     * 收到消息回调
     */
    void onMessageReceived(List<XsyMessage> messages);

    /**
     * 收到透传消息
     */
    void onCmdMessageReceived(List<XsyMessage> messages);

    /**
     * 消息已送达回调
     */
    void onMessageDelivered(List<XsyMessage> messages);

    /**
     * 消息被已读回执回调
     */
    void onMessageRead(List<XsyMessage> messages);

    /**
     * 消息状态改变回调
     */
    void onMessageChanged(XsyMessage message, Object change);

    /**
     * 消息撤回回执回调
     */
    void onMessageRecalled(List<XsyMessage> messages);
}
