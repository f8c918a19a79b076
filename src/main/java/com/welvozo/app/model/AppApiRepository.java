/*
 * Sends user-account requests (profile update, password changes, verification data, user info,
 * sign settings, wallet, logout) through the inherited toRequestApi. Each method pairs a relative
 * endpoint path with a typed ApiNetResponse callback, and one lazily created instance serves all
 * callers. Some methods forward the caller's map as given. Others first pass it through
 * convertToMap, which flattens any object into a key-sorted map of string values.
 */
package com.welvozo.app.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvozo.app.base.fragment.mall.model.SignSettingBean;
import com.welvozo.app.base.model.http.HttpDataRepositoryBase;
import com.welvozo.app.base.model.http.callback.ApiNetResponse;
import com.welvozo.app.im.pojo.UserInfo;
import com.welvozo.app.my.reset_paw.ResetPwdResultBean;
import com.welvozo.app.pojo.ApproveInfo;
import com.welvozo.app.pojo.ApproveState;
import com.welvozo.app.pojo.WalletInfo;

import java.util.Map;
import java.util.TreeMap;

public class AppApiRepository extends HttpDataRepositoryBase {
    private final String TAG = "ApiDataRepository";
    /**
     * Held volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile AppApiRepository mDataRepository;

    String PERSONAL_INFO = "user/user/SetUserInfo";

    String RESET_LOGIN_PWD = "user/password/editPwd";

    /**
     * Same path as RESET_LOGIN_PWD, so both reset calls reach one endpoint and differ only in what
     * their params carry.
     */
    String RESET_PAY_PWD = "user/password/editPwd";

    String CHECK_IS_SET_PAY_PWD = "user/user/getUserInfo";

    String RECEIVE_AUTHENTICATION_DATA = "user/approve/GetApproveInfo";

    String APPROVE_USER_INFO = "user/user/UserApprove";

    String GET_USER_INFO = "user/user/getUserInfo";

    String GET_SIGN_SETTING = "basic/config/GetShopConfig";

    String GET_WALLET_INFO = "user/money/Wallet";

    String LOGOUT = "user/login/Logout";

    /**
     * The outer null check skips locking once the instance exists; the inner one stops two threads
     * that both saw null from each building a repository.
     */
    public static AppApiRepository getInstance() {
        if (mDataRepository == null) {
            synchronized (AppApiRepository.class) {
                if (mDataRepository == null) {
                    mDataRepository = new AppApiRepository();
                }
            }
        }
        return mDataRepository;
    }

    private AppApiRepository() {
    }

    /**
     * Forwards params untouched, unlike the converting methods below, so values keep their
     * original types instead of becoming strings.
     */
    public void updateUerInfo(Map params, ApiNetResponse<Boolean> responseCallback) {
        toRequestApi(PERSONAL_INFO, params, responseCallback);
    }

    public void resetLoginPwd(Map params, ApiNetResponse<ResetPwdResultBean> responseCallback) {
        toRequestApi(RESET_LOGIN_PWD, params, responseCallback);
    }

    public void resetPayPwd(Map params, ApiNetResponse<ResetPwdResultBean> responseCallback) {
        toRequestApi(RESET_PAY_PWD, params, responseCallback);
    }

    public void checkIsSetPayPwd(Map params, ApiNetResponse<UserInfo> responseCallback) {
        toRequestApi(CHECK_IS_SET_PAY_PWD, params, responseCallback);
    }

    public void receiveAuthenticationData(Map params, ApiNetResponse<ApproveState> responseCallback) {
        toRequestApi(RECEIVE_AUTHENTICATION_DATA, params, responseCallback);
    }

    /**
     * The bean's fields become request parameters through convertToMap, so nested objects or lists
     * inside ApproveInfo are sent as JSON text.
     */
    public void approveUserInfo(ApproveInfo approveInfo, ApiNetResponse<Object> responseCallback) {
        Map<String, Object> params = convertToMap(approveInfo);
        toRequestApi(APPROVE_USER_INFO, params, responseCallback);
    }

    public void getUserInfo(Map map, ApiNetResponse<UserInfo> responseCallback) {
        Map<String, Object> params = convertToMap(map);
        toRequestApi(GET_USER_INFO, params, responseCallback);
    }

    public void getSignSetting(Map map, ApiNetResponse<SignSettingBean> responseCallback) {
        Map<String, Object> params = convertToMap(map);
        toRequestApi(GET_SIGN_SETTING, params, responseCallback);
    }

    public void getWalletInfo(Map map, ApiNetResponse<WalletInfo> responseCallback) {
        Map<String, Object> params = convertToMap(map);
        toRequestApi(GET_WALLET_INFO, params, responseCallback);
    }

    public void logout(Map map, ApiNetResponse<Boolean> responseCallback) {
        Map<String, Object> params = convertToMap(map);
        toRequestApi(LOGOUT, params, responseCallback);
    }

    /**
     * Serializes the object with Gson and copies each top-level property into a TreeMap, so keys
     * come out in natural string order. Primitives become their string form, and nested objects or
     * arrays become JSON text; for example {b=2, a={x=1}} yields {a="{\"x\":1}", b="2"}. A null
     * argument, or one that does not serialize to a JSON object, makes getAsJsonObject throw
     * IllegalStateException.
     */
    public Map<String, Object> convertToMap(Object object) {
        Gson gson = new Gson();
        JsonObject jsonObject = gson.toJsonTree(object).getAsJsonObject();
        Map<String, Object> userInfoMap = new TreeMap<>();
        if (jsonObject != null) {
            for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
                String value;
                if (!entry.getValue().isJsonObject() && !entry.getValue().isJsonArray()) {
                    value = entry.getValue().getAsString();
                } else {
                    value = gson.toJson(entry.getValue());
                }
                userInfoMap.put(entry.getKey(), value);
            }
        }
        return userInfoMap;
    }
}
