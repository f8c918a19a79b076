/*
 * Gson model of a server notification, marked deprecated. Its keys overlap with the robot notice
 * model (ico, link_url, title, sub_title, img, ext, link_title, type_title), but it holds ext as a
 * single string.
 */
package com.welvozo.app.im.pojo.redpacket;

import com.google.gson.annotations.SerializedName;

/**
 * 服务器通知
 *
 */

@Deprecated
public class ServerNotice {
    /**
     * Each field reads its own name or the snake_case server key in alternate.
     */
    @SerializedName(value = "mAvater", alternate = {"ico"})
    public String mAvater;
    @SerializedName(value = "mLinkUrl", alternate = {"link_url"})
    public String mLinkUrl;
    @SerializedName(value = "mTitle", alternate = {"title"})
    public String mTitle;
    @SerializedName(value = "mSubTitle", alternate = {"sub_title"})
    public String mSubTitle;
    @SerializedName(value = "mImg", alternate = {"img"})
    public String mImg;
    /**
     * [{"取消":"https://www.baidu.com/","取消1":"https://www.baidu.com/","取消2":"https://www.baidu.com/","type_title":"https://www.baidu.com/","type_title1":"https://www.baidu.com/aa","type_title2":"https://www.baidu.com/bb"}]
     */


    @SerializedName(value = "mExt", alternate = {"ext"})
    public String mExt;
    /**
     * A plain String, so any structure inside it, such as the name-to-link pairs in the sample,
     * has to be parsed by the caller.
     */
    @SerializedName(value = "mLinkTitle", alternate = {"link_title"})
    public String mLinkTitle;
    @SerializedName(value = "mTypeTitle", alternate = {"type_title"})
    public String mTypeTitle;


}
