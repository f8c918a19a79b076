/*
 * Groups Retrofit endpoints used across screens: recharge and order payment, address and area
 * lookup, order status counts, shop configuration, user info and an IM registration check. Several
 * paths are also declared in other services here. Examples are the cashier and order status calls
 * in OrderService, the address calls in SettingService, getUserInfo in LoginRegisterService and
 * the recharge calls in WalletService. A change to a server path has to be made in each copy.
 */
package com.welvozo.app.model.net.service;

import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.pay.PayParams;
import com.welvozo.app.im.pojo.UserInfo;
import com.welvozo.app.pojo.Address;
import com.welvozo.app.pojo.Area;
import com.welvozo.app.pojo.OrderPayRule;
import com.welvozo.app.pojo.RechargeWay;
import com.welvozo.app.pojo.ShopConfBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * createPayNo and payOrder both yield PayParams, but they post to different paths: the recharge
 * insert path and the cashier pay path. They are separate endpoints even though their comments
 * match.
 */
public interface CommonApiService {

    // 充值
    @FormUrlEncoded
    @POST("user/recharge/Insert")
    Observable<Result<PayParams>> createPayNo(@FieldMap Map<String, Object> params);

    /*获取地址列表*/
    @FormUrlEncoded
    @POST("user/address/lists")
    Observable<Result<List<Address>>> getAdrList(@FieldMap Map<String, Object> params);


    // 获取地址间接信息
    @FormUrlEncoded
    @POST("basic/area/GetChildArea")
    Observable<Result<List<Area>>> getAreaChild(@FieldMap Map<String, Object> params);

    // 获取充值规则
    @FormUrlEncoded
    @POST("user/cashier/GetPrePayConf")
    Observable<Result<OrderPayRule>> getPrePayConf(@FieldMap Map<String, Object> params);

    // 充值
    @FormUrlEncoded
    @POST("user/cashier/Pay")
    Observable<Result<PayParams>> payOrder(@FieldMap Map<String, Object> params);

    // 订单支付状态
    @FormUrlEncoded
    @POST("buyer/order/GetPayStatus")
    Observable<Result> getPayStatus(@FieldMap Map<String, Object> params);

    // 订单各状态数量
    @FormUrlEncoded
    @POST("buyer/order/GetStatusCount")
    Observable<Result<List<Number>>> getStatusCount(@FieldMap Map<String, Object> params);

    /**
     * The result data is typed as plain Object, so it is parsed without a target class, and
     * callers must check its runtime type before casting it.
     */
    @FormUrlEncoded
    @POST("user/user/CheckUserRegIm")
    Observable<Result<Object>> checkImReg(@FieldMap Map<String,Object> params);

    // 获取充值规则
    @FormUrlEncoded
    @POST("user/recharge/Add")
    Observable<Result<RechargeWay.RecharRule>> getRecharRule(@FieldMap Map<String, Object> params);

    /*获取商城配置信息*/
    @FormUrlEncoded
    @POST("basic/config/GetShopConfig")
    Observable<Result<ShopConfBean>> getShopConf(@FieldMap Map<String, Object> params);

    /*获取用户信息*/
    @FormUrlEncoded
    @POST("user/user/getUserInfo")
    Observable<Result<UserInfo>> getUserInfo(@FieldMap Map<String, Object> params);
}
