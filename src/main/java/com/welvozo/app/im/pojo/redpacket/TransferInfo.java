/*
 * Gson model of a transfer's state: the status code, the other party's nickname and id, the
 * amount, the sender id, and two timestamps.
 */
package com.welvozo.app.im.pojo.redpacket;

import com.google.gson.annotations.SerializedName;

public class TransferInfo {

    /**
     * Status codes: 1 transferred, 4 refused, 5 automatically returned, 6 declined by the other
     * party.
     */
    @SerializedName(value = "mPacketStaus",alternate = {"status"})
    public int mPacketStaus;//1转账成功 4转账拒接 5 自动退还 6对方已拒收
    @SerializedName(value = "mNickname",alternate = {"nickname"})
    public String mNickname;
    @SerializedName(value = "mReceiveID",alternate = {"target_id"})
    public String mReceiveID;
    /**
     * The primary name is "mBlessing", not "mBalance", so reading accepts "mBlessing" or "money",
     * and Gson writes the amount out under the key "mBlessing".
     */
    @SerializedName(value = "mBlessing",alternate = {"money"})
    public float mBalance;
    @SerializedName(value = "mSendID",alternate = {"send_uid"})
    public String mSendID;
    /**
     * Read from w_time and u_time into long fields, which default to 0 when the key is absent.
     */
    @SerializedName(value = "mBeginTime",alternate = {"w_time"})
    public long mBeginTime;
    @SerializedName(value = "mEndTime",alternate = {"u_time"})
    public long mEndTime;

    @Override
    public String toString() {
        return "TransferInfo{" +
                "mPacketStaus=" + mPacketStaus +
                ", mNickname='" + mNickname + '\'' +
                ", mReceiveID='" + mReceiveID + '\'' +
                ", mBalance=" + mBalance +
                ", mSendID='" + mSendID + '\'' +
                ", mBeginTime=" + mBeginTime +
                ", mEndTime=" + mEndTime +
                '}';
    }
}
