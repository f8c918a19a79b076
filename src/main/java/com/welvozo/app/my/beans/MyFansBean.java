package com.welvozo.app.my.beans;

/**
 * One friend in the picker (user/fans/FriendListsMy); select is the local tick.
 */
public class MyFansBean {
    private String uid;
    private String avatar;
    private String nickname;
    private boolean select;

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
