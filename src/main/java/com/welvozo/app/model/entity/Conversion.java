/*
 * Holds one chat conversation summary as public fields with matching getters and setters, and
 * implements Parcelable so it can be written into and rebuilt from an Android Parcel.
 * writeToParcel and the Parcel constructor must handle the same ten fields in the same order,
 * because a Parcel stores values by position and not by name. The static CREATOR is what the
 * framework calls to rebuild single instances and arrays. CHAT, GROUP and CHATROOM are the int
 * values intended for chatType.
 */
package com.welvozo.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Conversion implements Parcelable {

    /**
     * Boxed so it may be null; writeValue and readValue below carry that null, which writeLong
     * could not.
     */
    public Long id;
    public String owner;   //"拥有者"
    public String account; //会话账号
    public String ico;
    public String name;
    public String content;
    public int unread_count;
    public Long update_time;
    public boolean top;//置顶
    /**
     * Meant to hold CHAT, GROUP or CHATROOM; nothing in this class checks the value.
     */
    public int chatType;//ChatType

    public static final int CHAT = 0;//单聊
    public static final int GROUP = 1;//群聊
    public static final int CHATROOM = 2;//聊天室

    /**
     * Source retention with no members, so this annotation is dropped at compile time and performs
     * no check at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChatType{};

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout: id, owner, account, ico, name, content, unread_count,
        // update_time, top, chatType; any change must be made identically in Conversion(Parcel).
        dest.writeValue(this.id);
        dest.writeString(this.owner);
        dest.writeString(this.account);
        dest.writeString(this.ico);
        dest.writeString(this.name);
        dest.writeString(this.content);
        dest.writeInt(this.unread_count);
        dest.writeValue(this.update_time);
        // The boolean is stored as byte 1 or 0 and restored by comparing it with 0.
        dest.writeByte(this.top ? (byte) 1 : (byte) 0);
        dest.writeInt(this.chatType);
    }

    /**
     * Leaves all references null, unread_count and chatType 0 (CHAT), and top false.
     */
    public Conversion(){}

    @Override
    public int describeContents() {
        return 0;
    }

    protected Conversion(Parcel in) {
        // readValue returns null when null was written, so a null id survives the round trip.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.owner = in.readString();
        this.account = in.readString();
        this.ico = in.readString();
        this.name = in.readString();
        this.content = in.readString();
        this.unread_count = in.readInt();
        this.update_time = (Long) in.readValue(Long.class.getClassLoader());
        this.top = in.readByte() != 0;
        this.chatType = in.readInt();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    public Long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    public boolean getTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    @Override
    public String toString() {
        return "Conversion{" +
                "id=" + id +
                ", owner='" + owner + '\'' +
                ", account='" + account + '\'' +
                ", ico='" + ico + '\'' +
                ", name='" + name + '\'' +
                ", content='" + content + '\'' +
                ", unread_count=" + unread_count +
                ", update_time=" + update_time +
                ", top=" + top +
                ", chatType=" + chatType +
                '}';
    }

    /**
     * Parcelable requires a static field named CREATOR; newArray only allocates an array of null
     * slots.
     */
    public static final Parcelable.Creator<Conversion> CREATOR = new Parcelable.Creator<Conversion>() {
        @Override
        public Conversion createFromParcel(Parcel source) {
            return new Conversion(source);
        }

        @Override
        public Conversion[] newArray(int size) {
            return new Conversion[size];
        }
    };

}
