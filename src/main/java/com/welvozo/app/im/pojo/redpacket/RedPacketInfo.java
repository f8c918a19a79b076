/*
 * Red packet detail filled from server JSON by Gson and also passed between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor must write and read the same fields in
 * the same order and with the same types, or every value after the first mismatch is read from the
 * wrong bytes. The nested DrawUser follows the same rule for each entry in the claim list, and the
 * parent parcels that list through DrawUser.CREATOR.
 */
package com.welvozo.app.im.pojo.redpacket;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson fills fields from the server keys in each alternate. For example, "target" goes into
 * mIsGroup and "money_me" into mGain.
 */
public class RedPacketInfo implements Parcelable {
    /**
     * 收到的 type[1单聊，4群拼手气， 5转账（普通转账）]
     */

    /**
     * 作用定位到发红包界面还是群红包页面
     */
    @SerializedName(alternate = {"target"}, value = "mIsGroup")
    public int mIsGroup;

    /**
     * 0:已经领取过或者被领完了(过期了),1:未领,2:过期退款 3:已经被领完了 4发送者id(5转账退回)
     */
    @SerializedName(alternate = {"status"}, value = "mPacketStaus")
    public int mPacketStaus;
    /**
     * 领取结果(0:发领取请求之前默认都是0,1:正确领取了,2:没有抢成功,3是自己发的红包点击了,3不能跳到领取页面,4退款(转账))
     * 是否领取了 已过期
     */
    @SerializedName(alternate = {"is_received"}, value = "mReceived")
    public int mReceived;
    /**
     * 1单聊，4群拼手气，5转账
     */
    @SerializedName(alternate = {"type"}, value = "mPacketType")
    public int mPacketType;

    /**
     * 红包ID
     */
    @SerializedName(alternate = {"uid"}, value = "mUid")
    public String mUid;

    /**
     * 用户头像
     */
    @SerializedName(alternate = {"avatar"}, value = "mIco")
    public String mIco;

    /**
     * 用户昵称
     */
    @SerializedName(alternate = {"nickname"}, value = "mNickname")
    public String mNickname;
    /**
     * 是否可领取
     */
    @SerializedName(alternate = {"is_can_rec"}, value = "mIsRec")
    public int mIsRec;

    /**
     * 备注
     */
    @SerializedName(alternate = {"remark"}, value = "mBlessing")
    public String mBlessing;

    /**
     * 领取红包的个数
     */
    @SerializedName(alternate = {"count_rec"}, value = "mCountRec")
    public int mCountRec;

    /**
     * 发的红包总个数
     */
    @SerializedName(alternate = {"count"}, value = "mAmount")
    public int mAmount;

    /**
     * 自己打开发送红包的显示数据
     */
    @SerializedName(alternate = {"money"}, value = "mAmountBalancce")
    public float mAmountBalancce;

    /**
     * 领取的红包金额
     */
    @SerializedName(alternate = {"money_rec"}, value = "mBalanceRec")
    public float mBalanceRec;

    /**
     * 同气连枝领取的金额
     */
    @SerializedName(alternate = {"money_me"}, value = "mGain")
    public float mGain;

    /**
     * 领取的信息列表
     */
    @SerializedName(alternate = {"list"}, value = "mDrawUsers")
    public List<DrawUser> mDrawUsers;

    @Override
    public String toString() {
        return "RedPacketInfo{" +
                "mPacketStaus=" + mPacketStaus +
                ", mUid='" + mUid + '\'' +
                ", mIco='" + mIco + '\'' +
                ", mNickname='" + mNickname + '\'' +
                ", mReceived=" + mReceived +
                ", mBlessing='" + mBlessing + '\'' +
                ", mPacketType=" + mPacketType +
                ", mCountRec=" + mCountRec +
                ", mAmount=" + mAmount +
                ", mAmountBalancce=" + mAmountBalancce +
                ", mBalanceRec=" + mBalanceRec +
                ", mIsRec=" + mIsRec +
                ", mIsGroup=" + mIsGroup +
                ", mGain=" + mGain +
                ", mDrawUsers=" + mDrawUsers +
                '}';
    }

    /**
     * One claimer in the list: avatar, nickname and claimed amount. It is parceled as string,
     * string, float.
     */
    public static class DrawUser implements Parcelable {
        @SerializedName(alternate = {"avatar"}, value = "mIco")
        public String mIco;
        @SerializedName(alternate = {"nickname"}, value = "mNickname")
        public String mNickname;
        @SerializedName(alternate = {"money"}, value = "mBalance")
        public float mBalance;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must stay in the same order as the reads in the Parcel constructor below.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mIco);
            dest.writeString(this.mNickname);
            dest.writeFloat(this.mBalance);
        }

        public DrawUser() {
        }

        protected DrawUser(Parcel in) {
            this.mIco = in.readString();
            this.mNickname = in.readString();
            this.mBalance = in.readFloat();
        }

        /**
         * Android unparcels through a public static field named exactly CREATOR. RedPacketInfo
         * uses it to rebuild the typed list.
         */
        public static final Parcelable.Creator<DrawUser> CREATOR = new Parcelable.Creator<DrawUser>() {
            @Override
            public DrawUser createFromParcel(Parcel source) {
                return new DrawUser(source);
            }

            @Override
            public DrawUser[] newArray(int size) {
                return new DrawUser[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in a fixed order that differs from the declaration order. The Parcel constructor
     * reads in this same order, so a new field must be added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mPacketStaus);
        dest.writeString(this.mUid);
        dest.writeString(this.mIco);
        dest.writeString(this.mNickname);
        dest.writeInt(this.mReceived);
        dest.writeString(this.mBlessing);
        dest.writeInt(this.mPacketType);
        dest.writeInt(this.mCountRec);
        dest.writeInt(this.mAmount);
        dest.writeFloat(this.mAmountBalancce);
        dest.writeFloat(this.mBalanceRec);
        dest.writeInt(this.mIsRec);
        dest.writeInt(this.mIsGroup);
        dest.writeFloat(this.mGain);
        // writeTypedList writes the size and then each element through DrawUser.writeToParcel. A
        // null list is written as size -1, and createTypedArrayList reads that back as null.
        dest.writeTypedList(this.mDrawUsers);
    }

    /**
     * No-argument constructor used when building the object in code.
     */
    public RedPacketInfo() {
    }

    /**
     * Used only by CREATOR, and it must mirror writeToParcel step for step.
     */
    protected RedPacketInfo(Parcel in) {
        this.mPacketStaus = in.readInt();
        this.mUid = in.readString();
        this.mIco = in.readString();
        this.mNickname = in.readString();
        this.mReceived = in.readInt();
        this.mBlessing = in.readString();
        this.mPacketType = in.readInt();
        this.mCountRec = in.readInt();
        this.mAmount = in.readInt();
        this.mAmountBalancce = in.readFloat();
        this.mBalanceRec = in.readFloat();
        this.mIsRec = in.readInt();
        this.mIsGroup = in.readInt();
        this.mGain = in.readFloat();
        this.mDrawUsers = in.createTypedArrayList(DrawUser.CREATOR);
    }

    /**
     * Required by Android to rebuild RedPacketInfo objects from a Parcel.
     */
    public static final Parcelable.Creator<RedPacketInfo> CREATOR = new Parcelable.Creator<RedPacketInfo>() {
        @Override
        public RedPacketInfo createFromParcel(Parcel source) {
            return new RedPacketInfo(source);
        }

        @Override
        public RedPacketInfo[] newArray(int size) {
            return new RedPacketInfo[size];
        }
    };
}
