/*
 * Declares the account entry endpoints: password and SMS login, automatic login, registration, SMS
 * code request and check, password reset and user info. Only login and loginBySms parse an Account
 * from the reply, and only getUserInfo parses a UserInfo. The other calls return a raw Result
 * whose data is not typed.
 */
package com.welvozo.app.model.net.service;

import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.im.pojo.UserInfo;
import com.welvozo.app.lg4e.entity.Account;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * getUserInfo has the same path and result type as CommonApiService.getUserInfo, so either
 * interface can serve that request.
 */
public interface LoginRegisterService {

    /*登录*/
    @FormUrlEncoded
    @POST("user/login/Login")
    Observable<Result<Account>> login(@FieldMap Map<String, Object> params);


    /*自动注册登录*/

    @FormUrlEncoded
    @POST("user/login/AutoLogin")
    Observable<Result> autoLogin(@FieldMap Map<String, Object> params);


    /*注册*/
    @FormUrlEncoded
    @POST("user/register/RegisterApp")
    Observable<Result> register(@FieldMap Map<String, Object> params);

    /*获取验证码*/
    @FormUrlEncoded
    @POST("user/verify/GetSmsVerify")
    Observable<Result> getSmsVerify(@FieldMap Map<String, Object> params);

    /*检查验证码真伪*/
    @FormUrlEncoded
    @POST("user/verify/CheckSmsVerifyValid")
    Observable<Result> checkSms(@FieldMap Map<String, Object> params);

    /*重置密码*/
    @FormUrlEncoded
    @POST("user/password/FindPwd")
    Observable<Result> findPwd(@FieldMap Map<String, Object> params);

    /*请求用户信息*/
    @FormUrlEncoded
    @POST("user/user/getUserInfo")
    Observable<Result<UserInfo>> getUserInfo(@FieldMap Map<String, Object> params);

    /*快捷登录，手机登录*/
    @FormUrlEncoded
    @POST("user/login/LoginBySms")
    Observable<Result<Account>> loginBySms(@FieldMap Map<String, Object> params);


}
