package com.welvozo.app.base.fragment.mall.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class SignSettingBean {

    /**
     * logo_mobile : imgs/2016/06/20/08490639k9596q2kr
     * copyright : 为了更美好的生活
     * is_enable_app : 1
     * app_disable_msg :
     * is_enable_sign : 1
     * is_enable_offlinesupply : 1
     * <p>
     * im_addr : 192.168.0.163:8000
     * im_addr_upload : http://192.168.0.163:1023/api.php
     * baidu_map_ak : YOUR_BAIDU_MAP_AK
     * wx_open_appid : YOUR_WX_APP_ID
     * qq_open_appid : YOUR_QQ_APP_ID
     */

    private String copyright;//APP每个页面底部显示的版权
    private int is_enable_app;//是否启用APP,0:禁用;1:启用,默认1
    private String app_disable_msg;//APP禁用提示
    private String logo_mobile;//手机APP使用的Logo地址
    private int is_enable_sign;//APP是否需要登录才能使用
    private int is_enable_offlinesupply;//是否开放线下供货商申请
    private String logo_mobile_abort_logo;//手机端logo
    /**
     * Gson fills these three public ints from the keys login_type, app_login_wx and app_login_qq.
     * Each is 1 when that login is on and stays 0 if never set.
     */
    @SerializedName("login_type")
    public int isPhoneOpen;//1 启用手机登录
    @SerializedName("app_login_wx")
    public int isWechatOpen;//1 启用微信登录
    @SerializedName("app_login_qq")
    public int isQQOpen;//1 启用QQ登录
    private String im_appid;
    /**
     * One string holds both host and port. getImUrl and getImPort split it at its last colon, and
     * getAllImUrl returns it whole.
     */
    private String im_addr;//聊天服务器地址端口
    private String im_addr_upload;//聊天
    private String baidu_map_ak;//百度地图ak
    private String wx_open_appid;//微信登录
    private String qq_open_appid;//QQ登录
    private int elect_voucher;//是否开启电子券
    private int livevideo;//是否开启短视频

    public String getIm_appid() {
        return im_appid;
    }

    public void setIm_appid(String im_appid) {
        this.im_appid = im_appid;
    }

    public int getLivevideo() {
        return livevideo;
    }

    public void setLivevideo(int livevideo) {
        this.livevideo = livevideo;
    }

    public int getElect_voucher() {
        return elect_voucher;
    }

    public void setElect_voucher(int elect_voucher) {
        this.elect_voucher = elect_voucher;
    }

    public String getLogo_mobile_abort_logo() {
        return logo_mobile_abort_logo;
    }

    public void setLogo_mobile_abort_logo(String logo_mobile_abort_logo) {
        this.logo_mobile_abort_logo = logo_mobile_abort_logo;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String copyright) {
        this.copyright = copyright;
    }

    public int getIs_enable_app() {
        return is_enable_app;
    }

    public void setIs_enable_app(int is_enable_app) {
        this.is_enable_app = is_enable_app;
    }

    public String getApp_disable_msg() {
        return app_disable_msg;
    }

    public void setApp_disable_msg(String app_disable_msg) {
        this.app_disable_msg = app_disable_msg;
    }

    public int getIs_enable_sign() {
        return is_enable_sign;
    }

    public void setIs_enable_sign(int is_enable_sign) {
        this.is_enable_sign = is_enable_sign;
    }

    public int getIs_enable_offlinesupply() {
        return is_enable_offlinesupply;
    }

    public void setIs_enable_offlinesupply(int is_enable_offlinesupply) {
        this.is_enable_offlinesupply = is_enable_offlinesupply;
    }

    public String getLogo_mobile() {
        // Null becomes "" and is stored, so later calls never return null. An empty string is
        // returned unchanged.
        if (logo_mobile == null) {
            logo_mobile = "";
        }
        return logo_mobile;
    }

    public void setLogo_mobile(String logo_mobile) {
        this.logo_mobile = logo_mobile;
    }

    public String getIm_addr() {
        return im_addr;
    }

    public void setIm_addr(String im_addr) {
        this.im_addr = im_addr;
    }

    public String getIm_addr_upload() {
        return im_addr_upload;
    }

    public void setIm_addr_upload(String im_addr_upload) {
        this.im_addr_upload = im_addr_upload;
    }

    public String getBaidu_map_ak() {
        return baidu_map_ak;
    }

    public void setBaidu_map_ak(String baidu_map_ak) {
        this.baidu_map_ak = baidu_map_ak;
    }

    public String getWx_open_appid() {
        return wx_open_appid;
    }

    public void setWx_open_appid(String wx_open_appid) {
        this.wx_open_appid = wx_open_appid;
    }

    public String getQq_open_appid() {
        return qq_open_appid;
    }

    public void setQq_open_appid(String qq_open_appid) {
        this.qq_open_appid = qq_open_appid;
    }

    /**
     * Returns im_addr unchanged, unlike getImUrl and getImPort.
     */
    public String getAllImUrl() {
        return im_addr;
    }

    public String getImUrl() {
        // Stays empty when im_addr is empty or has no colon past index 1, for example "host" with
        // no port.
        String str = "";
        if (!TextUtils.isEmpty(im_addr)) {
            // A colon at index 0 or 1 is not treated as a separator.
            if (im_addr.lastIndexOf(":") > 1) {
                str = im_addr.startsWith("//", im_addr.lastIndexOf(":") + 1) ? im_addr : im_addr.substring(0, im_addr.lastIndexOf(":"));
            }
        }
        if (str.startsWith("http")) {
            str = str.substring(str.indexOf("://") + 3, str.length());
        }
        return str;
    }

    public String getImPort() {
        String str = "";
        if (!TextUtils.isEmpty(im_addr)) {
            if (im_addr.lastIndexOf(":") > 1 && im_addr.length() > (im_addr.lastIndexOf(":") + 1) && !im_addr.startsWith("//", im_addr.lastIndexOf(":") + 1)) {
                // For example, "host:8000" gives "8000", kept as text.
                str = im_addr.substring(im_addr.lastIndexOf(":") + 1, im_addr.length());
            }
        }
        return str;
    }

    public String getImUpload() {
        // Addresses starting with "http" or "https" pass unchanged, and null or empty is returned
        // as is.
        if (!TextUtils.isEmpty(im_addr_upload) && !im_addr_upload.startsWith("http")) {
            // The prefixed value is written back to the field, so later calls and
            // getIm_addr_upload see it too.
            im_addr_upload = "http://"+im_addr_upload;
        }
        return im_addr_upload;
    }
}
