/*
 * Holds the fields of a WeChat OAuth2 token response, including its error code and message.
 */
package com.welvozo.bfhsc.wxapi.pojo;

public class WeiXin {

    public String access_token;
    public int expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;
    public int errcode;
    public String errmsg;
}
