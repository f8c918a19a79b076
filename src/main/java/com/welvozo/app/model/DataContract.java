package com.welvozo.app.model;

import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.pay.PayParams;
import com.welvozo.app.im.pojo.RegisterRequest;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.my.Withdrawals;
import com.welvozo.app.pojo.Address;
import com.welvozo.app.pojo.AppExceptionInfo;
import com.welvozo.app.pojo.ApproveInfo;
import com.welvozo.app.pojo.ApproveState;
import com.welvozo.app.pojo.Bank;
import com.welvozo.app.pojo.BankCard;
import com.welvozo.app.pojo.BindStatus;
import com.welvozo.app.pojo.RechargeWay;
import com.welvozo.app.pojo.TransferFeeBean;
import com.welvozo.app.pojo.WalletHistory;
import com.welvozo.app.pojo.WalletInfo;
import com.welvozo.app.pojo.WithdrawalsInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

/**
 * Declares callback-style operations grouped by feature as nested interfaces. The groups are a
 * WeiXin access token, login and registration, settings and bindings, wallet, file transfer,
 * exception reporting and account storage. Most methods return nothing and deliver their outcome
 * to an RxJava Consumer, usually typed as a Result of the expected payload. A few callbacks are
 * raw, and AccountDao mixes returned Observables with callbacks. Only names, parameters and
 * payload types are fixed here; implementations decide how requests are sent.
 */
public interface DataContract {
    //微信的api
    interface WeiXin {
        /**
         * Takes no callback, so the token cannot come back through this signature.
         */
        void getAccessToken(String appid);
    }

    interface LoginRegister {
        void login(String account, String pwd, Consumer callback);

        void checkSms(String mobile, String verify, Consumer callback);

        void findPwd(String mobile, String verifyCode, String newPwd, Consumer callback);

        void autoLogin(Consumer callback);

        void loginBySms(String mobile, String verifyCode, Consumer callback);

        void register(RegisterRequest requset, Consumer callback);

        void getSmsVerify(String mobile, Consumer callback);

        void getRegistSmsVerify(String mobile, Consumer callback);

        /**
         * Same parameter pair as CommonDataRepository.getUserInfo, though there the first argument
         * is named userId.
         */
        void getUserInfo(String username, String token, Consumer callback);
    }

    interface SettingAble {
        void getBindStatus(Map params, Consumer<Result<List<BindStatus>>> callback);

        void getUnBindVerify(Map params, Consumer<Result> callback);

        void checkUnBindVerify(Map params, Consumer<Result<String>> callback);

        void checkPwd(Map params, Consumer<Result<Boolean>> callback);

        void unBindThirdLogin(Map params, Consumer<Result> callback);

        void bindEmail(Map params, Consumer<Result> callback);

        void bindMobile(Map params, Consumer<Result> callback);

        /**
         * fromType and type are both plain strings; the values they accept are left to the
         * implementation.
         */
        void updatePwd(String fromType,String oldPwd, String newPwd, String type, String verifyCode, Consumer callback);

        void userApprove(ApproveInfo info, Consumer callback);

        void getAdrList(Consumer callback);

        void delAddr(String id, Consumer callback);

        void addAddr(Address bean, Consumer callback);

        void updateAddr(Address bean, Consumer callback);

        void setDeafultAddr(String id, Consumer callback);

        void addBankCard(BankCard.Card card, Consumer<Result> callback);

        void delBankCard(String id, Consumer<Result> callback);

        void setDefaultBankCard(String id, Consumer<Result> callback);

        void getBankCardList(Consumer<Result<BankCard>> callback);

        void getBankList(Consumer<Result<List<Bank>>> callback);

        void getApproveState(String id, Consumer<Result<ApproveState>> callback);

        void logout(Consumer<Result> callback);

        void getAreaChild(String id, String level, Consumer callback);

        void updateUserInfo(Account account,Consumer callback);

        void getVersion(Consumer callback);

        void setRobotName(String name, Consumer<Result> callback);

        /**
         * Takes a parameter map and reports through a Result with no typed payload, like the
         * binding and unbinding calls above.
         */
        void doSign(Map params, Consumer<Result> callb);
    }


    interface WalletAble {
        void getWallet(Consumer<Result<WalletInfo>> callback);//钱包余额信息

        void getHistory(Map map, Consumer<Result<WalletHistory>> callback);

        void getTradeType(Map map, Consumer<Result<List<WalletHistory.TradeType>>> callback);

        void getRecharRule(Consumer<Result<RechargeWay.RecharRule>> callback);

        /**
         * Matches CommonDataRepository.createPayNo in parameter and payload: a RechargeWay goes in
         * and PayParams come out.
         */
        void createPayNo(RechargeWay params, Consumer<Result<PayParams>> callback);

        /**
         * Paging uses an int page number plus start and end times passed as strings; the payload
         * is WithdrawalsInfo.Record.
         */
        void getWithdrawsHistory(int page, String startTime, String endTime, Consumer<Result<WithdrawalsInfo.Record>> callback);

        void getTransferRecode(String type, Consumer<Result<TransferFeeBean.TransferRecord>> callback);

        void getRechargeHistory(String payType, Consumer<Result<RechargeWay.RechargeHistory>> callback);

        void getTransferRule(Consumer<Result<TransferFeeBean>> callback);

        void getWithdrawsRule(String from,Consumer<Result<WithdrawalsInfo>> callback);

        void addWithdraws(WithdrawalsInfo.Info info, Consumer<Result> callback);

        void cancelWithdrawsOrder(String id, Consumer<Result> callback);

        void addTransferInfo(TransferFeeBean.TransferInfo info, Consumer<Result> callback);

        void getWithdraItems(String fromType, Consumer<Result<List<Withdrawals.WithdrawalsItem>>> callback);
    }

    /**
     * Distinct from the DownUploadAble in model.impl that CommonDataRepository uses; here
     * downloadFile takes a type and a url rather than a url and a target path.
     */
    interface DownUploadAble {
        void downloadFile(String type, String url, Consumer<Result<String>> callback);

        void uploadFile(String type, String filePath, Consumer<Result<String>> callback);

        void uploadFiles(String type, List<String> path, Consumer<Result<List<String>>> callback);
    }

    interface ExceptionAble{
        void reportException(AppExceptionInfo info, Consumer<Result> callback);
    }

    /**
     * getLoginAccount reports through a Result, while getAccounts and insertAccount both return an
     * Observable and also accept a raw callback.
     */
    interface AccountDao {
        void getLoginAccount(Consumer<Result<Account>> callback);

        Observable<List<Account>> getAccounts(Consumer callback);

        /**
         * Returns an Observable of Long, the same type that deleteAccount takes as its id.
         */
        Observable<Long> insertAccount(Account account, Consumer callback);

        void updateAccount(Account account, Consumer callback);

        /**
         * The only AccountDao method with neither a callback nor a return value, so callers get no
         * completion signal from this signature.
         */
        void deleteAccount(Long accountId);
    }
}
