/*
 * Server-side login, registration, verification-code and user-info operations. Each returns an
 * Observable of the decoded response, and LoginRegister implements them.
 */
package com.welvozo.app.lg4e.model.impl.net;

import com.welvozo.app.im.pojo.UserInfo;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.lg4e.pojo.RegisterInfo;
import com.welvozo.app.pojo.RegisterResultBean;

import io.reactivex.Observable;

import java.util.Map;

import org.json.JSONObject;

public interface LgNetContract {
    Observable<RegisterInfo> mobileRequire();

    Observable<String> autoLogin();

    Observable<Boolean> findPwd(String mobile, String password, String code, String type, String verifyType);

    Observable<String> getRegisterRule();

    Observable<Boolean> checkMobile(String mobile);

    /**
     * Takes the captcha results alongside the credentials. The password is passed in plain form
     * and encoded by LoginRegister.
     */
    Observable<Account> login(String userName, String password, String geetest_challenge, String geetest_validate, String geetest_seccode);

    Observable<Account> verifyLogin(Map<String, String> map);

    Observable<RegisterResultBean> register(Map map);


    Observable<Boolean> registerCheck(Map map);

    /**
     * The second argument is sent to the server as the verify value.
     */
    Observable<Account> loginBySms(String mobile, String trim);

    Observable<Account> getThirdPartyInfo(Map map);

    Observable<Boolean> bindUser(Map map);

    Observable<Boolean> getVerify(String mobile);

    /**
     * This overload adds a type that is sent with the mobile number. getRegistVerify issues the
     * same request with type reg.
     */
    Observable<Boolean> getVerify(String mobile,String type);

    Observable<Object> getEmailVerify(String username,String type);

    Observable<Boolean> getRegistVerify(String mobile);

    Observable<Boolean> verifySmsCode(String mobile, String code);

    Observable<UserInfo> getUserInfo(String guid, String phone);

    Observable<JSONObject> getGeetestConf();
}
