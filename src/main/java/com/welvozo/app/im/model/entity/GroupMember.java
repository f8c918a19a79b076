/*
 * Plain holder for one group member's profile and membership fields, with accessors for only some
 * of them. role and relation are stored exactly as given, and toString shows only account,
 * nickName, gid and role.
 */
package com.welvozo.app.im.model.entity;

/**
 * A member of a group (gid) as the owner of the local data sees it; role "0" owner, "2" admin.
 */
public class GroupMember {
    /**
     * Boxed, so unlike relation it can be null.
     */
    public Long id;
    public String account;
    public String avatar;
    public String nickName;
    public String remarkName;
    public String userName;
    public String gid;
    public String owner;
    public String role;
    public int relation;
    public String pinyin;
    public String firstPinyin;

    public Long getId() {
        return id;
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

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setFirstPinyin(String firstPinyin) {
        this.firstPinyin = firstPinyin;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    @Override
    public String toString() {
        return "GroupMember{account=" + account + ", nickName=" + nickName + ", gid=" + gid + ", role=" + role + "}";
    }
}
