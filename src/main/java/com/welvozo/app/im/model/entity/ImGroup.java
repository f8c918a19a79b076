/*
 * Carries one chat group between screens and storage: the stored group settings, plus per-screen
 * state such as mInGroup, mInviteId, mIsQr and the member list. As a Parcelable it writes every
 * field except mUserList in a fixed order, and the Parcel constructor reads them back in that same
 * order. Some fields have two accessors: allowInvites() and getAllowinvites() both return
 * allowinvites, so a change through the setter is seen through both.
 */
package com.welvozo.app.im.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A chat group (IM_GROUP table, rowOwner = the owner of the local data). allowinvites and
 * invite_need_confirm are 1 for yes. The fields from mInGroup on are not stored: they describe the
 * group as one screen sees it (joined or not, the invitation it came with, a search word).
 */
public class ImGroup implements Parcelable {
    public Long id;
    public String groupId;
    public String groupName;
    public String gType;
    /**
     * auth is a plain int, while auth_see below is a boxed Integer, so auth_see can be null and is
     * parcelled with writeValue to keep that null.
     */
    public int auth;
    public int allowinvites;
    public int invite_need_confirm;
    public String groupLogo;
    public String groupDesc;
    public String groupOwner;
    public long createTime;
    public int isShield;
    public int isBother;
    /**
     * A stored count, not derived from mUserList, which may be null or hold a different number of
     * members.
     */
    public int mMemberCount;
    public String rowOwner;
    public String mAvatarOrigin;
    public String nickName;
    public String background;
    public Integer auth_see;

    public int mInGroup;
    public String mInviteId;
    public boolean mIsQr;
    public String mErrorInfo;
    public String invitePeople;
    public String searchKeyWord;
    /**
     * Not parcelled, so it is null in any ImGroup rebuilt from a Parcel.
     */
    public List<GroupMember> mUserList;

    public ImGroup() {
    }

    public int allowInvites() {
        // Returns the same field as getAllowinvites().
        return allowinvites;
    }

    public int inviteNeedConfirm() {
        // Returns the same field as getInvite_need_confirm().
        return invite_need_confirm;
    }

    /**
     * Returns the same field as getMMemberCount().
     */
    public int getMemberCount() {
        return mMemberCount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGType() {
        return gType;
    }

    public void setGType(String gType) {
        this.gType = gType;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public int getAllowinvites() {
        return allowinvites;
    }

    public void setAllowinvites(int allowinvites) {
        this.allowinvites = allowinvites;
    }

    public int getInvite_need_confirm() {
        return invite_need_confirm;
    }

    public void setInvite_need_confirm(int invite_need_confirm) {
        this.invite_need_confirm = invite_need_confirm;
    }

    public String getGroupLogo() {
        return groupLogo;
    }

    public void setGroupLogo(String groupLogo) {
        this.groupLogo = groupLogo;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public void setGroupOwner(String groupOwner) {
        this.groupOwner = groupOwner;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getIsShield() {
        return isShield;
    }

    public void setIsShield(int isShield) {
        this.isShield = isShield;
    }

    public int getIsBother() {
        return isBother;
    }

    public void setIsBother(int isBother) {
        this.isBother = isBother;
    }

    public int getMMemberCount() {
        return mMemberCount;
    }

    public void setMMemberCount(int mMemberCount) {
        this.mMemberCount = mMemberCount;
    }

    public String getRowOwner() {
        return rowOwner;
    }

    public void setRowOwner(String rowOwner) {
        this.rowOwner = rowOwner;
    }

    public String getMAvatarOrigin() {
        return mAvatarOrigin;
    }

    public void setMAvatarOrigin(String mAvatarOrigin) {
        this.mAvatarOrigin = mAvatarOrigin;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    /**
     * Returns null when auth_see was never set or came back null from a parcel, and unboxing that
     * into an int would throw.
     */
    public Integer getAuth_see() {
        return auth_see;
    }

    public void setAuth_see(Integer auth_see) {
        this.auth_see = auth_see;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding a field in one place but not the
     * other shifts every later value, for example reading a string where an int was written.
     */
    protected ImGroup(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        groupId = in.readString();
        groupName = in.readString();
        gType = in.readString();
        auth = in.readInt();
        allowinvites = in.readInt();
        invite_need_confirm = in.readInt();
        groupLogo = in.readString();
        groupDesc = in.readString();
        groupOwner = in.readString();
        createTime = in.readLong();
        isShield = in.readInt();
        isBother = in.readInt();
        mMemberCount = in.readInt();
        rowOwner = in.readString();
        mAvatarOrigin = in.readString();
        nickName = in.readString();
        background = in.readString();
        // readValue pairs with writeValue, which also records the type, so a null auth_see comes
        // back as null.
        auth_see = (Integer) in.readValue(Integer.class.getClassLoader());
        mInGroup = in.readInt();
        mInviteId = in.readString();
        // mIsQr was written as byte 1 or 0, and any non-zero byte reads as true.
        mIsQr = in.readByte() != 0;
        mErrorInfo = in.readString();
        invitePeople = in.readString();
        searchKeyWord = in.readString();
    }

    /** mUserList is not carried. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(gType);
        dest.writeInt(auth);
        dest.writeInt(allowinvites);
        dest.writeInt(invite_need_confirm);
        dest.writeString(groupLogo);
        dest.writeString(groupDesc);
        dest.writeString(groupOwner);
        dest.writeLong(createTime);
        dest.writeInt(isShield);
        dest.writeInt(isBother);
        dest.writeInt(mMemberCount);
        dest.writeString(rowOwner);
        dest.writeString(mAvatarOrigin);
        dest.writeString(nickName);
        dest.writeString(background);
        dest.writeValue(auth_see);
        dest.writeInt(mInGroup);
        dest.writeString(mInviteId);
        // Written as byte 1 or 0 to match readByte() != 0 in the constructor.
        dest.writeByte((byte) (mIsQr ? 1 : 0));
        dest.writeString(mErrorInfo);
        dest.writeString(invitePeople);
        dest.writeString(searchKeyWord);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild an ImGroup from a Parcel, so
     * its name and modifiers must stay as they are.
     */
    public static final Creator<ImGroup> CREATOR = new Creator<ImGroup>() {
        @Override
        public ImGroup createFromParcel(Parcel in) {
            return new ImGroup(in);
        }

        @Override
        public ImGroup[] newArray(int size) {
            return new ImGroup[size];
        }
    };
}
