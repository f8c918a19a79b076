/*
 * Gson model of a red packet or transfer event message. Each field reads either its own name or
 * the server key named in alternate, and the comments on each field list the numeric codes the
 * server uses for type, status, chat target and flag.
 */
package com.welvozo.app.im.pojo.redpacket;

import com.google.gson.annotations.SerializedName;

/**
 * The numeric fields are primitives, so a key missing from the JSON leaves 0. That is
 * indistinguishable from an explicit 0, such as "not claimed" for status or "single chat" for
 * target.
 */
public class PacketLost {
    //type 红包类型(1单人普通红包，4拼手气红包，5转账) 必传
    @SerializedName(alternate = {"type"}, value = "mPacketType")
    public int mPacketType;

    /**
     * 红包id
     */
    @SerializedName(alternate = {"red_packet_id"}, value = "mPayId")
    public int mPayId;//红包id


    /**
     * 单人红包金额
     */
    @SerializedName(alternate = {"money"}, value = "mBalance")
    public float mBalance;//单个普通红包金额（非拼手气）
    /**
     * 状态
     */
    @SerializedName(alternate = {"status"}, value = "mStatus")
    public int mStatus;//"status":1，}是否已领取，为1是已领取,返回（0未领取）
    /**
     * 备注
     */
    @SerializedName(alternate = {"remark"}, value = "mRemarket")
    public String mRemarket;
    /**
     * 发送人用户id
     */
    @SerializedName(alternate = {"user_id"}, value = "mSendId")
    public String mSendId;
    /**
     * 发送人昵称
     */
    @SerializedName(alternate = {"nickname"}, value = "mSendUserNmae")
    public String mSendUserNmae;
    /**
     * 发送人头像
     */
    @SerializedName(alternate = {"logo"}, value = "mSendIco")
    public String mSendIco;
    /**
     * 领取人id
     */
    @SerializedName(alternate = {"from_uid"}, value = "mFromUid")
    public String mFromUid;
    /**
     * 领取人昵称
     */
    @SerializedName(alternate = {"from_nickname"}, value = "mFromNmae")
    public String mFromNmae;

    /**
     * 群id
     */
    @SerializedName(alternate = {"target_id"}, value = "mGroupId")
    public String mGroupId;
    /**
     * 0 为单聊 1为群聊
     */
    @SerializedName(alternate = {"target"}, value = "mChatType")
    public int mChatType;

    /**
     * 是否是转账( 0:为默认红包 1：转账)
     */
    @SerializedName(alternate = {"is_transfer"}, value = "mIsTransfer")
    public int mIsTransfer;
    /**
     * 发送类型 1 发送红包 ，2领取红包 3透传消息
     */
    @SerializedName(alternate = {"flag"}, value = "mMessgaeType")
    public int mMessgaeType;//1 发送红包 ，2领取红包 3透传消息

}
