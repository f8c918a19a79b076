package com.welvozo.app.pojo;

/**
 * Answer carrying the user's new token (guid).
 */
public class Guid {
    private String guid;

    public String getGuid() {
        return guid;
    }
}
