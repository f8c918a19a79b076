package com.welvozo.app.model;

import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.pay.PayParams;
import com.welvozo.app.im.pojo.RegisterRequest;
import com.welvozo.app.im.pojo.UserInfo;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.lg4e.pojo.AppVersion;
import com.welvozo.app.my.Withdrawals;
import com.welvozo.app.pojo.Address;
import com.welvozo.app.pojo.AppExceptionInfo;
import com.welvozo.app.pojo.ApproveInfo;
import com.welvozo.app.pojo.ApproveState;
import com.welvozo.app.pojo.Area;
import com.welvozo.app.pojo.Bank;
import com.welvozo.app.pojo.BankCard;
import com.welvozo.app.pojo.BindStatus;
import com.welvozo.app.pojo.Guid;
import com.welvozo.app.pojo.RechargeWay;
import com.welvozo.app.pojo.TransferFeeBean;
import com.welvozo.app.pojo.WalletHistory;
import com.welvozo.app.pojo.WalletInfo;
import com.welvozo.app.pojo.WithdrawalsInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * Groups the data-access contracts for accounts, WeiXin tokens, login, settings, wallet and
 * exception reporting. ModelRepository implements every group here and hands each one to its own
 * implementation.
 */
public interface ModelContact {
    /**
     * insertAccount and getAccounts return plain Observables, while getLoginAccount wraps its
     * value in a Result.
     */
    interface AccountDao {
        /**
         * 插入账号信息
         *
         * @param account
         */
        Observable<Long> insertAccount(Account account);

        /**
         * 的到所有账号信息
         *
         * @return 返回所有登陆过的用户信息
         */
        Observable<List<Account>> getAccounts();


        /**
         * Returns nothing, so the caller gets no completion or error signal from this call.
         */
        void deleteAccount(Long id);

        void updateAccount(Account account);

        Observable<Result<Account>> getLoginAccount();
    }


    /**
     * Both methods return void, so whatever they obtain cannot reach callers through a return
     * value.
     */
    interface WeiXin {
        /**
         * 根据code获取accessToken
         *
         * @param code 微信code
         */
        void getAccessToken(String code);

        /**
         * 刷新access_token
         */
        void getRefreshToken();
    }

    interface LoginRegister {

        /**
         * 通过userId和token自动登陆
         *
         * @return
         */
        Observable<Result<Account>> autoLogin();


        /**
         * 通过手机密码登陆
         *
         * @param phone 手机号
         * @param pwd   登陆密码
         * @return
         */
        Observable<Result<Account>> login(String phone, String pwd);

        /**
         * 通过手机号 验证码登陆
         *
         * @param phone   手机号
         * @param smsCode 验证码
         * @return
         */
        Observable<Result<Account>> loginBySms(String phone, String smsCode);

        /**
         * 注册用户
         *
         * @param register 注册参数
         * @return
         */
        Observable<Result> register(RegisterRequest register);

        /**
         * 获取短信
         *
         * @param phone     手机号
         * @return
         */
        Observable<Result> getSmsVerify(String phone);
        /**
         * 获取注册短信验证码
         * @param phone 手机号
         * @return
         */
        Observable<Result> getRegistSmsVerify(String phone);

        /**
         * 找回密码
         *
         * @param phone    手机
         * @param smsCode  短信验证码
         * @param password 新密码
         * @return
         */
        Observable<Result> findPwd(String phone, String smsCode, String password);


        /**
         * Takes two phone-number Strings, mobile then changeMobile. Swapping them still compiles,
         * so keep the order.
         */
        Observable<Result> checkSms(String mobile, String changeMobile);

        /**
         * 环信获取用户头像和昵称
         *
         * @param ids
         * @return
         */
        Observable<Result<UserInfo>> getUserInfo(String ids, String guid);
    }

    /**
     * The binding, unbinding, checking and sign-in calls take a raw Map. Key names and value types
     * are not checked by the compiler and must match what the implementation reads.
     */
    interface SettingAble {
        /**
         * 获取版本号
         *
         * @return
         */
        Observable<Result<AppVersion>> getVersion();

        /**
         * 绑定手机
         *
         * @param params 邮箱类型等信息
         * @return
         */
        Observable<Result> bindMobile(Map params);

        /**
         * 绑定邮箱
         *
         * @param params
         * @return
         */
        Observable<Result> bindEmail(Map params);

        /**
         * 获取绑定状态
         *
         * @return
         */
        Observable<Result<List<BindStatus>>> getBindStatus(Map params);

        /**
         * 解绑第三方
         *
         * @return
         */
        Observable<Result> unBindThirdLogin(Map params);

        /**
         * 验证密码  或者验证手机
         *
         * @param params type: 类型：0修改资金密码,1绑定手机,2绑定邮箱,3解绑验证 不传: 原登录密码 password： 需要验证的密码 mobile ：需要验证的手机号
         * @return
         */
        Observable<Result<Boolean>> checkPwd(Map params);

