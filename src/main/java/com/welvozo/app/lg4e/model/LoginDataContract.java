/*
 * Declares the account, login, registration and verification operations that login screens call.
 * Only getCurrentAccount returns its value directly; every other method delivers its result later
 * to the NextSubscriber it is given. Success and failure both arrive through that subscriber, so
 * callers must keep it ready after the call returns.
 */
package com.welvozo.app.lg4e.model;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.pojo.UserInfo;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.lg4e.pojo.RegisterInfo;
import com.welvozo.app.pojo.RegisterResultBean;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface LoginDataContract {

    Account getCurrentAccount();

    void deleteByAccount(Account account, NextSubscriber<Boolean> nextSubscriber);

    void getAccounts(NextSubscriber<List<Account>> nextSubscriber);

    void getThirdPartyInfo(Map map, NextSubscriber<Account> nextSubscriber);

    void bindUser(Map map, NextSubscriber<Boolean> nextSubscriber);

    /**
     * This overload takes no account, so the implementation must find the stored account to log in
     * with itself.
     */
    void autoLogin(NextSubscriber<String> nextSubscriber);

    /**
     * This overload logs in with the account given; an account that is null or lacks an inner
     * account gives an empty string result.
     */
    void autoLogin(Account account, NextSubscriber<String> nextSubscriber);

    void insertOrUpdateAccount(Account account, NextSubscriber<Boolean> nextSubscriber);

    void findPwd(String accountVal, String randCode, String password, String surepassword, String type, NextSubscriber<Boolean> nextSubscriber);

    void getRegisterRule(NextSubscriber<String> nextSubscriber);

    void checkMobile(String mobile, NextSubscriber<Boolean> nextSubscriber);

    void login(String username, String password, String geetest, String deviceuuid, String loginType, NextSubscriber<Account> nextSubscriber);

    /**
     * The account string is kept as the login user on the returned account, while postData alone
     * is sent.
     */
    void verifyLogin(String account,Map<String, String> postData, NextSubscriber<Account> nextSubscriber);

    void register(Map map, NextSubscriber<RegisterResultBean> nextSubscriber);

    void registerCheck(Map map, NextSubscriber<Boolean> nextSubscriber);

    void loginBySms(String phoneNo, String smsCode, NextSubscriber<Account> nextSubscriber);

    void getVerify(String phoneNo, NextSubscriber<Boolean> nextSubscriber);

    /**
     * The extra type lets the caller choose the kind of code requested; the shorter overload
     * leaves it out.
     */
    void getVerify(String phoneNo, String type, NextSubscriber<Boolean> nextSubscriber);

    void getEmailVerify(String email, String type, NextSubscriber<Object> nextSubscriber);

    void getRegistVerify(String phoneNo, NextSubscriber<Boolean> nextSubscriber);

    void verifySmsCode(String phoneNo, String smsCode, NextSubscriber<Boolean> nextSubscriber);

    void getUserInfo(String id, String from, NextSubscriber<UserInfo> nextSubscriber);

    void mobileRequire(NextSubscriber<RegisterInfo> nextSubscriber);

    void getGeetestConf(NextSubscriber<JSONObject> nextSubscriber);

}
