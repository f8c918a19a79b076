package com.welvozo.app.my.reset_paw;

/**
 * Answer of a password change: the new token (guid).
 */
public class ResetPwdResultBean {
    private String guid;

    public String getGuid() {
        return guid;
    }
}
