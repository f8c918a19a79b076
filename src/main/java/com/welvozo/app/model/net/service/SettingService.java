/*
 * Declares account settings endpoints: shipping addresses and area lookup, profile update,
 * password check and change, and phone and email binding. It also covers bank cards, the app
 * version, social bind status and unbinding, sign-in, a robot name and identity approval. Every
 * method posts a form map and returns an Observable of Result. Most writes leave the Result
 * untyped, while reads parse a model such as Address, Area, BankCard or Bank. checkPwd yields a
 * Boolean, updatePwd a Guid and checkUnBindVerify a String, so their callers read those plain
 * values from the Result data.
 */
package com.welvozo.app.model.net.service;

import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.lg4e.pojo.AppVersion;
import com.welvozo.app.pojo.Address;
import com.welvozo.app.pojo.ApproveState;
import com.welvozo.app.pojo.Area;
import com.welvozo.app.pojo.Bank;
import com.welvozo.app.pojo.BankCard;
import com.welvozo.app.pojo.BindStatus;
import com.welvozo.app.pojo.Guid;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * getAdrList and getAreaChild repeat paths and result types from CommonApiService. getBankCardList
 * parses one BankCard object rather than a list, whereas getBankList returns a List of Bank.
 * getUnBindVerify posts to MobileVerify and checkUnBindVerify posts to MobileValidate. Their names
 * do not match those paths, so trace server calls by path.
 */
public interface SettingService {

    /*获取地址列表*/
    @FormUrlEncoded
    @POST("user/address/lists")
    Observable<Result<List<Address>>> getAdrList(@FieldMap Map<String, Object> params);


    /*添加地址*/
    @FormUrlEncoded
    @POST("user/address/insert")
    Observable<Result> addAddr(@FieldMap Map<String, Object> params);

    /*删除地址*/
    @FormUrlEncoded
    @POST("user/address/delete")
    Observable<Result> delAddr(@FieldMap Map<String, Object> params);

    /*更新地址*/
    @FormUrlEncoded
    @POST("user/address/update")
    Observable<Result> updateAddr(@FieldMap Map<String, Object> params);

    /*设置默认地址*/
    @FormUrlEncoded
    @POST("user/address/setDefault")
    Observable<Result> setDeafultAddr(@FieldMap Map<String, Object> params);

    // 获取地址间接信息
    @FormUrlEncoded
    @POST("basic/area/GetChildArea")
    Observable<Result<List<Area>>> getAreaChild(@FieldMap Map<String, Object> params);

    // 修改用户信息
    @FormUrlEncoded
    @POST("user/user/SetUserInfo")
    Observable<Result> updateUserInfo(@FieldMap Map<String, Object> params);

    /* 判断旧密码是否正确 返回true 或 false */
    @FormUrlEncoded
    @POST("user/password/CheckPwd")
    Observable<Result<Boolean>> checkPwd(@FieldMap Map<String, Object> params);

    /* 修改密码 */
    @FormUrlEncoded
    @POST("user/password/editPwd")
    Observable<Result<Guid>> updatePwd(@FieldMap Map<String, Object> params);

    // 手机验证绑定
    @FormUrlEncoded
    @POST("user/login/MobileValidate")
    Observable<Result<String>> checkUnBindVerify(@FieldMap Map<String, Object> params);

    // 通知验证码
    @FormUrlEncoded
    @POST("user/login/MobileVerify")
    Observable<Result> getUnBindVerify(@FieldMap Map<String, Object> params);


    // 绑定手机号
    @FormUrlEncoded
    @POST("user/login/MobileBind")
    Observable<Result> bindMobile(@FieldMap Map<String, Object> params);

    // 绑定邮箱
    @FormUrlEncoded
    @POST("user/login/EmailBind")
    Observable<Result> bindEmail(@FieldMap Map<String, Object> params);

    // 获取银行卡列表
    @FormUrlEncoded
    @POST("user/bank/Lists")
    Observable<Result<BankCard>> getBankCardList(@FieldMap Map<String, Object> params);

    // 获取银行列表
    @FormUrlEncoded
    @POST("user/bank/GetBankConf")
    Observable<Result<List<Bank>>> getBankList(@FieldMap Map<String, Object> params);

    // 添加银行卡
    @FormUrlEncoded
    @POST("user/bank/Insert")
    Observable<Result> addBankCard(@FieldMap Map<String, Object> params);

    // 删除银行卡
    @FormUrlEncoded
    @POST("user/bank/Delete")
    Observable<Result> delBankCard(@FieldMap Map<String, Object> params);

    // 设置默认银行卡
    @FormUrlEncoded
    @POST("user/bank/SetDefault")
    Observable<Result> setDefaultBankCard(@FieldMap Map<String, Object> params);

    /**
     * Version data comes back as AppVersion from the lg4e package, not from com.welvozo.app.pojo
     * like the other types here.
     */
    @FormUrlEncoded
    @POST("basic/version/GetVersion")
    Observable<Result<AppVersion>> getVersion(@FieldMap Map<String, Object> params);
    // 获取绑定状态
    @FormUrlEncoded
    @POST("user/login/GetSocialBindList")
    Observable<Result<List<BindStatus>>> getBindStatus(@FieldMap Map<String, Object> params);
    // 用户签到
    @FormUrlEncoded
    @POST("user/sign/Sign")
    Observable<Result> doSign(@FieldMap Map<String, Object> params);

    //解绑用户
    @FormUrlEncoded
    @POST("user/login/UnbindUser")
    Observable<Result> unBindThirdLogin(@FieldMap Map<String, Object> params);

    /*机器人*/
    @FormUrlEncoded
    @POST("user/robot/Name")
    Observable<Result> setRobotName(@FieldMap Map<String, Object> params);
    /*实名认证 */
    @FormUrlEncoded
    @POST("user/user/UserApprove")
    Observable<Result> userApprove(@FieldMap Map<String, Object> params);


    /**
     * Reads the approval state as an ApproveState from the user/approve group. userApprove above
     * submits to the user/user group instead, so searching for one path will not find the other.
     */
    @FormUrlEncoded
    @POST("user/approve/GetApproveInfo")
    Observable<Result<ApproveState>> getApproveState(@FieldMap Map<String, Object> params);
}
