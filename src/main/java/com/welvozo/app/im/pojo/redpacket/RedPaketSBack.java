/*
 * Gson model of a user id and nickname pair read from the keys "id" and "tname".
 */
package com.welvozo.app.im.pojo.redpacket;

import com.google.gson.annotations.SerializedName;

public class RedPaketSBack {
    /**
     * {"id":"66","tname":"张三"}
     */
    //用户ID
    @SerializedName(value = "id")
    public String mId;
    //用户昵称
    @SerializedName(value = "tname")
    public String mTname;
}
