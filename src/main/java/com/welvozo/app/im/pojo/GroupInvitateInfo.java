/*
 * Maps an invitation and its invited users from JSON with Gson.
 */
package com.welvozo.app.im.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupInvitateInfo {

    /**
     * Gson writes the camel-case name and on reading accepts it or the snake_case alternate, so
     * both invite_id and mInviteId fill this int; a non-numeric value makes parsing fail.
     */
    @SerializedName(value = "mInviteId", alternate = {"invite_id"})
    public int mInviteId;
    @SerializedName(value = "mInviteNum", alternate = {"invite_num"})
    public String mInviteNum;
    @SerializedName(value = "mUserId", alternate = {"user_id"})
    public String mUserId;
    @SerializedName(value = "mUserNick", alternate = {"user_nick"})
    public String mUserNick;
    @SerializedName(value = "mUserAvatar", alternate = {"user_avatar"})
    public String mUserAvatar;
    @SerializedName(value = "mInvitateItemInfos", alternate = {"target_users"})
    public List<InvitateItemInfo> mInvitateItemInfos;

    /**
     * Each target_users entry maps the same way, with user_id, user_nick and user_avatar as
     * alternates.
     */
    public static class InvitateItemInfo{
        @SerializedName(value = "mUserId", alternate = {"user_id"})
        public String mUserId;
        @SerializedName(value = "mUserNick", alternate = {"user_nick"})
        public String mUserNick;
        @SerializedName(value = "mUserAvatar", alternate = {"user_avatar"})
        public String mUserAvatar;
    }
}
