/*
 * Holds the fields of a goods card as public strings, readable and writable with Gson and passable
 * through a Parcel.
 */
package com.welvozo.app.im.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class GoodsSend implements Parcelable {
    /**发卡者账号*/
    @Expose(serialize = false, deserialize = false)
    public String account;
    /**发卡者昵称*/
    @Expose(serialize = false, deserialize = false)
    public String nickName;
    /**商品id */
    public String goodId;
    /**商品标题 */
    public String goodTitle;
    /**商品价格（元）*/
    public String goodPrice;
    /**商品ico */
    public String goodICo;

    @Override
    public String toString() {
        return "GoodsSend{" +
                "account='" + account + '\'' +
                ", nickName='" + nickName + '\'' +
                ", goodId='" + goodId + '\'' +
                ", goodTitle='" + goodTitle + '\'' +
                ", goodPrice='" + goodPrice + '\'' +
                ", goodICo='" + goodICo + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all six strings in declaration order, and the Parcel constructor reads them back in
     * the same order, so adding a field means changing both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.account);
        dest.writeString(this.nickName);
        dest.writeString(this.goodId);
        dest.writeString(this.goodTitle);
        dest.writeString(this.goodPrice);
        dest.writeString(this.goodICo);
    }

    /**
     * Leaves every field null, for callers and for Gson to fill afterwards.
     */
    public GoodsSend() {
    }

    protected GoodsSend(Parcel in) {
        this.account = in.readString();
        this.nickName = in.readString();
        this.goodId = in.readString();
        this.goodTitle = in.readString();
        this.goodPrice = in.readString();
        this.goodICo = in.readString();
    }

    public static final Creator<GoodsSend> CREATOR = new Creator<GoodsSend>() {
        @Override
        public GoodsSend createFromParcel(Parcel source) {
            return new GoodsSend(source);
        }

        @Override
        public GoodsSend[] newArray(int size) {
            return new GoodsSend[size];
        }
    };
}
