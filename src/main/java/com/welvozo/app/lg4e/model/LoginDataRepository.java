/*
 * Singleton repository for login and registration. Each contract method forwards to a network
 * contract or a local account store and passes the resulting Observable through io_main, so the
 * work runs on the IO scheduler and results reach the subscriber on the Android main thread. The
 * login-style calls (login, verifyLogin, loginBySms, both autoLogin forms and getThirdPartyInfo)
 * also use doOnNext to make the returned account the application's current account and save it on
 * a separate subscription, and all but getThirdPartyInfo start an IM login. Errors in those side
 * subscriptions are only logged by failure, so the caller's subscriber sees just the main stream.
 */
package com.welvozo.app.lg4e.model;

import android.text.TextUtils;
import android.util.Log;

import com.welvozo.app.AppApplication;
import com.welvozo.app.ImManager;
import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.db.DBHelper;
import com.welvozo.app.im.model.db.dao.AccountDao;
import com.welvozo.app.im.pojo.UserInfo;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.lg4e.model.impl.local.AccountImpl;
import com.welvozo.app.lg4e.model.impl.local.LgLocalContract;
import com.welvozo.app.lg4e.model.impl.net.LgNetContract;
import com.welvozo.app.lg4e.model.impl.net.LoginRegister;
import com.welvozo.app.lg4e.pojo.RegisterInfo;
import com.welvozo.app.pojo.RegisterResultBean;
import com.welvozo.app.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LoginDataRepository implements LoginDataContract {


    private static final String TAG = "LoginDataRepository";

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile LoginDataRepository mModelRepository;
    //数据库访问器
    private AccountDao mAccountDao = DBHelper.getInstance().getAccountDao();


    private AppApplication application;

    /**
     * Private, so only getInstance creates the network and local contract implementations that
     * every method forwards to.
     */
    private LoginDataRepository() {
        application = AppApplication.getInstance();
        mNetContract = new LoginRegister();
        mLocalContract = new AccountImpl();
    }

    /**
     * The first check skips the lock once the instance exists; the second, inside the lock, stops
     * two threads that both saw null from each building one.
     */
    public static LoginDataRepository getInstance() {
        if (mModelRepository == null) {
            synchronized (LoginDataRepository.class) {
                if (mModelRepository == null) {
                    mModelRepository = new LoginDataRepository();
                }
            }
        }
        return mModelRepository;
    }

    /**
     * 网络
     */
    private LgNetContract mNetContract;

    /**
     * 本地
     */
    private LgLocalContract mLocalContract;


    /**
     * 获取注册手机号规则
     *
     * @param nextSubscriber
     */
    @Override
    public void mobileRequire(NextSubscriber<RegisterInfo> nextSubscriber) {
        mNetContract.mobileRequire()
                .compose(LoginDataRepository.<RegisterInfo>io_main())
                .subscribe(nextSubscriber);
    }

    @Override
    public Account getCurrentAccount() {
        return mLocalContract.getCurrentAccount();
    }

    @Override
    public void deleteByAccount(Account account, NextSubscriber<Boolean> nextSubscriber) {
        mLocalContract.deleteByAccount(account).compose(io_main()).subscribe(nextSubscriber);
    }

    @Override
    public void getAccounts(NextSubscriber<List<Account>> nextSubscriber) {
        mLocalContract.getAccounts().compose(io_main()).subscribe(nextSubscriber);
    }

    @Override
    public void getThirdPartyInfo(final Map map, NextSubscriber<Account> nextSubscriber) {
        // The account is adopted only when its status is 1 and no other user is signed in: there
        // is no current account, its userName is empty, or the userNames match. A result for a
        // different signed-in user still reaches the subscriber but changes nothing stored.
        mNetContract.getThirdPartyInfo(map).doOnNext((account) -> {
            Account account2 = application.getAccount();
            if (account.status == 1
                    && (account2 == null
                    || TextUtils.isEmpty(account2.userName)
                    || account2.userName.equals(account.userName))) {
                application.setAccount(account);
                // When no login user is set, userName stands in for it, so the saved row always
                // carries one.
                if (TextUtils.isEmpty(account.getLoginUser())) {
                    account.setLoginUser(account.getUserName());
                }
                saveLoginAccountToDb(account);
            }
        }).compose(LoginDataRepository.<Account>io_main()).subscribe(nextSubscriber);
    }

    /**
     * A null account returns at once. Otherwise the save runs on an IO thread apart from the
     * caller's stream, so the subscriber may get the account before its row is written.
     */
    private void saveLoginAccountToDb(Account account) {
        if (null == account) return;
        Observable.fromArray(account)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Account>() {
                    @Override
                    public void accept(Account account) throws Exception {
                        // Rows matching either the inner account or the account value are fetched
                        // before anything is changed; they decide between insert, update and
                        // replace below.
                        List<Account> accounts = mAccountDao.queryBuilder().whereOr(AccountDao.Properties.InnerAccount.eq(account.getInnerAccount()), AccountDao.Properties.Account.eq(account.getAccount())).build().forCurrentThread().list();

                        //更新这次登录的账号
                        account.setCreateTime(System.currentTimeMillis() / 1000);
                        // validate needs a creation time, so the time must be set just before this
                        // check. An invalid account returns here, before any current flag has been
                        // cleared.
                        if(!validate(account)) return;

                        //删除上    一次登录的设置
                        List<Account> temp = mAccountDao.queryBuilder().where(AccountDao.Properties.Current.eq("1")).build().forCurrentThread().list();
                        // Every row now marked current is cleared, so after the save only this
                        // account holds the flag.
                        if (temp != null && temp.size() > 0) {
                            for (int i = 0; i < temp.size(); i++) {
                                temp.get(i).setCurrent(0);
                            }
                            mAccountDao.updateInTx(temp);
                        }

                        // The flag is set on the object itself, so an insert or update writes it
                        // into the row.
                        account.setCurrent(1);
                        AppApplication.getInstance().setAccount(account);

                        LogUtil.d("xucc","save Account="+account.toString());

                        //没有就插入数据库
                        if (accounts == null || accounts.size() == 0) {
                            LogUtil.d("xucc","insert account");
                            mAccountDao.insert(account);
                        } else {//已有帐号就修改相应数据库属性
                            LogUtil.d("xucc","update account");
                            // With one match the existing id is reused so update overwrites that
                            // row. With two, say one matching by inner account and another by
                            // account, both are deleted and a single fresh row is inserted.
                            if (accounts.size() == 1) {
                                account.setId(accounts.get(0).getId());
                                mAccountDao.update(account);
                            } else {
                                mAccountDao.deleteInTx(accounts);
                                mAccountDao.insert(account);
                            }
                        }
                    }
                }, this::failure);

    }

    /**
     * 验证字段合规性
     */
    private boolean validate(Account account) {
        // The null check on account comes first so the getters below are never called on null. All
        // five fields must be non-null; empty strings still pass.
        return (account != null) && (account.getAccessToken() != null) && (account.getInnerAccount() != null)
                && (account.getAccount() != null) && (account.getNickName() != null) && (account.getCreateTime() != null);
    }

    @Override
    public void bindUser(Map map, NextSubscriber<Boolean> nextSubscriber) {
        mNetContract.bindUser(map).compose(io_main()).subscribe(nextSubscriber);
    }

    @Override
    public void autoLogin(NextSubscriber<String> nextSubscriber) {
        // With no stored account, or one without an inner account, the stream emits an empty
        // string and no network call is made. Otherwise the account becomes current before the
        // server replies.
        mLocalContract.getAutoLoginAccount().flatMap((account) -> {
            if (account == null || TextUtils.isEmpty(account.innerAccount)) {
                LogUtil.i(TAG, "==========11111==");
                return Observable.just("");
            }
            LogUtil.i(TAG, "==========1222==");
            application.setAccount(account);
            // An empty reply clears the access token and skips the IM login. Both branches save
            // the account, so the token that is stored matches what the server returned.
            return mNetContract.autoLogin().doOnNext((result) -> {
                if (!TextUtils.isEmpty(result)) {
                    // isTrue holds when the reply is anything but the literal "true". A
                    // 32-character reply therefore replaces the access token, while "true" or a
                    // reply of 10 characters or fewer keeps the old one.
                    boolean isTrue = !result.equals("true");
                    boolean lengthLg10 = result.length() > 10;
                    if (isTrue && lengthLg10) {
                        account.setAccessToken(result);
                    }
                    easeLogin(account);
                    mLocalContract.insertOrUpdateAccount(account).subscribe(this::success, this::failure);
                } else {
                    account.accessToken = "";
                    mLocalContract.insertOrUpdateAccount(account).subscribe(this::success, this::failure);
                }
            });
        }).compose(LoginDataRepository.<String>io_main()).subscribe(nextSubscriber);
    }

    @Override
    public void autoLogin(Account account, NextSubscriber<String> nextSubscriber) {
        LogUtil.i(TAG, String.valueOf(account));
        // This early exit emits the empty string on the caller's thread, since it does not pass
        // through io_main.
        if (account == null || TextUtils.isEmpty(account.innerAccount)) {
            Observable.just("").subscribe(nextSubscriber);
            return;
        }
        // Unlike the no-argument form, the login user is reset from userName, and the account
        // becomes current only after the server answers, in both branches.
        account.loginUser = account.userName;

        mNetContract.autoLogin().doOnNext((result) -> {
            if (!TextUtils.isEmpty(result)) {
                boolean isTrue = !result.equals("true");
                boolean lengthLg10 = result.length() > 10;
                if (isTrue && lengthLg10) {
                    account.setAccessToken(result);
                }
                easeLogin(account);
            } else {
                account.accessToken = "";
            }
            // Runs even when the reply was empty, so a cleared token becomes the application's
            // current state and is saved as well.
            application.setAccount(account);
            mLocalContract.insertOrUpdateAccount(account).subscribe(this::success, this::failure);
        }).compose(LoginDataRepository.<String>io_main()).subscribe(nextSubscriber);
    }

    @Override
    public void insertOrUpdateAccount(Account account, NextSubscriber<Boolean> nextSubscriber) {
        mLocalContract.insertOrUpdateAccount(account).compose(io_main()).subscribe(nextSubscriber);
    }


    @Override
    public void findPwd(String accountVal, String randCode, String password, String surepassword, String type, NextSubscriber<Boolean> nextSubscriber) {
        mNetContract.findPwd(accountVal, randCode, password, surepassword, type).compose(io_main()).subscribe(nextSubscriber);
    }

    @Override
    public void getRegisterRule(NextSubscriber<String> nextSubscriber) {
        mNetContract.getRegisterRule().compose(io_main()).subscribe(nextSubscriber);
    }

    @Override
    public void checkMobile(String mobile, NextSubscriber<Boolean> nextSubscriber) {
        mNetContract.checkMobile(mobile).compose(io_main()).subscribe(nextSubscriber);
    }

    @Override
    public void login(String username, String password, String geetest, String deviceuuid, String loginType, NextSubscriber<Account> nextSubscriber) {
        mNetContract.login(username, password, geetest, deviceuuid, loginType)
                .doOnNext((item)  -> {
                    LogUtil.i(TAG, "==============================");
                    // A result without an inner account passes to the subscriber untouched: it is
                    // not set as current, not saved and not logged in to IM.
                    if (item.innerAccount != null) {
                        LogUtil.i(TAG, "==============================222222222222222");
                        item.setLoginUser(username);
                        application.setAccount(item);
                        LogUtil.i(TAG, item.toString());
                        //保存数据
                        mLocalContract.insertOrUpdateAccount(item).subscribe(this::success, this::failure);
                        easeLogin(item);
                    }
                }).compose(io_main()).subscribe(nextSubscriber);
    }

    @Override
    public void verifyLogin(String account, Map<String, String> postData, NextSubscriber<Account> nextSubscriber) {
        // The account argument is never sent; only postData goes to the server, and the account
        // string is stored as the login user.
        mNetContract.verifyLogin(postData)
                .doOnNext((item)  -> {
                    LogUtil.i(TAG, "==============================");
                    if (item.innerAccount != null) {
                        LogUtil.i(TAG, "==============================222222222222222");
                        item.setLoginUser(account);
                        application.setAccount(item);
                        LogUtil.i(TAG, item.toString());
                        //保存数据
                        mLocalContract.insertOrUpdateAccount(item).subscribe(this::success, this::failure);
                        easeLogin(item);
                    }
                }).compose(io_main()).subscribe(nextSubscriber);
    }
    /**
     * 登录 IM 服务
     */
    private void easeLogin(Account account) {
        LogUtil.i(TAG, "==============================" + account.toString());
        // The empty callback ignores the IM result, so an IM login failure never affects the login
        // stream or the saved account.
        ImManager.getInstance().imLogin(account, (resultCode, msg) -> {
        });
    }

    @Override
    public void register(Map map, NextSubscriber<RegisterResultBean> nextSubscriber) {
        mNetContract.register(map).compose(io_main()).subscribe(nextSubscriber);
    }

    @Override
    public void registerCheck(Map map, NextSubscriber<Boolean> nextSubscriber) {
        mNetContract.registerCheck(map).compose(io_main()).subscribe(nextSubscriber);
    }

    @Override
    public void loginBySms(String phoneNo, String smsCode, NextSubscriber<Account> nextSubscriber) {
        mNetContract.loginBySms(phoneNo, smsCode).doOnNext(account -> {
            // Unlike login and verifyLogin, no login user is set here, so the account is saved
            // with whatever the server returned.
            if (account.innerAccount != null) {
                application.setAccount(account);
                easeLogin(account);
                mLocalContract.insertOrUpdateAccount(account).subscribe(this::success, this::failure);
            }
        }).compose(io_main()).subscribe(nextSubscriber);
    }

    @Override
    public void getVerify(String phoneNo, NextSubscriber<Boolean> nextSubscriber) {
        mNetContract.getVerify(phoneNo).compose(io_main()).subscribe(nextSubscriber);
    }

    @Override
    public void getVerify(String phoneNo, String type, NextSubscriber<Boolean> nextSubscriber) {
        mNetContract.getVerify(phoneNo, type).compose(io_main()).subscribe(nextSubscriber);
    }

    @Override
    public void getEmailVerify(String email, String type, NextSubscriber<Object> nextSubscriber) {
        mNetContract.getEmailVerify(email, type).compose(io_main()).subscribe(nextSubscriber);
    }

    @Override
    public void getRegistVerify(String phoneNo, NextSubscriber<Boolean> nextSubscriber) {
        mNetContract.getRegistVerify(phoneNo).compose(io_main()).subscribe(nextSubscriber);
    }

    @Override
    public void verifySmsCode(String phoneNo, String smsCode, NextSubscriber<Boolean> nextSubscriber) {
        mNetContract.verifySmsCode(phoneNo, smsCode).compose(io_main()).subscribe(nextSubscriber);
    }

    @Override
    public void getUserInfo(String id, String from, NextSubscriber<UserInfo> nextSubscriber) {
        mNetContract.getUserInfo(id, from).compose(io_main()).subscribe(nextSubscriber);
    }

    @Override
    public void getGeetestConf(NextSubscriber<JSONObject> nextSubscriber) {
        mNetContract.getGeetestConf().compose(io_main()).subscribe(nextSubscriber);
    }

    /**
     * No-op success handler for the fire-and-forget save subscriptions, whose results nothing
     * reads.
     */
    private void success(Object result) {
    }

    /**
     * Passing this as the error handler means errors from side subscriptions are only logged
     * rather than sent to RxJava's global error handler.
     */
    private void failure(Throwable throwable) {
        LogUtil.i(TAG, Log.getStackTraceString(throwable));
    }

    /**
     * io 》 主线程
     *
     * @param <T>
     * @return
     */
    public static <T> ObservableTransformer<T, T> io_main() {
        // Shared by every public method, so the subscribe work always starts on an IO thread and
        // each NextSubscriber is called on the main thread.
        return upstream ->
                upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());

    }

}
