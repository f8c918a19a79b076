/*
 * Builds each login and registration request for the server. Every method picks one endpoint path
 * from LoginRegisterConstant and assembles the parameters, either as parallel key and value arrays
 * or as a caller-supplied map. It then hands them, with the expected result class, to
 * RequstData.getResponseBody and returns that Observable unchanged. No state is kept between
 * calls. Passwords given to findPwd and login are passed through EAICoderUtil.getRSAPublicCode
 * first, while map-based methods send their maps as given.
 */
package com.welvozo.app.lg4e.model.impl.net;

import com.welvozo.app.im.model.base.RequstData;
import com.welvozo.app.im.pojo.UserInfo;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.lg4e.pojo.RegisterInfo;
import com.welvozo.app.pojo.RegisterResultBean;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.digest.EAICoderUtil;

import io.reactivex.Observable;

import java.util.Map;

import org.json.JSONObject;

public  class LoginRegister implements LgNetContract {
    private static final String TAG = "LoginRegister";

    /**
     * Map-based requests pass the map unchanged, so the caller decides every parameter name and
     * value.
     */
    @Override
    public  Observable<Account> getThirdPartyInfo(Map map) {
        return RequstData.getResponseBody(
                LoginRegisterConstant.LG_GET_BIND, map, Account.class);
    }

    @Override
    public  Observable<Boolean> bindUser(Map map) {
        return RequstData.getResponseBody(
                LoginRegisterConstant.LG_BIND_SOCIAL, map, Boolean.class);
    }

    @Override
    public  Observable<RegisterInfo> mobileRequire() {
        return RequstData.getResponseBody(
                LoginRegisterConstant.LG_MOBILE_REQUIRE, RegisterInfo.class);
    }

    @Override
    public  Observable<String> autoLogin() {
        return RequstData.getResponseBody(
                LoginRegisterConstant.LG_LOGIN_AUTO, String.class);
    }

    @Override
    public  Observable<Boolean> findPwd(String mobile, String password, String code, String type, String verifyType) {
        String password1= EAICoderUtil.getRSAPublicCode(password);
        // keys and values are matched by index, so reordering one array without the other sends
        // values under the wrong names. Here mode is fixed to "1" and email is sent empty.
        String[] keys = new String[]{"type", "mode", "mobile", "email", "password", "verify", "verify_type"};
        String[] values = new String[]{type, "1", mobile, "", password1, code, verifyType};
        LogUtil.i(TAG,mobile);
        return RequstData.getResponseBody(
                LoginRegisterConstant.LG_FIND_PWD, keys, values, Boolean.class);
    }

    @Override
    public  Observable<String> getRegisterRule() {
        // Requests the agreement text of type register.
        String[] keys = new String[]{"type"};
        String[] values = new String[]{"register"};
        return RequstData.getResponseBody(
                LoginRegisterConstant.LG_RULE, keys, values, String.class);
    }

    @Override
    public  Observable<Boolean> checkMobile(String mobile) {
        String[] keys = new String[]{"mobile"};
        String[] values = new String[]{mobile};
        return RequstData.getResponseBody(
                LoginRegisterConstant.LG_CKECK_MOBILE, keys, values, Boolean.class);
    }

    @Override
    public  Observable<Account> login(String userName, String password, String geetest_challenge, String geetest_validate, String geetest_seccode) {
        String password1= EAICoderUtil.getRSAPublicCode(password);
        // guid is always sent empty. The three geetest values come from the captcha step and are
        // forwarded as given.
        String[] keys = new String[]{"name", "passwd", "guid", "geetest_challenge","geetest_validate","geetest_seccode"};
        String[] values = new String[]{userName, password1, "", geetest_challenge,geetest_validate,geetest_seccode};
        return RequstData.getResponseBody(
                LoginRegisterConstant.LG_LOGIN, keys, values, Account.class);
    }

    @Override
    public  Observable<Account> verifyLogin(Map<String, String> map) {
        return RequstData.getResponseBody(
                LoginRegisterConstant.LG_LOGIN, map, Account.class);
    }

    @Override
    public  Observable<RegisterResultBean> register(Map map) {
        return RequstData.getResponseBody(
                LoginRegisterConstant.LG_REGISTER, map, RegisterResultBean.class);
    }

    @Override
    public  Observable<Boolean> registerCheck(Map map) {
        return RequstData.getResponseBody(
                LoginRegisterConstant.LG_REGISTER_CHECK, map, Boolean.class);
    }

    @Override
    public  Observable<Account> loginBySms(String mobile, String verify_code) {
        return RequstData.getResponseBody(
                LoginRegisterConstant.LG_PHONE, new String[]{"name", "verify"}, new String[]{mobile, verify_code}, Account.class);
    }

    @Override
    public  Observable<Boolean> getVerify(String mobile) {
        return RequstData.getResponseBody(LoginRegisterConstant.LG_VERTIFY_CODE, new String[]{"mobile"}, new String[]{mobile}, Boolean.class);
    }

    @Override
    public  Observable<Boolean> getVerify(String mobile,String type) {
        return RequstData.getResponseBody(LoginRegisterConstant.LG_VERTIFY_CODE, new String[]{"mobile","type"}, new String[]{mobile,type}, Boolean.class);
    }

    @Override
    public  Observable<Object> getEmailVerify(String email,String type) {
        return RequstData.getResponseBody(LoginRegisterConstant.LG_EMAIL_CODE, new String[]{"email","type"}, new String[]{email,type}, Object.class);
    }

    @Override
    public  Observable<Boolean> getRegistVerify(String mobile) {
        return RequstData.getResponseBody(LoginRegisterConstant.LG_VERTIFY_CODE, new String[]{"mobile", "type"}, new String[]{mobile, "reg"}, Boolean.class);
    }

    @Override
    public  Observable<Boolean> verifySmsCode(String mobile, String code) {
        return RequstData.getResponseBody(LoginRegisterConstant.LG_VERTIFY_SMS, new String[]{"mobile", "verify"}, new String[]{mobile, code}, Boolean.class);
    }

    @Override
    public  Observable<UserInfo> getUserInfo(String guid, String phone) {
        return RequstData.getResponseBody(LoginRegisterConstant.LG_USERINFO, new String[]{"username"}, new String[]{phone}, UserInfo.class);
    }
    @Override
    public  Observable<JSONObject> getGeetestConf() {
        return RequstData.getResponseBody(LoginRegisterConstant.LG_GEETEST, null, null, JSONObject.class);
    }
}
