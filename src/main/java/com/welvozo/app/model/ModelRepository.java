/*
 * Puts the account, login, settings, file transfer, wallet and exception-report contracts behind
 * one shared object, so callers only need getInstance rather than each implementation. The private
 * constructor builds one implementation object per contract and stores it in its own field. Most
 * public methods then forward their arguments to the matching field and return that object's
 * Observable unchanged, adding no scheduling, mapping or error handling. updateAccount forwards as
 * well but returns nothing. Threading, retries and error results therefore all come from the
 * delegates and from whoever subscribes to the returned Observable.
 */
package com.welvozo.app.model;

import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.pay.PayParams;
import com.welvozo.app.im.pojo.RegisterRequest;
import com.welvozo.app.im.pojo.UserInfo;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.lg4e.pojo.AppVersion;
import com.welvozo.app.model.impl.AccountDaoImpl;
import com.welvozo.app.model.impl.DownUploadAble;
import com.welvozo.app.model.impl.DownUploadImpl;
import com.welvozo.app.model.impl.ExceptionReportImpl;
import com.welvozo.app.model.impl.LoginRegisterImpl;
import com.welvozo.app.model.impl.SettingImpl;
import com.welvozo.app.model.impl.WalletImpl;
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

public class ModelRepository implements
        ModelContact.WeiXin,
        ModelContact.AccountDao,
        ModelContact.LoginRegister,
        ModelContact.SettingAble,
        DownUploadAble,
        ModelContact.WalletAble,
        ModelContact.ExceptionAble {
    /**
     * Lazily created single instance. It is volatile so that a thread which sees it as non-null
     * also sees all six delegates written by the constructor.
     */
    private static volatile ModelRepository mModelRepository = null;
    /**
     * Receives every LoginRegister method below: autoLogin, both login forms, register, the SMS
     * verification calls, findPwd and getUserInfo.
     */
    ModelContact.LoginRegister mLoginRegister = null;
    /**
     * Handles the largest group of calls: version lookup, addresses and areas, passwords, profile
     * and approval, bank cards, binding and unbinding, robot name, logout and sign-in.
     */
    ModelContact.SettingAble mSettingAble = null;
    /**
     * Handles both plain and IM download and upload calls. The MallModelRepository singleton
     * builds its own instance of the same implementation.
     */
    DownUploadAble mDownUploadAble = null;
    /**
     * Receives every wallet call: balance, history, trade types, recharge, withdrawal and
     * transfer.
     */
    ModelContact.WalletAble mWalletAble = null;
    /**
     * Only reportException uses this delegate.
     */
    ModelContact.ExceptionAble mExceptionAble =null;

    /**
     * Account storage delegate. In this class it is used only by updateAccount and
     * getLoginAccount.
     */
    ModelContact.AccountDao mAccountDao = null;

    private ModelRepository() {

        // All six delegates are assigned before getInstance stores this object in the volatile
        // field, so a caller that gets it from getInstance never finds a null delegate field.
        mAccountDao = new AccountDaoImpl();
        mLoginRegister = new LoginRegisterImpl();
        mSettingAble = new SettingImpl();
        mDownUploadAble = new DownUploadImpl();
        mWalletAble = new WalletImpl();
        mExceptionAble = new ExceptionReportImpl();

    }


    public static ModelRepository getInstance() {
        // The first check avoids locking once the instance exists. The re-check inside the lock
        // stops two threads that both saw null from each building an instance.
        if (mModelRepository == null) {
            synchronized (DataRepository.class) {
                if (mModelRepository == null) {
                    mModelRepository = new ModelRepository();
                }
            }
        }
        return mModelRepository;
    }

    @Override
    public void deleteAccount(Long id) {

    }

    @Override
    public void updateAccount(Account account) {
        // The delegate's method is void, so this call gives no result or completion signal back to
        // the caller.
        mAccountDao.updateAccount(account);
    }

    @Override
    public Observable<Result<Account>> getLoginAccount() {
        // Returns the delegate's Observable directly, with the account wrapped in Result, so
        // success and failure codes are read by the subscriber.
        return mAccountDao.getLoginAccount();
    }

    @Override
    public void getAccessToken(String code) {

    }

    @Override
    public void getRefreshToken() {

    }

    @Override
    public Observable<Result<Account>> autoLogin() {
        return mLoginRegister.autoLogin();
    }

    @Override
    public Observable<Result<Account>> login(String phone, String pwd) {
        return mLoginRegister.login(phone, pwd);
    }

    @Override
    public Observable<Result<Account>> loginBySms(String phone, String smsCode) {
        return mLoginRegister.loginBySms(phone, smsCode);
    }

    @Override
    public Observable<Result> register(RegisterRequest register) {
        return mLoginRegister.register(register);
    }

    @Override
    public Observable<Result> getSmsVerify(String phone) {
        return mLoginRegister.getSmsVerify(phone);
    }

    @Override
    public Observable<Result> getRegistSmsVerify(String phone) {
        return mLoginRegister.getRegistSmsVerify(phone);
    }

    @Override
    public Observable<Result> findPwd(String phone, String smsCode, String password) {
        return mLoginRegister.findPwd(phone, smsCode, password);
    }

    @Override
    public Observable<Result> checkSms(String mobile, String changeMobile) {
        return mLoginRegister.checkSms(mobile, changeMobile);
    }

    @Override
    public Observable<Result<UserInfo>> getUserInfo(String ids, String guid) {
        return mLoginRegister.getUserInfo(ids, guid);
    }

    @Override
    public Observable<Result<AppVersion>> getVersion() {
        return mSettingAble.getVersion();
    }


    @Override
    public Observable<Result> setRobotName(String name) {
        return mSettingAble.setRobotName(name);
    }

    @Override
    public Observable<Result<List<Address>>> getAdrList() {
        return mSettingAble.getAdrList();
    }

    @Override
    public Observable<Result> delAddr(String id) {
        return mSettingAble.delAddr(id);
    }

    @Override
    public Observable<Result> setDeafultAddr(String id) {
        return mSettingAble.setDeafultAddr(id);
    }

    @Override
    public Observable<Result> updateAddr(Address address) {
        return mSettingAble.updateAddr(address);
    }

    @Override
    public Observable<Result> addAddr(Address address) {
        return mSettingAble.addAddr(address);
    }

    @Override
    public Observable<Result<List<Area>>> getAreaChild(String parentId,String regionType) {
        // parentId and regionType pass through unchecked, so empty or null values reach the
        // settings delegate exactly as given.
        return mSettingAble.getAreaChild(parentId,regionType);
    }

    @Override
    public Observable<Result<Guid>> updatePwd(String password, String passwordNew, String passwordRepeat, String code, String verificationWay) {
        // Arguments are forwarded by position, matching the interface order of old password, new
        // password, confirmation, SMS code and verification way, even though the parameter names
        // here differ.
        return mSettingAble.updatePwd(password, passwordNew, passwordRepeat, code, verificationWay);
    }

    @Override
    public Observable<Result> updateUserInfo(Account account) {
        return mSettingAble.updateUserInfo(account);
    }

    @Override
    public Observable<Result> userApprove(ApproveInfo approveInfo) {
        return mSettingAble.userApprove(approveInfo);
    }

    @Override
    public Observable<Result<ApproveState>> getApproveState(String guid) {
        return mSettingAble.getApproveState(guid);
    }

    @Override
    public Observable<Result<List<Bank>>> getBankList() {
        return mSettingAble.getBankList();
    }


    @Override
    public Observable<Result<BankCard>> getBankCardList() {
        return mSettingAble.getBankCardList();
    }

    @Override
    public Observable<Result> setDefaultBankCard(String id) {
        return mSettingAble.setDefaultBankCard(id);
    }

    @Override
    public Observable<Result> addBankCard(BankCard.Card card) {
        return mSettingAble.addBankCard(card);
    }

    @Override
    public Observable<Result> delBankCard(String id) {
        return mSettingAble.delBankCard(id);
    }

    @Override
    public Observable<Result> logout() {
        return mSettingAble.logout();
    }

    /**
     * 绑定手机
     *
     * @param params 邮箱类型等信息
     * @return
     */
    @Override
    public Observable<Result> bindMobile(Map params) {
        return mSettingAble.bindMobile(params);
    }

    /**
     * 绑定邮箱
     *
     * @param params
     * @return
     */
    @Override
    public Observable<Result> bindEmail(Map params) {
        return mSettingAble.bindEmail(params);
    }

    /**
     * 获取绑定状态
     *
     * @return
     */
    @Override
    public Observable<Result<List<BindStatus>>> getBindStatus(Map params) {
        return mSettingAble.getBindStatus(params);
    }

    /**
     * 解绑第三方
     *
     * @return
     */
    @Override
    public Observable<Result> unBindThirdLogin(Map params) {
        return mSettingAble.unBindThirdLogin(params);
    }

    @Override
    public Observable<Result<Boolean>> checkPwd(Map params) {
        // The raw Map is forwarded without any checks, so its keys and values are read only by the
        // settings delegate. The Boolean in the Result carries the verification outcome.
        return mSettingAble.checkPwd(params);
    }

    @Override
    public Observable<Result> doSign(Map params) {
        return mSettingAble.doSign(params);
    }

    @Override
    public Observable<Result> getUnBindVerify(Map params) {
        return mSettingAble.getUnBindVerify(params);
    }

    @Override
    public Observable<Result<String>> checkUnBindVerify(Map params) {
        // Unlike getUnBindVerify, this call returns a String in its Result. That value comes
        // straight from the settings delegate.
        return mSettingAble.checkUnBindVerify(params);
    }

    @Override
    public Observable<Result<String>> downloadFile(String url, String dir) {
        // Download and upload calls start here and go to the file-transfer delegate. dir and the
        // file paths are passed on unchanged.
        return mDownUploadAble.downloadFile(url, dir);
    }

    @Override
    public Observable<Result<String>> uploadFile(String file, String url) {
        return mDownUploadAble.uploadFile(file, url);
    }

    @Override
    public Observable<Result<List<String>>> uploadFiles(String url, List<String> parts) {
        return mDownUploadAble.uploadFiles(url, parts);
    }

    @Override
    public Observable<Result<WalletInfo>> getWallet() {
        // Wallet calls start here. The two IM upload methods that follow still go to the
        // file-transfer delegate, not to the wallet one.
        return mWalletAble.getWallet();
    }

    @Override
    public Observable<Result<List<String>>> uploadImFiles(String url, List<String> parts) {
        return mDownUploadAble.uploadImFiles(url, parts);
    }

    @Override
    public Observable<Result<String>> uploadImFile(String file, String url) {
        // A single-file IM upload returns a String Result, while uploadImFiles above returns a
        // list for its list of parts.
        return mDownUploadAble.uploadImFile(file, url);
    }

    @Override
    public Observable<List<Account>> getAccounts() {
        return null;
    }

    @Override
    public Observable<Long> insertAccount(Account account) {
        return null;
    }

    @Override
    public Observable<Result<WalletHistory>> getHistory(Map map) {
        // The raw Map is passed unchanged, so any paging or filter keys are read by the wallet
        // delegate.
        return mWalletAble.getHistory(map);
    }

    @Override
    public Observable<Result<List<WalletHistory.TradeType>>> getTradeType(Map map) {
        return mWalletAble.getTradeType(map);
    }

    @Override
    public Observable<Result<RechargeWay.RecharRule>> getRecharRule() {
        return mWalletAble.getRecharRule();
    }

    @Override
    public Observable<Result<PayParams>> createPayNo(RechargeWay rechargeWay) {
        return mWalletAble.createPayNo(rechargeWay);
    }

    @Override
    public Observable<Result<RechargeWay.RechargeHistory>> getRechargeHistory(String params) {
        return mWalletAble.getRechargeHistory(params);
    }

    @Override
    public Observable<Result<List<Withdrawals.WithdrawalsItem>>> getWithdraItems(String walletType) {
        return mWalletAble.getWithdraItems(walletType);
    }

    @Override
    public Observable<Result<WithdrawalsInfo>> getWithdrawsRule(String type) {
        return mWalletAble.getWithdrawsRule(type);
    }

    @Override
    public Observable<Result> addWithdraws(WithdrawalsInfo.Info info) {
        return mWalletAble.addWithdraws(info);
    }

    @Override
    public Observable<Result<WithdrawalsInfo.Record>> getWithdrawsHistory(int page, String type, String params) {
        // page is the only int parameter in the wallet group. It, type and params are forwarded in
        // the same order they arrive.
        return mWalletAble.getWithdrawsHistory(page,type,params);
    }

    @Override
    public Observable<Result<TransferFeeBean>> getTransferRule() {
        return mWalletAble.getTransferRule();
    }

    @Override
    public Observable<Result> addTransferInfo(TransferFeeBean.TransferInfo transferInfo) {
        return mWalletAble.addTransferInfo(transferInfo);
    }

    @Override
    public Observable<Result<TransferFeeBean.TransferRecord>> getTransferRecode(String param) {
        return mWalletAble.getTransferRecode(param);
    }

    @Override
    public Observable<Result> cancelWithdrawsOrder(String params) {
        return mWalletAble.cancelWithdrawsOrder(params);
    }

    @Override
    public Observable<Result> reportException(AppExceptionInfo info) {
        // Exception reports use their own delegate, separate from the wallet and settings
        // delegates.
        return mExceptionAble.reportException(info);
    }
}