        /**
         * 修改密码
         *
         * @param oldPass         旧密码
         * @param newPass         新密码
         * @param confirmPass     确认密码
         * @param smsCode         验证码
         * @param verificationWay 修改方式unique
         * @return
         */
        Observable<Result<Guid>> updatePwd(String oldPass, String newPass, String confirmPass, String smsCode, String verificationWay);

        /**
         * 上传头像
         *
         * @param account 需要上传头像的人
         * @return
         */
        Observable<Result> updateUserInfo(Account account);

        /**
         * 用户 实名认证
         *
         * @param approveInfo 实名认证信息
         * @return
         */
        Observable<Result> userApprove(ApproveInfo approveInfo);

        /**
         * 获取实名认证状态
         *
         * @param guid 用户唯一标示
         * @return
         */
        Observable<Result<ApproveState>> getApproveState(String guid);

        /**
         * 获取开户行列表
         *
         * @return 开户行
         */
        Observable<Result<List<Bank>>> getBankList();

        /**
         * 获取银行卡列表
         *
         * @return
         */
        Observable<Result<BankCard>> getBankCardList();

        /**
         * 设置默认银行卡
         *
         * @param id 银行卡id
         * @return
         */
        Observable<Result> setDefaultBankCard(String id);

        /**
         * 添加银行卡
         *
         * @param card 银行卡信息
         * @return
         */
        Observable<Result> addBankCard(BankCard.Card card);

        Observable<Result> delBankCard(String id);

        Observable<Result> logout();

        /**
         * 获取收货地址列表
         *
         * @return
         */
        Observable<Result<List<Address>>> getAdrList();

        Observable<Result> delAddr(String id);

        Observable<Result> setDeafultAddr(String id);

        Observable<Result> updateAddr(Address address);

        Observable<Result> addAddr(Address address);

        /**
         * Each call fetches the areas under one parentId, filtered by regionType.
         */
        Observable<Result<List<Area>>> getAreaChild(String parentId,String regionType);

        Observable<Result> setRobotName(String name);
        /**
         * 签到
         *
         * @return
         */
        Observable<Result> doSign(Map params);

        /**
         * 获取解绑验证码
         * @param params
         * @return
         */
        Observable<Result> getUnBindVerify(Map params);
        /**
         * Unlike getUnBindVerify, the check yields a Result that carries a String.
         */
        Observable<Result<String>> checkUnBindVerify(Map params);
    }

    /**
     * Single call for sending an AppExceptionInfo. ModelRepository forwards it to
     * ExceptionReportImpl.
     */
    interface ExceptionAble{
        Observable<Result> reportException(AppExceptionInfo info);
    }

    /**
     * Wallet reads and writes: account info, history, recharge, withdrawals and transfers.
     */
    interface WalletAble{

        /**
         * 获取账户信息
         * @return
         */
        Observable<Result<WalletInfo>> getWallet();

        Observable<Result<WalletHistory>> getHistory(Map map);


        Observable<Result<List<WalletHistory.TradeType>>> getTradeType(Map map);

        /**
         * 充值规则
         * @return
         */
        Observable<Result<RechargeWay.RecharRule>> getRecharRule();
        /**
         * 充值支付单号
         * @param rechargeWay
         * @return
         */
        Observable<Result<PayParams>> createPayNo(RechargeWay rechargeWay);
        /**
         * 充值历史
         */
        Observable<Result<RechargeWay.RechargeHistory>> getRechargeHistory(String params);
        /**
         * 获取提现列表数据
         * @param walletType 钱包类型
         * @return
         */
        Observable<Result<List<Withdrawals.WithdrawalsItem>>> getWithdraItems(String walletType);

        /**
         * 获取提现相关规则
         * @param type
         * @return
         */
        Observable<Result<WithdrawalsInfo>> getWithdrawsRule(String type);

        Observable<Result> addWithdraws(WithdrawalsInfo.Info info);

        /**
         * page is an int here, unlike the String page that getShopOrders takes.
         */
        Observable<Result<WithdrawalsInfo.Record>> getWithdrawsHistory(int page, String type, String params);
        /**
         * 获取转账手续费
         * @return
         */
        Observable<Result<TransferFeeBean>> getTransferRule();
        /**
         * 添加转账
         * @param transferInfo 转账数据
         * @return
         */
        Observable<Result> addTransferInfo(TransferFeeBean.TransferInfo transferInfo);

        /**
         * 转账记录
         * @param param
         * @return
         */
        Observable<Result<TransferFeeBean.TransferRecord>> getTransferRecode(String param);
        Observable<Result> cancelWithdrawsOrder(String params);


    }

}
