/*
 * Declares wallet endpoints for balance and history, recharge, withdrawals and transfers. Each
 * flow follows one pattern of paths. An Add path returns a rule or info object: RecharRule,
 * WithdrawalsInfo or TransferFeeBean. A Lists path returns the history, and an Insert path submits
 * the request. createPayNo and getRecharRule repeat the recharge calls in CommonApiService.
 */
package com.welvozo.app.model.net.service;

import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.pay.PayParams;
import com.welvozo.app.my.Withdrawals;
import com.welvozo.app.pojo.RechargeWay;
import com.welvozo.app.pojo.TransferFeeBean;
import com.welvozo.app.pojo.WalletHistory;
import com.welvozo.app.pojo.WalletInfo;
import com.welvozo.app.pojo.WithdrawalsInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface WalletService {
    @FormUrlEncoded
    @POST("user/money/Wallet")
    Observable<Result<WalletInfo>> getWallet(@FieldMap Map<String, Object> params);

    /**
     * The history parses as one WalletHistory object, while getTradeType below returns the nested
     * WalletHistory.TradeType items as a list.
     */
    @FormUrlEncoded
    @POST("user/money/Lists")
    Observable<Result<WalletHistory>> getHistory(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/money/GetTradeType")
    Observable<Result<List<WalletHistory.TradeType>>> getTradeType(@FieldMap Map<String, Object> params);

    /**
     * The recharge Insert yields PayParams, unlike the withdrawal and transfer Inserts, which
     * return a raw Result.
     */
    @FormUrlEncoded
    @POST("user/recharge/Insert")
    Observable<Result<PayParams>> createPayNo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/recharge/Add")
    Observable<Result<RechargeWay.RecharRule>> getRecharRule(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/recharge/Lists")
    Observable<Result<RechargeWay.RechargeHistory>> getRechargeHistory(@FieldMap Map<String, Object> params);


    @FormUrlEncoded
    @POST("user/takecash/Add")
    Observable<Result<WithdrawalsInfo>> getWithdrawsRule(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/takecash/Lists")
    Observable<Result<WithdrawalsInfo.Record>> getWithdrawsHistory(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/takecash/Insert")
    Observable<Result> addWithdraws(@FieldMap Map<String, Object> params);

    /**
     * The items come from the money GetValidWallet path. They parse as Withdrawals.WithdrawalsItem
     * from the my package, not from pojo like the other models here.
     */
    @FormUrlEncoded
    @POST("user/money/GetValidWallet")
    Observable<Result<List<Withdrawals.WithdrawalsItem>>> getWithdraItems(@FieldMap Map<String, Object> params);

    /**
     * Revoke is the only wallet call that cancels anything, and it returns a raw Result.
     */
    @FormUrlEncoded
    @POST("user/takecash/Revoke")
    Observable<Result> cancelWithdrawsOrder(@FieldMap Map<String, Object> params);


    @FormUrlEncoded
    @POST("user/transfer/Add")
    Observable<Result<TransferFeeBean>> getTransferRule(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("user/transfer/Lists")
    Observable<Result<TransferFeeBean.TransferRecord>> getTransferRecode(@FieldMap Map<String, Object> params);


    @FormUrlEncoded
    @POST("user/transfer/Insert")
    Observable<Result> addTransferInfo(@FieldMap Map<String, Object> params);

}
