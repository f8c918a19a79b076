/*
 * Implements the login, registration, SMS verification and password-recovery calls. Each method
 * builds a request map with getRequest and passes it to a Retrofit-made LoginRegisterService,
 * returning that Observable. Password login, SMS login and auto-login add a doOnNext that persists
 * the returned account when the result is successful and carries data. saveLoginAccountToDb clears
 * the Current flag on stored rows, marks the new account current, caches it in AppApplication and
 * inserts or updates its row on the io scheduler. A failed password login instead runs
 * reSetAccount, which clears the current flags and the cached login account.
 */
package com.welvozo.app.model.impl;

import com.welvozo.app.AppApplication;
import com.welvozo.app.base.model.http.bean.Request;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.model.impl.BaseImpl;
import com.welvozo.app.im.model.db.DBHelper;
import com.welvozo.app.im.model.db.dao.AccountDao;
import com.welvozo.app.im.pojo.RegisterRequest;
import com.welvozo.app.im.pojo.UserInfo;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.model.ModelContact;
import com.welvozo.app.model.net.service.LoginRegisterService;
import com.welvozo.app.utils.LogUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;

public class LoginRegisterImpl extends BaseImpl implements ModelContact.LoginRegister {

    /**
     * Created once from the Retrofit instance inherited from BaseImpl and shared by every request
     * method.
     */
    private LoginRegisterService mLoginRegisterService;

    /**
     * greenDAO access to stored accounts, used both by the response handlers and by the io-thread
     * save.
     */
    private AccountDao mAccountDao;


    public LoginRegisterImpl() {
        mLoginRegisterService = mRetrofit.create(LoginRegisterService.class);
        mAccountDao = DBHelper.getInstance().getAccountDao();
    }

    @Override
    public Observable<Result<Account>> autoLogin() {

        // The account cached in AppApplication decides whether an auto-login request is sent at
        // all.
        final Account loginAccount = AppApplication.getInstance().getAccount();

        if(loginAccount == null){

            // With no cached account no network call is made; subscribers get a status 0 result
            // with an explanatory info string instead of an error.
            return Observable.fromCallable(new Callable<Result<Account>>() {
                @Override
                public Result<Account> call() throws Exception {
                    Result<Account> result = new Result<Account>();
                    result.setStatus(0);
                    result.setInfo("no login records");
                    return result;
                }
            });
        }

        // Auto-login passes no extra keys of its own.
        Request request = getRequest(null, null);

        return mLoginRegisterService.autoLogin(request.map)
                .map(new Function<Result, Result<Account>>() {
                    @Override
                    public Result<Account> apply(Result result) throws Exception {
                        Result<Account> result_1 = new Result<Account>();
                        result_1.setStatus(result.getStatus());
                        result_1.setInfo(result.getInfo());
                        result_1.setData(loginAccount);
                        return result_1;
                    }
                })
                .doOnNext(result -> {
                    // Data is the non-null cached account here, so in practice the success status
                    // alone decides whether it is re-saved.
                    if(result != null && result.isSuccess() && result.getData() != null){
                        saveLoginAccountToDb(result);


                    }

        }) ;
    }

    @Override
    public Observable<Result<Account>> login(String name, String passwd) {

        // Values follow the same order as their keys; APPAUTH is always sent as an empty string.
        Request request = getRequest(new String[]{"name", "passwd", "APPAUTH"},
                new String[]{name, passwd, ""});

        return mLoginRegisterService.login(request.map)
                .doOnNext(result -> {
                    if(result != null && result.isSuccess() && result.getData() != null){
                        saveLoginAccountToDb(result);
                    } else if(!result.isSuccess()){
                        reSetAccount();
                    }
                });
    }

    /**
     * Rejects the account if it or any of its access token, inner account, account, nickname or
     * create time is null; a response without a nickname, for example, is never stored or cached.
     */
    private boolean validate(Account account){
        if(account == null)
            return false;
        if(account.getAccessToken() == null)
            return false;
        if(account.getInnerAccount() == null)
            return false;
        if(account.getAccount() == null)
            return false;
        if(account.getNickName() == null)
            return false;
        if(account.getCreateTime() == null)
            return false;
        return true;
    }

    /**
     * Runs on the thread that delivers the login result, unlike the io-thread save below.
     */
    private void reSetAccount(){
        // 更改当前用户
        List<Account> temp = mAccountDao.queryBuilder()
                .where(AccountDao.Properties.Current.eq("1"))
                .build()
                .forCurrentThread()
                .list();
        // With no current rows the update transaction is skipped, but the cached login account is
        // still cleared.
        if(temp != null && temp.size() > 0){

            for (int i=0;i < temp.size();i++)
            {
                Account a = temp.get(i);
                a.setCurrent(0);
            }
            mAccountDao.updateInTx(temp);
        }
        AppApplication.getInstance().clearLoginAccount();
    }

