package com.welvozo.app.my.beans;

/**
 * The shop's customer service account (user/user/Myservice): chat id, name, avatar and phone.
 */
public class CoustomerServiceBean {
    private String id;
    private String nickname;
    private String logo;
    private String mobile;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLogo() {
        return logo;
    }

    public String getMobile() {
        return mobile;
    }
}
