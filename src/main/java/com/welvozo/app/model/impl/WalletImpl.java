/*
 * Maps wallet operations (balance, history, recharge, withdrawals and transfers) onto the
 * WalletService Retrofit interface. Each method builds a request map with getRequest, either from
 * parallel key and value arrays or from a whole object or map, and returns the service Observable
 * unchanged. There is no local state or caching, so each call issues its request only when
 * subscribed.
 */
package com.welvozo.app.model.impl;

import com.welvozo.app.base.model.http.bean.Request;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.model.impl.BaseImpl;
import com.welvozo.app.base.pay.PayParams;
import com.welvozo.app.model.ModelContact;
import com.welvozo.app.model.net.service.WalletService;
import com.welvozo.app.my.Withdrawals;
import com.welvozo.app.pojo.RechargeWay;
import com.welvozo.app.pojo.TransferFeeBean;
import com.welvozo.app.pojo.WalletHistory;
import com.welvozo.app.pojo.WalletInfo;
import com.welvozo.app.pojo.WithdrawalsInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class WalletImpl extends BaseImpl implements ModelContact.WalletAble {
    /**
     * Created from the inherited mRetrofit when the instance initialises.
     */
    WalletService mWalletService = mRetrofit.create(WalletService.class);

    @Override
    public Observable<Result<WalletInfo>> getWallet() {
        Request request = getRequest(null, null);
        return mWalletService.getWallet(request.map);
    }

    @Override
    public Observable<Result<WalletHistory>> getHistory(Map page) {
        Request request = getRequest(page);
        return mWalletService.getHistory(request.map);
    }

    @Override
    public Observable<Result<List<WalletHistory.TradeType>>> getTradeType(Map map) {
        Request request = getRequest(map);
        return mWalletService.getTradeType(request.map);
    }

    @Override
    public Observable<Result<RechargeWay.RecharRule>> getRecharRule() {
        // The recharge rule request always sends the fixed value "app" under "type". Callers
        // cannot choose another type.
        Request request = getRequest(new String[]{"type"}, new String[]{"app"});
        return mWalletService.getRecharRule(request.map);
    }

    @Override
    public Observable<Result<PayParams>> createPayNo(RechargeWay payMethod) {
        // The RechargeWay object itself is turned into the request map. This is the only method
        // here that returns PayParams for starting a payment.
        Request request = getRequest(payMethod);
        return mWalletService.createPayNo(request.map);
    }

    @Override
    public Observable<Result<RechargeWay.RechargeHistory>> getRechargeHistory(String page) {
        Request request = getRequest(new String[]{"page"}, new String[]{page});
        return mWalletService.getRechargeHistory(request.map);
    }

    @Override
    public Observable<Result<List<Withdrawals.WithdrawalsItem>>> getWithdraItems(String walletType) {
        // The wallet type goes under "type" here, while getWithdrawsRule and getWithdrawsHistory
        // send it under "wallet_type".
        Request request = getRequest(new String[]{"type"}, new String[]{walletType});
        return mWalletService.getWithdraItems(request.map);
    }

    @Override
    public Observable<Result<WithdrawalsInfo>> getWithdrawsRule(String walletType) {
        Request request = getRequest(new String[]{"wallet_type"}, new String[]{walletType});
        return mWalletService.getWithdrawsRule(request.map);
    }

    @Override
    public Observable<Result> addWithdraws(WithdrawalsInfo.Info info) {
        Request request = getRequest(info);
        return mWalletService.addWithdraws(request.map);
    }

    @Override
    public Observable<Result<WithdrawalsInfo.Record>> getWithdrawsHistory(int status, String walletType, String page) {
        // The int status is turned into text by string concatenation. For example, 2 becomes "2",
        // so the map holds only strings.
        Request request = getRequest(new String[]{"status", "wallet_type", "page"}, new String[]{status + "", walletType, page});
        return mWalletService.getWithdrawsHistory(request.map);
    }

    @Override
    public Observable<Result<TransferFeeBean>> getTransferRule() {
        Request request = getRequest(null, null);
        return mWalletService.getTransferRule(request.map);
    }

    @Override
    public Observable<Result> addTransferInfo(TransferFeeBean.TransferInfo info) {
        Request request = getRequest(info);
        return mWalletService.addTransferInfo(request.map);
    }

    @Override
    public Observable<Result<TransferFeeBean.TransferRecord>> getTransferRecode(String page) {
        Request request = getRequest(new String[]{"page"}, new String[]{page});
        return mWalletService.getTransferRecode(request.map);
    }

    @Override
    public Observable<Result> cancelWithdrawsOrder(String id) {
        // The order id is sent under "id", matching the single-id pattern of the other calls.
        Request request = getRequest(new String[]{"id"}, new String[]{id});
        return mWalletService.cancelWithdrawsOrder(request.map);
    }
}
