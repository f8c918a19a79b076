/*
 * Holds six properties of a record mapped by Gson: an invite id, a group id and name, nick and uid
 * strings, and an integer status, each with a plain getter and setter. Only invite_id has an
 * explicit JSON key; Gson maps the other fields by their own field names.
 */
package com.welvozo.app.im.ui.fragment.conversion.adapter.view;

import com.google.gson.annotations.SerializedName;

public class ExtsBean {

    @SerializedName("invite_id")
    private String invite_id;
    private String group_id;
    private String group_name;
    private String nick_str;
    /**
     * Stays 0 when the JSON has no status key, because Gson leaves absent fields at their Java
     * defaults.
     */
    private int status;
    private String uid_str;

    public String getInvite_id() {
        return invite_id;
    }

    public void setInvite_id(String invite_id) {
        this.invite_id = invite_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getNick_str() {
        return nick_str;
    }

    public void setNick_str(String nick_str) {
        this.nick_str = nick_str;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUid_str() {
        return uid_str;
    }

    public void setUid_str(String uid_str) {
        this.uid_str = uid_str;
    }
}
