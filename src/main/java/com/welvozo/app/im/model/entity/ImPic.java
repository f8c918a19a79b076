/*
 * Holds one chat picture record and moves it between Android components as a Parcelable. The
 * parcel constructor reads the fields in exactly the order writeToParcel writes them, and CREATOR
 * hands that constructor to the platform when a parcel is unpacked. The public fields and the
 * getter and setter pairs read and write the same values.
 */
package com.welvozo.app.im.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture of a chat kept locally (IM_PIC); remoteUrl and mDealSuccess are not stored.
 */
public class ImPic implements Parcelable {
    private Long id;
    public String url;
    public String owner;
    public long rDate;
    public String chatId;
    public String remoteUrl;
    public boolean mDealSuccess;

    public ImPic() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public long getRDate() {
        return rDate;
    }

    public void setRDate(long rDate) {
        this.rDate = rDate;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    protected ImPic(Parcel in) {
        // id is a boxed Long that may be null, so it goes through readValue and writeValue, which
        // carry a null as well as a number.
        id = (Long) in.readValue(Long.class.getClassLoader());
        url = in.readString();
        owner = in.readString();
        rDate = in.readLong();
        chatId = in.readString();
        remoteUrl = in.readString();
        // The boolean travels as one byte. Any nonzero byte reads back as true.
        mDealSuccess = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the parcel constructor field for field; a new field goes at
        // the same position in both.
        dest.writeValue(id);
        dest.writeString(url);
        dest.writeString(owner);
        dest.writeLong(rDate);
        dest.writeString(chatId);
        dest.writeString(remoteUrl);
        dest.writeByte((byte) (mDealSuccess ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImPic> CREATOR = new Creator<ImPic>() {
        @Override
        public ImPic createFromParcel(Parcel in) {
            return new ImPic(in);
        }

        @Override
        public ImPic[] newArray(int size) {
            return new ImPic[size];
        }
    };
}
