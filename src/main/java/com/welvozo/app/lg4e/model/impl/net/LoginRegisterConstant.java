/*
 * Relative request paths used by LoginRegister, one per server endpoint; interface fields are
 * implicitly public static final. Several are shared: LG_LOGIN serves both login methods and
 * LG_VERTIFY_CODE serves all three SMS code requests.
 */
package com.welvozo.app.lg4e.model.impl.net;

public interface LoginRegisterConstant {
    //通过参数获取密码
    String LG_FIND_PWD = "user/password/FindPwd";
    //获取注册协议
    String LG_RULE = "user/user/GetAgreement";
    //检查手机是否存在
    String LG_CKECK_MOBILE="user/user/CheckMobileExist";
    //登录
    String LG_LOGIN="user/login/Login";
    //注册
    String LG_REGISTER="user/register/Register";
    //检查注册
    String LG_REGISTER_CHECK="user/register/RegisterCheck";
    //自动登录
    String LG_LOGIN_AUTO="user/login/AutoLogin";
    //手机号码验证登录
    String LG_PHONE="user/login/LoginBySms";
    //获取注册前置信息
    String LG_MOBILE_REQUIRE="user/register/GetRegisterInfo";
    //第三方获取绑定信息
    String LG_GET_BIND="user/login/GetBindOrSocialInfo";
    //用户绑定
    String LG_BIND_SOCIAL="user/login/BindUserBySocial";
    //验证码获取
    String LG_VERTIFY_CODE="user/verify/GetSmsVerify";
    //邮箱验证码获取
    String LG_EMAIL_CODE="user/verify/GetEmailVerify";
    //验证码校验
    String LG_VERTIFY_SMS="user/verify/CheckSmsVerifyValid";

    /**
     * Read by getUserInfo, which queries it with the phone number as username.
     */
    String LG_USERINFO="user/user/getUserInfo";
    //极验获取配置
    String LG_GEETEST="basic/geetest/GetConfig";
}