    /**
     * Subscribes and returns at once, so the caller's login stream does not wait for the database
     * work; save errors are only logged, never passed to that stream.
     */
    private void saveLoginAccountToDb(Result<Account> result){

        // fromArray with one account emits a single item, and subscribeOn moves the queries and
        // writes onto the io scheduler.
        Observable.fromArray(result.getData())
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Account>() {
                    @Override
                    public void accept(Account account) throws Exception {

                        // Existing rows match by inner account or by account name, so a row is
                        // found even if only one of the two matches.
                        List<Account> list = mAccountDao.queryBuilder()
                                .whereOr(AccountDao.Properties.InnerAccount.eq(account.getInnerAccount())
                                        , AccountDao.Properties.Account.eq(account.getAccount()))
                                .build()
                                .forCurrentThread()
                                .list();

                        // 更改当前用户
                        List<Account> temp = mAccountDao.queryBuilder()
                                .where(AccountDao.Properties.Current.eq("1"))
                                .build()
                                .forCurrentThread()
                                .list();
                        // Current flags are cleared before validation, so if validation fails
                        // below no row stays current and AppApplication is left unchanged.
                        if(temp != null && temp.size() > 0){
                            for (int i=0;i < temp.size();i++)
                            {
                                Account a = temp.get(i);
                                a.setCurrent(0);
                            }

                            mAccountDao.updateInTx(temp);
                        }

                        // 存数据
                        account.setCreateTime(System.currentTimeMillis() / 1000);
                        // Create time was just set, so this check depends on the token, ids and
                        // nickname from the server.
                        if (!validate(account)) {
                            return;
                        }
                        account.setCurrent(1);

                        // The cache is updated before the database write finishes.
                        AppApplication.getInstance().setAccount(account);

                        LogUtil.d("xucc", "save Account="+account.toString());

                        // Zero matches insert a new row. One match reuses its id so update
                        // overwrites that row. Two or more, for example one row matching the inner
                        // account and another the account name, are all deleted and replaced by a
                        // single insert.
                        if (list == null || list.size() == 0) {
                            LogUtil.d("xucc", "insert account");
                            mAccountDao.insert(account);
                        } else {
                            LogUtil.d("xucc", "update account");
                            if (list.size() == 1) {
                                account.setId(list.get(0).getId());
                                mAccountDao.update(account);
                            } else {
                                mAccountDao.deleteInTx(list);
                                mAccountDao.insert(account);
                            }
                        }
                    }
                }, throwable -> LogUtil.d("xucc", "save account error: " + throwable));

    }

    @Override
    public Observable<Result<Account>> loginBySms(String mobile, String verify) {
        // The mobile number is sent under the key name.
        Request request = getRequest(new String[]{"name", "verify", "APPAUTH"},
                new String[]{mobile,verify,""});
        return mLoginRegisterService.loginBySms(request.map)
                .doOnNext(result -> {
                    // There is no failure branch here, so a failed SMS login leaves stored
                    // accounts and the cache untouched.
                    if(result != null && result.isSuccess() && result.getData() != null){
                        saveLoginAccountToDb(result);
                    }

                });
    }

    @Override
    public Observable<Result> register(RegisterRequest registerRequest) {

        // Each getter result is paired by position with its key; APPAUTH is again empty.
        Request request = getRequest(new String[]{"intro", "nickname", "mobile", "verify",
                        "passwd_one",  "APPAUTH"},
                new String[]{registerRequest.getIntro(), registerRequest.getNickname(),
                        registerRequest.getMobile(), registerRequest.getVerify(),
                        registerRequest.getPasswd_one(),   ""});

        return mLoginRegisterService.register(request.map);
    }

    @Override
    public Observable<Result> getSmsVerify(String code) {

        // The code argument is sent as the mobile number, with no type key, unlike
        // getRegistSmsVerify.
        Request request = getRequest(new String[]{"mobile"}, new String[]{code});
        return mLoginRegisterService.getSmsVerify(request.map);
    }

    @Override
    public Observable<Result> getRegistSmsVerify(String mobile) {
        // Same endpoint as getSmsVerify, with type fixed to reg for registration.
        Request request = getRequest(new String[]{"mobile", "type"}, new String[]{mobile, "reg"});
        return mLoginRegisterService.getSmsVerify(request.map);
    }

    @Override
    public Observable<Result> findPwd(String code, String password, String verify) {
        // type, mode and verify_type are fixed values, code is sent as the mobile number and email
        // is always empty.
        Request request = getRequest(new String[]{"type", "mode", "mobile", "email", "password", "verify", "verify_type"}, new String[]{"1", "1", code, "", password, verify, "4"});
        return mLoginRegisterService.findPwd(request.map);
    }

    @Override
    public Observable<Result> checkSms(String code, String verify) {
        Request request = getRequest(new String[]{"mobile", "verify"}, new String[]{code, verify});
        return mLoginRegisterService.checkSms(request.map);
    }

    @Override
    public Observable<Result<UserInfo>> getUserInfo(String token, String username) {
        // The token argument is not put into the request; only the username is sent.
        Request request = getRequest(new String[]{"username"}, new String[]{username});
        return mLoginRegisterService.getUserInfo(request.map);
    }
}
