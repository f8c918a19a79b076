/*
 * Holds the relative request paths for money transfers and red packets. ImRedPacketImpl passes
 * each one to RequstData as the endpoint of a single request.
 */
package com.welvozo.app.im.model.net.im_redpacket;

/**
 * Interface fields are implicitly public static final, so these paths are compile-time constants
 * that any caller can read without an instance.
 */
public interface IRedPacketConstant {

    /**
     * 转账
     */
    String T_SEND = "user/redpacket/Transfer";

    /**
     * 转账拒绝
     */
    String T_REJECT = "user/redpacket/TransferReturn";
    /**
     * 获取转账详情
     */
    String T_INFO = "user/redpacket/GetInfoTransfer";

    /**
     * 红包发送
     */
    String RP_SEND = "user/redpacket/Send";
    /**
     * 红包领取
     */
    String RP_RECEIVE = "user/redpacket/QuickReceive";
    /**
     * 单个红包领取
     */
    String RP_SINGLE_RECEIVE = "user/redpacket/Receive";
    /**
     * 红包信息
     */
    String RP_INFO = "user/redpacket/GetInfo";
    /**
     * 红包发送记录
     */
    String RP_LIST_SEND = "user/redpacket/GetSendList";
    /**
     * 红包领取记录
     */
    String RP_LIST_RECEIVE = "user/redpacket/GetReceiveList";

    /**
     * 红包领取确认
     */
    String RP_RECEIVE_CONFIRM = "user/redpacket/ConfirmReceive";

    /**
     * 红包发送确认
     */
    String RP_SEND_CONFIRM = "user/redpacket/ConfirmSend";

    /**
     * 领取余额转钱包
     */
    String RP_RECEIVE_2_PACKET = "user/redpacket/UpdateWallet";

    /**
     * 待确认红包列表
     */
    String PACKET_LOST = "user/redpacket/ConfirmList";
}
