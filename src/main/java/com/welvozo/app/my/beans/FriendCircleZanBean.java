package com.welvozo.app.my.beans;

/**
 * One like on a post: the liker's nickname (or user name when it has none) and user name.
 */
public class FriendCircleZanBean {
    private String nikename;
    private String username;

    public String getNikename() {
        return nikename;
    }

    public void setNikename(String nikename) {
        this.nikename = nikename;
    }

    public String getUsername() {
        return username;
    }
}
