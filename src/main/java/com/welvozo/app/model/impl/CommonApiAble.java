/*
 * Declares the shared network and session operations used by the app, each returning an RxJava
 * Observable of a Result wrapper. Callers subscribe to start an operation and read its outcome
 * from the Result status and data; CommonApiImpl supplies the implementation.
 */
package com.welvozo.app.model.impl;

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

public interface CommonApiAble {
    /**
     * In CommonApiImpl only userId is sent, under the key username.
     */
    public Observable<Result<UserInfo>> getUserInfo(String mtel, String userId);
    /**
     * code is the parent region code and level the depth to fetch, per CommonApiImpl's own
     * comment.
     */
    public Observable<Result<List<Area>>> getAreaChild(String code, String level);
    /**
     * Untyped Result: its status alone reports whether local logout succeeded.
     */
    public Observable<Result> logout();
    /**
     * 检测IM账号是否注册--检测账号是否存在
     * @return
     */
    public Observable<Result<Object>> checkImReg();

    /**
     * 获取商家配置信息
     * @return
     */
    public Observable<Result<ShopConfBean>> getShopConf();

    /**
     * 获取订单支付规则【提交订单前】
     * @return
     */
    public Observable<Result<OrderPayRule>> getPrePayConf(String tname, String ids);

    /**
     * 根据流水号【支付成功后】 检测支付状态
     * @param pay_no
     * @return
     */
    public Observable<Result> getPayStatus(String pay_no);

    /**
     * 默认支付方式(商品)
     * @param params
     * @return
     */
    public Observable<Result<PayParams>> payOrder(Map params);

    /**
     *获取充值规则
     * @return
     */
    public Observable<Result<RechargeWay.RecharRule>> getRecharRule();

    /**
     * 创建支付/充值流水单
     * @param rechargeWay
     * @return
     */
    public Observable<Result<PayParams>> createPayNo(RechargeWay rechargeWay);

    /**
     * 获取收货地址列表
     * @return
     */
    public Observable<Result<List<Address>>> getAdrList();

    /**
     * 用户订单数量状态
     * @param status
     * @return
     */
    Observable<Result<List<Number>>> getStatusCount(String status);


}
