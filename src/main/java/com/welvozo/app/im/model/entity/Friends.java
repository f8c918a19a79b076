/*
 * Holds one user as seen by the owner of the local data: names, the relation code, the int flags
 * isBother, isShield and hidden, and the pinyin fields. It can be passed between Android
 * components as a Parcelable, and the Parcel constructor and writeToParcel must handle the fields
 * in the same order. getNewFriends copies the user into an AddNewFriends entry.
 */
package com.welvozo.app.im.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvozo.im.utils.XsyChatUtils;

/**
 * A user related to the owner of the local data: relation 0 none, 1 friends, 2 followed by the
 * owner, 3 a fan of the owner. Filled from the server list and kept in the FRIENDS table.
 */
public class Friends implements Parcelable {
    public Long id;
    public String account;
    public String avatar;
    public String nickName;
    public String remarkName;
    public String userName;
    public String mobile;
    public int relation;
    public int isBother;
    public int isShield;
    public int hidden;
    public String owner;
    public String pinyin;
    public String firstPinyin;

    public Friends() {
    }

    public boolean isMyFriends() {
        // Only relation 1 counts. A user the owner follows (2) or a fan (3) returns false.
        return relation == 1;
    }

    /** The same user as a new-friend request, received now and unread. */
    public AddNewFriends getNewFriends() {
        // id is not copied, so the new entry starts without a row id. isBother, isShield and
        // hidden keep their default of 0.
        AddNewFriends n = new AddNewFriends();
        n.account = account;
        n.avatar = avatar;
        n.nickName = nickName;
        n.remarkName = remarkName;
        n.userName = userName;
        n.mobile = mobile;
        n.relation = relation;
        n.owner = owner;
        n.pinyin = pinyin;
        n.firstPinyin = firstPinyin;
        n.timestamp = System.currentTimeMillis();
        // isRead is a String flag, set to "0" here, so compare it as a string, not a number.
        n.isRead = "0";
        return n;
    }

    public String getBareJid() {
        // Derives the chat address from account alone, so a null account is passed straight to the
        // helper.
        return XsyChatUtils.getChatBarejid(account);
    }

    public String getAccount() {
        return account;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getUserName() {
        return userName;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    public void setIsBother(int isBother) {
        this.isBother = isBother;
    }

    public void setIsShield(int isShield) {
        this.isShield = isShield;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getFirstPinyin() {
        return firstPinyin;
    }

    @Override
    public String toString() {
        // Leaves out mobile, remarkName, userName and the pinyin fields, so the text shows only
        // who the entry is, the relation and whom it belongs to.
        return "Friends{account=" + account + ", nickName=" + nickName + ", relation=" + relation + ", owner=" + owner + "}";
    }

    protected Friends(Parcel in) {
        // Fields are read in exactly the order writeToParcel wrote them. id uses readValue so that
        // a null id survives the round trip, which readLong could not represent.
        id = (Long) in.readValue(Long.class.getClassLoader());
        account = in.readString();
        avatar = in.readString();
        nickName = in.readString();
        remarkName = in.readString();
        userName = in.readString();
        mobile = in.readString();
        relation = in.readInt();
        isBother = in.readInt();
        isShield = in.readInt();
        hidden = in.readInt();
        owner = in.readString();
        pinyin = in.readString();
        firstPinyin = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(account);
        dest.writeString(avatar);
        dest.writeString(nickName);
        dest.writeString(remarkName);
        dest.writeString(userName);
        dest.writeString(mobile);
        dest.writeInt(relation);
        dest.writeInt(isBother);
        dest.writeInt(isShield);
        dest.writeInt(hidden);
        dest.writeString(owner);
        dest.writeString(pinyin);
        dest.writeString(firstPinyin);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild a Friends from a Parcel, so its
     * name and modifiers must stay as they are.
     */
    public static final Creator<Friends> CREATOR = new Creator<Friends>() {
        @Override
        public Friends createFromParcel(Parcel in) {
            return new Friends(in);
        }

        @Override
        public Friends[] newArray(int size) {
            return new Friends[size];
        }
    };
}
