package com.welvozo.app.my.beans;

/**
 * One favourite shop: its owner id (the shop id), name, logo and rating (eva, 0 to 5).
 */
public class Collection2Bean_data {
    private String user_id;
    private String name;
    private String logo;
    private String eva;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getEva() {
        return eva;
    }
}
