/*
 * Models a robot notification message read from JSON with Gson, where each annotated field accepts
 * either its own field name or the server's snake_case key given as the alternate. getType sorts a
 * notice into one of five string constants by checking, in order, the link_app value, whether the
 * ext list has entries and whether an image is set. getAppLinkUrl joins the base link (or
 * HttpMethods.BASE_SITE when none) with the link_app path into one query-style URL. getRouter maps
 * a few exact mUrl keywords to link-type constants and treats everything else as a web link.
 */
package com.welvozo.app.im.pojo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.im.ui.fragment.conversion.adapter.view.ExtsBean;
import com.welvozo.app.utils.LogUtil;

import java.util.List;

/**
 * 机器人信息通知pojo
 *
 */

public class RobotNotice {

    /**
     * title : 红包已到账,请点击查收, 详情>
     * sub_title : 您的好友红包已到账
     * link_title : 查看
     * ext : [{"_key":"群内排名","_value":"点击查看>"},{"_key":"当前积分","_value":"287 分"},{"_key":"今天个金","_value":"3 gh"},{"_key":"今天钢油石","_value":"3 gh"}]
     * exts : {"_key":"群内排名","_value":"点击查看>","_key_1":"当前积分","_value_1":"287 分","_key_2":"今天个金","_value_2":"3 gh","_key_3":"今天钢油石","_value_3":"3 gh"}
     * showtype : 3
     * link_app : wallet/wallet?u=1&p=2
     */
    //link
    public static final String LINK_TYPE_WALLET = "LINK_TYPE_WALLET";
    public static final String LINK_TYPE_WEB = "LINK_TYPE_WEB";
    public static final String LINK_TYPE_ORDER = "LINK_TYPE_ORDER";
    public static final String LINK_TYPE_CHAT = "LINK_TYPE_CHAT";

    /**
     * Returned by getType. TYPE_1 means the ext list has entries, TYPE_2 means there is no image,
     * and TYPE_3 means there is an image.
     */
    public final static String ROBOT_NOTICE_TYPE_1 = "ROBOT_NOTICE_TYPE_1";
    public final static String ROBOT_NOTICE_TYPE_2 = "ROBOT_NOTICE_TYPE_2";
    public final static String ROBOT_NOTICE_TYPE_3 = "ROBOT_NOTICE_TYPE_3";

    public final static String ADDGROUP = "ADD_GROUP";
    public final static String ADDGROUP_FAIL = "ADD_GROUP_FAIL";

    /**
     * With value plus alternate, Gson fills the field from either key, so the same class reads raw
     * server JSON ("ico") and JSON that this class wrote itself ("mIco").
     */
    @SerializedName(value = "mIco", alternate = {"ico"})
    public String mIco;
    @SerializedName(value = "mUrl", alternate = {"link_url"})
    public String mUrl;
    @SerializedName(value = "mTitle", alternate = {"title"})
    public String mTitle;
    @SerializedName(value = "mSubTitle", alternate = {"sub_title"})
    public String mSubTitle;
    @SerializedName(value = "mImg", alternate = {"img"})
    public String mImg;
    @SerializedName(value = "mUrlTitle", alternate = {"link_title"})
    public String mUrlTitle;
    @SerializedName(value = "mUrlTitleType", alternate = {"type_title"})
    public String mUrlTitleType;
    @SerializedName(value = "mExt", alternate = {"ext"})
    public List<Ext> mExt;
    /**
     * Holds the same pairs as the ext list, but as one flat object with numbered keys such as
     * _key_1 and _value_1.
     */
    @SerializedName(value = "mExts", alternate = {"exts"})
    public ExtsBean mExts;
    /**
     * Has no annotation, so Gson binds it only to the JSON key "showtype".
     */
    public String showtype;
    @SerializedName(value = "mAppLinkUrl", alternate = {"link_app"})
    public String mAppLinkUrl;

    /**
     * 通知的类型
     *
     * @return 类型
     */
    public String getType() {

        LogUtil.d("robot_notice", mAppLinkUrl);

        // The literal goes first in equals, so a null mAppLinkUrl yields false instead of
        // throwing. Both group checks run before the ext and image checks, so a group link wins
        // even when ext has entries.
        if ("groupadd".equals(mAppLinkUrl)) {
            return ADDGROUP;
        }

        if ("groupaudit".equals(mAppLinkUrl)) {
            return ADDGROUP_FAIL;
        }


        // A null list and an empty list both fall through. For example, ext empty with img "a.png"
        // gives TYPE_3, and ext empty with img null or "" gives TYPE_2.
        if (mExt != null && mExt.size() > 0) {
            return ROBOT_NOTICE_TYPE_1;
        }
        if (TextUtils.isEmpty(mImg)) {
            return ROBOT_NOTICE_TYPE_2;
        }
        return ROBOT_NOTICE_TYPE_3;
    }

    /**
     * 获取优化之后的跳转地址
     */
    public String getAppLinkUrl() {
        String url = mUrl;
        String linkUrl = mAppLinkUrl;

        // replaceAll takes a regex, and "/" matches itself, so every slash becomes "&". For
        // example, "wallet/wallet?u=1&p=2" becomes "wallet&wallet?u=1&p=2".
        if (!TextUtils.isEmpty(linkUrl) && linkUrl.contains("/")) {
            linkUrl = linkUrl.replaceAll("/", "&");
        }

        if (!TextUtils.isEmpty(linkUrl) && linkUrl.startsWith("/")) {
            linkUrl = linkUrl.substring(1);
        }

        // A null or empty mUrl falls back to the site base address.
        if (TextUtils.isEmpty(url)) {
            url = HttpMethods.BASE_SITE;
        }
        if (url.endsWith("/") || url.endsWith("?")) {
            url = url.substring(0, url.length() - 1);
        }
        return url + "?" + linkUrl;
    }

    /**
     * Compares mUrl exactly and case-sensitively. Null, "Wallet" or any URL all return
     * LINK_TYPE_WEB.
     */
    public String getRouter() {
        if ("wallet".equals(mUrl)) {
            return LINK_TYPE_WALLET;
        }
        if ("order".equals(mUrl)) {
            return LINK_TYPE_ORDER;
        }
        if ("chat".equals(mUrl)) {
            return LINK_TYPE_CHAT;
        }
        return LINK_TYPE_WEB;
    }

    @Override
    public String toString() {
        return "RobotNotice{" +
                "mIco='" + mIco + '\'' +
                ", mUrl='" + mUrl + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mSubTitle='" + mSubTitle + '\'' +
                ", mImg='" + mImg + '\'' +
                ", mUrlTitle='" + mUrlTitle + '\'' +
                ", mUrlTitleType='" + mUrlTitleType + '\'' +
                ", mExt=" + mExt +
                ", mExts=" + mExts +
                ", showtype='" + showtype + '\'' +
                ", mAppLinkUrl='" + mAppLinkUrl + '\'' +
                '}';
    }

    /**
     * One key/value row of the ext array, such as a label "当前积分" with the text "287 分".
     */
    public static final class Ext {
        @Override
        public String toString() {
            return "Ext{" +
                    "mKey='" + mKey + '\'' +
                    ", mValue='" + mValue + '\'' +
                    '}';
        }


        /**
         * _key : 群内排名
         * _value : 点击查看>
         */
        @SerializedName(value = "mKey", alternate = {"_key"})
        public String mKey;
        @SerializedName(value = "mValue", alternate = {"_value"})
        public String mValue;
    }
}
