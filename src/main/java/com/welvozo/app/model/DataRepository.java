/*
 * Singleton entry point that implements the six DataContract interfaces (WeiXin, AccountDao,
 * LoginRegister, SettingAble, DownUploadAble and WalletAble) by delegating to the ModelRepository
 * singleton. For nearly every request it calls the ModelRepository method of the same name with
 * the arguments unchanged. It then passes the Observable it gets back, together with the caller's
 * Consumer, to toSubscribe inherited from DataRepositoryBase. Callers therefore never get data as
 * a return value; results arrive through the Consumer they supplied. Besides the single instance
 * and the two references its constructor fills in, the class keeps no state between requests, so
 * calls can be made in any order.
 */
package com.welvozo.app.model;

import android.content.Context;

import com.welvozo.app.AppApplication;
import com.welvozo.app.base.model.DataRepositoryBase;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.pay.PayParams;
import com.welvozo.app.im.pojo.RegisterRequest;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.my.Withdrawals;
import com.welvozo.app.pojo.Address;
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
 * 负责分发调用
 */

public class DataRepository extends DataRepositoryBase implements DataContract.WeiXin, DataContract.AccountDao,
    DataContract.LoginRegister, DataContract.SettingAble, DataContract.DownUploadAble, DataContract.WalletAble {

    private final String TAG = "DataRepository";

    /**
     * Holds the one instance. volatile makes the fully constructed object visible to other threads
     * once it is published, which the unlocked first null check in getInstance relies on.
     */
    private static volatile DataRepository mDataRepository;

    private Context mContext;
    /**
     * Model layer that every forwarding method calls. It is set once in the constructor and never
     * reassigned, so all requests share the same ModelRepository instance.
     */
    private ModelRepository mRepository;

    /**
     * Private so that instances come only from getInstance. It reads the application context
     * rather than an activity context and fetches the ModelRepository singleton. Since it runs
     * only once, both stay fixed for the life of the process.
     */
    private DataRepository() {
        mContext = AppApplication.getInstance().getApplicationContext();
        mRepository = ModelRepository.getInstance();
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test keeps a thread that waited on the lock from building another instance. For
     * example, if two threads both see null, the first creates the object inside the lock, and the
     * second enters, finds it non-null and returns the same object.
     */
    public static DataRepository getInstance() {
        if (mDataRepository == null) {
            synchronized (DataRepository.class) {
                if (mDataRepository == null) {
                    mDataRepository = new DataRepository();
                }
            }
        }
        return mDataRepository;
    }

    /**
     * Unlike the other forwarding methods, this one takes no Consumer and does not go through
     * toSubscribe, so nothing comes back to the caller here. Whatever
     * ModelRepository.getAccessToken does with the code is the whole effect.
     */
    @Override
    public void getAccessToken(String code) {
        mRepository.getAccessToken(code);
    }

    /**------------------------account contact---------------------------------**/
    @Override
    public void deleteAccount(Long id) {

    }

    @Override
    public Observable<List<Account>> getAccounts(Consumer consumer) {
        return null;
    }

    @Override
    public Observable<Long> insertAccount(Account account, Consumer consumer) {
        return null;
    }

    /**
     * The Observable from the model's getLoginAccount goes to toSubscribe along with the typed
     * Consumer, so the Result<Account> reaches the caller only through that Consumer.
     */
    @Override
    public void getLoginAccount(Consumer<Result<Account>> mIData) {
        toSubscribe(mRepository.getLoginAccount(),mIData);
    }

    @Override
    public void updateAccount(Account account, Consumer consumer) {

    }
    /**---------------------------------------------------------------------------------------**/


    /**---------------------------wallet----------------------------------**/
    @Override
    public void getWallet(Consumer<Result<WalletInfo>> consumer) {
        // The wallet calls from here down to cancelWithdrawsOrder all follow one pattern: get the
        // Observable from ModelRepository with the same arguments, then hand it and the consumer
        // to toSubscribe.
        toSubscribe(mRepository.getWallet(),consumer);
    }

    /**
     * The raw Map is passed through untouched, so its keys and values must already be what
     * ModelRepository.getTradeType expects; nothing here validates it.
     */
    @Override
    public void getTradeType(Map params, Consumer<Result<List<WalletHistory.TradeType>>> consumer) {
        toSubscribe(mRepository.getTradeType(params),consumer);
    }

    @Override
    public void getHistory(Map params, Consumer<Result<WalletHistory>> consumer) {
        toSubscribe(mRepository.getHistory(params),consumer);
    }

    @Override
    public void getRecharRule(Consumer<Result<RechargeWay.RecharRule>> consumer) {
        toSubscribe(mRepository.getRecharRule(),consumer);
    }

    @Override
    public void createPayNo(RechargeWay way, Consumer<Result<PayParams>> consumer) {
        toSubscribe(mRepository.createPayNo(way),consumer);
    }

    @Override
    public void getRechargeHistory(String userId, Consumer<Result<RechargeWay.RechargeHistory>> consumer) {
        toSubscribe(mRepository.getRechargeHistory(userId),consumer);
    }

    @Override
    public void getWithdrawsRule(String userId, Consumer<Result<WithdrawalsInfo>> consumer) {
        toSubscribe(mRepository.getWithdrawsRule(userId),consumer);
    }

    @Override
    public void getWithdraItems(String userId, Consumer<Result<List<Withdrawals.WithdrawalsItem>>> consumer) {
        toSubscribe(mRepository.getWithdraItems(userId),consumer);
    }

    @Override
    public void addWithdraws(WithdrawalsInfo.Info info, Consumer<Result> consumer) {
        toSubscribe(mRepository.addWithdraws(info),consumer);
    }

    /**
     * The three filters are forwarded by position as plat, type, status. If a call site swapped
     * type and status, it would still compile, since both are String, and the model would receive
     * them in swapped roles.
     */
    @Override
    public void getWithdrawsHistory(int plat, String type, String status, Consumer<Result<WithdrawalsInfo.Record>> consumer) {
        toSubscribe(mRepository.getWithdrawsHistory(plat,type,status),consumer);
    }

    @Override
    public void getTransferRule(Consumer<Result<TransferFeeBean>> consumer) {
        toSubscribe(mRepository.getTransferRule(),consumer);
    }

    @Override
    public void addTransferInfo(TransferFeeBean.TransferInfo transferInfo, Consumer<Result> consumer) {
        toSubscribe(mRepository.addTransferInfo(transferInfo),consumer);
    }

    @Override
    public void getTransferRecode(String userId, Consumer<Result<TransferFeeBean.TransferRecord>> consumer) {
        toSubscribe(mRepository.getTransferRecode(userId),consumer);
    }

    @Override
    public void cancelWithdrawsOrder(String userId, Consumer<Result> consumer) {
        toSubscribe(mRepository.cancelWithdrawsOrder(userId),consumer);
    }

    /**---------------------------------------------------------------------------------------**/


    /**-------------------------login register-------------------------------------**/
    @Override
    public void autoLogin(Consumer mIData) {
        // The login and register methods take a raw Consumer, so the compiler does not check it
        // against the element type of the Observable the model returns. The caller's consumer must
        // accept whatever that Observable emits.
        toSubscribe(mRepository.autoLogin(),mIData);
    }

    @Override
    public void login(String userName, String pwd, Consumer mIData) {
        // userName and pwd are forwarded as given, with no trimming or empty check here; any such
        // validation happens in the caller or the model.
        toSubscribe(mRepository.login(userName, pwd),mIData);
    }

    @Override
    public void findPwd(String mobile, String pwd, String code, Consumer mIData) {
        // Forwarded as mobile, pwd, code, matching the model call. All three are Strings, so a
        // swapped order at a call site would still compile.
        toSubscribe(mRepository.findPwd(mobile, pwd, code),mIData);
    }

    @Override
    public void loginBySms(String mobile, String code, Consumer mIData) {
        toSubscribe(mRepository.loginBySms(mobile, code),mIData);
    }

    @Override
    public void register(RegisterRequest registerRequestBody, Consumer mIData) {
        toSubscribe(mRepository.register(registerRequestBody),mIData);
    }

    @Override
    public void getSmsVerify(String mobile, Consumer mIData) {
        toSubscribe(mRepository.getSmsVerify(mobile),mIData);
    }

    @Override
    public void getRegistSmsVerify(String mobile, Consumer mIData) {
        toSubscribe(mRepository.getRegistSmsVerify(mobile),mIData);
    }

    @Override
    public void checkSms(String mobile, String code, Consumer mIData) {
        toSubscribe(mRepository.checkSms(mobile, code),mIData);
    }

    /**
     * The file transfers use a typed Consumer of Result<String>, and the two strings reach the
     * model in the order received.
     */
    @Override
    public void downloadFile(String file, String code, Consumer<Result<String>> consumer) {
        toSubscribe(mRepository.downloadFile(file, code),consumer);
    }

    @Override
    public void uploadFile(String filePath, String code, Consumer<Result<String>> consumer) {
        toSubscribe(mRepository.uploadFile(filePath, code),consumer);
    }

    /**
     * Here code comes before the list of paths, the reverse of uploadFile's order. The consumer
     * expects a Result wrapping a List of Strings.
     */
    @Override
    public void uploadFiles(String code, List<String> filePaths, Consumer<Result<List<String>>> consumer) {
        toSubscribe(mRepository.uploadFiles(code, filePaths),consumer);
    }


    /**---------------------------setting------------------------------------**/
    @Override
    public void updatePwd(String password, String newPwd, String affirm, String code, String mobile, Consumer mIData) {
        // All five Strings are forwarded in the order password, newPwd, affirm, code, mobile. This
        // method does not compare any of them itself.
        toSubscribe(mRepository.updatePwd(password, newPwd, affirm, code, mobile),mIData);
    }

    @Override
    public void updateUserInfo(Account user, Consumer mIData) {
        toSubscribe(mRepository.updateUserInfo(user),mIData);
    }

    @Override
    public void userApprove(ApproveInfo params, Consumer mIData) {
        toSubscribe(mRepository.userApprove(params),mIData);
    }

    @Override
    public void getApproveState(String params, Consumer<Result<ApproveState>> mIData) {
        toSubscribe(mRepository.getApproveState(params),mIData);
    }

    @Override
    public void getBankList(Consumer<Result<List<Bank>>> mIData) {
        toSubscribe(mRepository.getBankList(),mIData);
    }

    @Override
    public void getBankCardList(Consumer<Result<BankCard>> mIData) {
        toSubscribe(mRepository.getBankCardList(),mIData);
    }

    @Override
    public void setDefaultBankCard(String params, Consumer<Result> mIData) {
        toSubscribe(mRepository.setDefaultBankCard(params),mIData);
    }

    @Override
    public void addBankCard(BankCard.Card body, Consumer<Result> mIData) {
        toSubscribe(mRepository.addBankCard(body),mIData);
    }

    @Override
    public void delBankCard(String cardId, Consumer<Result> mIData) {
        toSubscribe(mRepository.delBankCard(cardId),mIData);
    }

    @Override
    public void logout(Consumer<Result> mIData) {
        toSubscribe(mRepository.logout(),mIData);
    }

    /**
     * bindMobile, bindEmail, getBindStatus, unBindThirdLogin, doSign, checkPwd, getUnBindVerify
     * and checkUnBindVerify each pass a raw Map straight through, so the caller builds the request
     * fields. Only the consumer's Result type differs between them.
     */
    @Override
    public void bindMobile(Map params, Consumer<Result> mIData) {
        toSubscribe(mRepository.bindMobile(params),mIData);
    }

    @Override
    public void bindEmail(Map params, Consumer<Result> consumer) {
        toSubscribe(mRepository.bindEmail(params),consumer);
    }

    @Override
    public void getVersion(Consumer mIData) {
        toSubscribe(mRepository.getVersion(),mIData);
    }

    @Override
    public void getBindStatus(Map params, Consumer<Result<List<BindStatus>>> mIData) {
        toSubscribe(mRepository.getBindStatus(params),mIData);
    }

    @Override
    public void unBindThirdLogin(Map params, Consumer<Result> mIData) {
        toSubscribe(mRepository.unBindThirdLogin(params),mIData);
    }

    @Override
    public void doSign(Map params, Consumer<Result> mIData) {
        toSubscribe(mRepository.doSign(params),mIData);
    }

    @Override
    public void checkPwd(Map params, Consumer<Result<Boolean>> mIData) {
        toSubscribe(mRepository.checkPwd(params),mIData);
    }

    @Override
    public void getUnBindVerify(Map params, Consumer<Result> mIData) {
        toSubscribe(mRepository.getUnBindVerify(params),mIData);
    }

    @Override
    public void checkUnBindVerify(Map params, Consumer<Result<String>> mIData) {
        toSubscribe(mRepository.checkUnBindVerify(params),mIData);
    }

    @Override
    public void getUserInfo(String id, String token, Consumer mIData) {
        // The caller supplies both id and token; this method does not read stored login state, so
        // the caller must pass the token it holds.
        toSubscribe(mRepository.getUserInfo(id,token),mIData);
    }

    @Override
    public void setRobotName(String name, Consumer<Result> IData) {
        toSubscribe(mRepository.setRobotName(name),IData);
    }

    @Override
    public void getAdrList(Consumer mIData) {
        // The address calls use a raw Consumer. delAddr and setDeafultAddr take a String, while
        // updateAddr and addAddr take a whole Address object.
        toSubscribe(mRepository.getAdrList(),mIData);
    }

    @Override
    public void delAddr(String params, Consumer mIData) {
        toSubscribe(mRepository.delAddr(params),mIData);
    }

    @Override
    public void setDeafultAddr(String params, Consumer mIData) {
        toSubscribe(mRepository.setDeafultAddr(params),mIData);
    }

    @Override
    public void updateAddr(Address params, Consumer mIData) {
        toSubscribe(mRepository.updateAddr(params),mIData);
    }

    @Override
    public void addAddr(Address params, Consumer mIData) {
        toSubscribe(mRepository.addAddr(params),mIData);
    }

    @Override
    public void getAreaChild(String parentId, String navigationId, Consumer mIData) {
        // parentId and navigationId are forwarded in that order. Both are Strings, so the compiler
        // cannot catch them being swapped.
        toSubscribe(mRepository.getAreaChild(parentId, navigationId),mIData);
    }

}
