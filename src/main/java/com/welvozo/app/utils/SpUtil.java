package com.welvozo.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvozo.app.Injection;

/**
 * The app's stored settings. The API and IM server settings (edited in ApiSettingActivity) live in
 * the preferences file "api_setting"; share app ids, the debug flag and the open group in
 * "sp_util". The methods without a Context use the Application (Injection.mApplication).
 */
public class SpUtil {
    public static final String API_SETTING = "api_setting";
    private static final String SP_UTIL = "sp_util";

    public static final String DEFAULT_API_HOST = "http://shop.example/";
    public static final String DEFAULT_IM_HOST = "127.0.0.1";
    public static final int DEFAULT_IM_PORT = 5222;
    public static final String DEFAULT_IM_DOMAIN = "localhost";

    private static final String KEY_API_HOST = "api_host";
    private static final String KEY_IM_HOST = "im_host";
    private static final String KEY_IM_PORT = "im_port";
    private static final String KEY_IM_DOMAIN = "im_domain";
    private static final String KEY_IM_MUC_DOMAIN = "im_muc_domain";
    private static final String KEY_IM_UPLOAD = "im_upload";
    private static final String KEY_APPID = "appid";
    private static final String KEY_DEBUG = "debug";
    private static final String KEY_SHARE_WX = "share_wx_appid";
    private static final String KEY_SHARE_QQ = "share_qq_appid";
    private static final String KEY_GROUP_ID = "group_id";

    private static SharedPreferences api(Context context) {
        return context.getSharedPreferences(API_SETTING, Context.MODE_PRIVATE);
    }

    private static SharedPreferences api() {
        return api(Injection.mApplication);
    }

    private static SharedPreferences sp() {
        return Injection.mApplication.getSharedPreferences(SP_UTIL, Context.MODE_PRIVATE);
    }

    /** Site root of the shop API, ending in "/". */
    public static String getApiHost(Context context) {
        return api(context).getString(KEY_API_HOST, DEFAULT_API_HOST);
    }

    public static void saveApiHost(Context context, String host) {
        api(context).edit().putString(KEY_API_HOST, host).commit();
    }

    /** IM (XMPP) server address. */
    public static String getIMHostApi() {
        return api().getString(KEY_IM_HOST, DEFAULT_IM_HOST);
    }

    public static void saveIMHostApi(String host) {
        api().edit().putString(KEY_IM_HOST, host).commit();
    }

    public static int getIMPort() {
        return api().getInt(KEY_IM_PORT, DEFAULT_IM_PORT);
    }

    public static void saveIMPort(int port) {
        api().edit().putInt(KEY_IM_PORT, port).commit();
    }

    /** XMPP domain of the accounts. */
    public static String getIMDomain() {
        return api().getString(KEY_IM_DOMAIN, DEFAULT_IM_DOMAIN);
    }

    public static void saveIMDomain(String domain) {
        api().edit().putString(KEY_IM_DOMAIN, domain).commit();
    }

    /** Group chat (MUC) domain; "conference." + the IM domain unless set. */
    public static String getIMMucDomain() {
        return api().getString(KEY_IM_MUC_DOMAIN, "conference." + getIMDomain());
    }

    public static void saveIMMucDomain(String domain) {
        api().edit().putString(KEY_IM_MUC_DOMAIN, domain).commit();
    }

    /** File upload (OSS) address of the IM; empty means the IM client's own default. */
    public static String getIMUploadUrl() {
        return api().getString(KEY_IM_UPLOAD, "");
    }

    public static void saveIMUploadUrl(String url) {
        api().edit().putString(KEY_IM_UPLOAD, url).commit();
    }

    public static String getAppid() {
        return api().getString(KEY_APPID, "");
    }

    public static void saveAppid(String appid) {
        api().edit().putString(KEY_APPID, appid).commit();
    }

    /** Whether the login screen shows the button to the API settings. */
    public static boolean isDebug() {
        return sp().getBoolean(KEY_DEBUG, false);
    }

    public static void setDebug(boolean debug) {
        sp().edit().putBoolean(KEY_DEBUG, debug).apply();
    }

    public static String getShareWXAppid() {
        return sp().getString(KEY_SHARE_WX, null);
    }

    public static void saveShareWXAppid(String appid) {
        sp().edit().putString(KEY_SHARE_WX, appid).apply();
    }

    public static String getShareQQAppid() {
        return sp().getString(KEY_SHARE_QQ, null);
    }

    public static void saveShareQQAppid(String appid) {
        sp().edit().putString(KEY_SHARE_QQ, appid).apply();
    }

    /** The group whose chat is open (its messages raise no notification). */
    public static String getGroupId() {
        return sp().getString(KEY_GROUP_ID, null);
    }

    public static void saveGroupId(String groupId) {
        sp().edit().putString(KEY_GROUP_ID, groupId).apply();
    }
}
