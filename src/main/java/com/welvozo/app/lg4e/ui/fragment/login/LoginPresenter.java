/*
 * Drives the login screen by passing user actions to the login repository and reporting each
 * asynchronous result back to the view through NextSubscriber callbacks. Requests usually show a
 * progress indicator first, then call hindeLoading followed by lgSuccess, lgFail, lgReSetPwd or a
 * verification dialog. The account list given to the constructor is shared with the caller.
 * getAllAccount refills it in place, delAccount removes from it, and showAccounts then redraws it.
 * Password login may end in showVerifyDialog, and verifyLogin then sends a second request that
 * carries the requested codes.
 */
package com.welvozo.app.lg4e.ui.fragment.login;

import android.text.TextUtils;
import android.util.Log;

import com.welvozo.app.R;
import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.exception.RemoteServerException;
import com.welvozo.app.im.model.base.RequstData;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.lg4e.model.LoginDataRepository;
import com.welvozo.app.lg4e.pojo.LoginVerifyBean;
import com.welvozo.app.model.CommonDataRepository;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.NetUtils;
import com.welvozo.app.utils.digest.EAICoderUtil;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter implements LoginContract.Presenter {

    private static final String TAG = "WXEntryPresenter";

    /**
     * Owned by the caller and changed in place, so the instance must not be replaced;
     * getAllAccount clears and refills it, and delAccount removes entries from it.
     */
    private List<Account> mAccounts;
    private LoginContract.View mView;
    private LoginDataRepository mLoginDataRepository;

    public static final String WEIXIN = "weixin";
    public static final String QQ = "qq";

    /**
     * Registers itself with the view at once, so the view can call presenter methods as soon as
     * construction returns.
     */
    public LoginPresenter(LoginContract.View mLoginView, List<Account> mAccounts) {
        this.mView = mLoginView;
        this.mView.setPresenter(this);
        this.mAccounts = mAccounts;
        this.mLoginDataRepository = LoginDataRepository.getInstance();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Dropping the view means callbacks that check mView for null stop before touching it
        // after this call.
        mView = null;
    }

    /**
     * A non-empty result_type counts as success. An empty result or an error blanks the saved
     * account's access token through clearPwd, which also reloads the account list.
     */
    @Override
    public void autoLogin(Account account) {
        mView.showProgress();
        mLoginDataRepository.autoLogin(account, new NextSubscriber<String>() {
            @Override
            public void onError(Throwable e) {
                super.dealError(e);
                if (account != null) {
                    clearPwd(account);
                }
                mView.hindeLoading();
            }

            @Override
            public void dealData(String result_type) {
                if (!TextUtils.isEmpty(result_type)) {
                    mView.hindeLoading();
                    mView.lgSuccess();
                } else {
                    mView.hindeLoading();
                    if (account != null) {
                        clearPwd(account);
                    }
                }
            }
        });
    }

    /**
     * Persists the account with an empty accessToken and then reloads every account on success.
     * The empty dealError override means a failed save shows nothing and skips the reload.
     */
    private void clearPwd(Account account) {
        account.accessToken = "";
        LogUtil.i(TAG, "========aaaa====");
        mLoginDataRepository.insertOrUpdateAccount(account, new NextSubscriber<Boolean>() {
            @Override
            protected void dealError(Throwable e) {

            }

            @Override
            public void dealData(Boolean result) {
                getAllAccount();
            }
        });
    }

    @Override
    public void delAccount(Account account) {
        // The in-memory entry is removed only when the repository reports true, but the view is
        // redrawn in both cases.
        mLoginDataRepository.deleteByAccount(account, new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean result) {
                if (result) {
                    mAccounts.remove(account);
                }
                mView.showAccounts();
            }
        });
    }

    @Override
    public void login(String name, String pwd, String vcode, String sms_code, String code
            ) {
        // Checked before showProgress, so an offline attempt shows only a toast and leaves no
        // spinner.
        if (!NetUtils.isNetworkConnected(mView.getActivity())) {
            mView.showToast(R.string.net_error);
            return;
        }

        mView.showProgress();

        mLoginDataRepository.login(name, pwd, vcode, sms_code, code, new NextSubscriber<Account>() {
            @Override
            public void onError(Throwable e) {

                if (mView == null) return;

                mView.hindeLoading();
                // The server's RemoteServerException is looked for as the cause of e, not as e
                // itself; any other error goes straight to default handling.
                Throwable error = e.getCause();
                if (error instanceof RemoteServerException) {
                    RemoteServerException remoteException = (RemoteServerException) error;
                    if (remoteException != null && remoteException.mData != null) {
                        try {
                            // mData is serialized with Gson and parsed back as LoginVerifyBean,
                            // which turns the untyped payload into the bean's fields.
                            String info = RequstData.mGson.toJson(remoteException.mData);
                            LoginVerifyBean loginVerifyBean = RequstData.mGson.fromJson(info, LoginVerifyBean.class);
                            if (loginVerifyBean != null) {
                                int checkGoogle = loginVerifyBean.checkGoogle;
                                int checkSms = loginVerifyBean.checkSms;
                                int checkEmail = loginVerifyBean.checkEmail;
                                // If any flag equals 1, a dialog opens asking only for the flagged
                                // checks. For example, checkSms 1 with the other two 0 gives
                                // false, true, false. When all flags are 0, the error takes the
                                // default handling.
                                if (checkGoogle == 1 || checkSms == 1 || checkEmail == 1) {
                                    mView.showVerifyDialog(name, pwd, checkGoogle == 1, checkSms == 1, checkEmail == 1, loginVerifyBean.email, loginVerifyBean.mobile, loginVerifyBean.country_code);
                                } else {
                                    super.dealError(e);
                                }
                            } else {
                                super.dealError(e);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            super.dealError(e);
                        }
                    } else {
                        super.dealError(e);
                    }
                } else {
                    super.dealError(e);
                }
            }

            @Override
            public void dealData(Account result) {
                if (mView == null) return;

                mView.hindeLoading();
                // Success needs a non-null account with a non-empty innerAccount; otherwise lgFail
                // is called with an empty message.
                if (result == null || TextUtils.isEmpty(result.innerAccount)) {
                    mView.lgFail("");
                    return;
                }

                // A weak-password flag of 1 sends the user to the reset screen instead of
                // completing login.
                if (result.is_weak_pwd == 1) {
                    mView.lgReSetPwd();
                } else {
                    mView.lgSuccess();
                }
            }
        });
    }

    @Override
    public void verifyLogin(String name, String pwd, String vcode, String sms_code, String code
            ) {
        if (!NetUtils.isNetworkConnected(mView.getActivity())) {
            mView.showToast(R.string.net_error);
            return;
        }
        // The password is encrypted here with the RSA public key before it enters params. login()
        // passes pwd to the repository as it was given.
        pwd = EAICoderUtil.getRSAPublicCode(pwd);

        // A TreeMap, so the keys are iterated in sorted order.
        Map<String, String> params = new TreeMap<>();
        params.put("name", name);
        params.put("passwd", pwd);
        params.put("guid", "");
        params.put("guid", "");
        // Each optional code is added only when non-empty: code under google, sms_code under email
        // and vcode under mobile.
        if (!TextUtils.isEmpty(code)) {
            params.put("google", code);
        }
        if (!TextUtils.isEmpty(sms_code)) {
            params.put("email", sms_code);
        }
        if (!TextUtils.isEmpty(vcode)) {
            params.put("mobile", vcode);
        }


        mView.showProgress();
        mLoginDataRepository.verifyLogin(name, params, new NextSubscriber<Account>() {
            @Override
            public void onError(Throwable e) {
                super.dealError(e);
                mView.hindeLoading();
            }

            @Override
            public void dealData(Account result) {
                mView.hindeLoading();
                if (result == null || TextUtils.isEmpty(result.innerAccount)) {
                    mView.lgFail("");
                    return;
                } else {
                    mView.lgSuccess();
                }
            }
        });
    }

    @Override
    public void getVerifySms(String account) {
        // Unlike getVerifyEmail, this subscriber is built with the view and the hold-on text; only
        // success is handled here, with a confirmation message.
        String holdOn = mView.getContext().getString(R.string.hold_on);
        mLoginDataRepository.getVerify(account, "9", new NextSubscriber<Boolean>(mView, holdOn) {
            @Override
            public void dealData(Boolean result) {
                mView.showMsg(R.string.app_getcode_success);
            }
        });
    }

    @Override
    public void getVerifyEmail(String account) {
        mLoginDataRepository.getEmailVerify(account, "4", new NextSubscriber<Object>() {
            @Override
            public void dealData(Object result) {
                mView.showMsg(R.string.app_getcode_success);
            }
        });
    }

    @Override
    public void getGeetestConf(LoginContract.OnGetGeetestConf callBack) {
        mLoginDataRepository.getGeetestConf(new NextSubscriber<JSONObject>() {
            @Override
            public void dealData(JSONObject result) {
                // A null callback means the fetched configuration is dropped.
                if (null != callBack) {
                    callBack.onGeetestConf(result);
                }
            }
        });

    }

    @Override
    public void getShopConf(final LoginContract.OnGetShopConf conf) {
        CommonDataRepository.getInstance().getShopConf(result -> {
            // The callback is reached only for a non-null, successful result; failures are ignored
            // without notice.
            if (result == null || !result.isSuccess()) return;
            if (conf != null)
                conf.onGetShopConf(result.getData());
        });

    }

    /**
     * Account-less variant: no progress is shown and no token is cleared. An empty result_type
     * only reports lgFail.
     */
    @Override
    public void autoLogin() {
        mLoginDataRepository.autoLogin(new NextSubscriber<String>() {
            @Override
            public void dealData(String result_type) {
                LogUtil.i(TAG, "2===========");
                if (!TextUtils.isEmpty(result_type)) {
                    mView.lgSuccess();
                } else {
                    mView.lgFail("");
                }
            }
        });
    }

    @Override
    public void getWeiXinInfo(String returnKey) {

        // Sends the WeChat return key as code with type weixin to look up the linked account.
        Map<String, String> params = new TreeMap<>();
        params.put("type", WEIXIN);
        params.put("code", returnKey);

        mLoginDataRepository.getThirdPartyInfo(params, new NextSubscriber<Account>() {

            @Override
            protected void dealError(Throwable e) {
                super.dealError(e);
                mView.dismissProgress();
            }

            @Override
            public void dealData(Account result) {
                // Status 0 starts binding, 1 logs in directly, and any other status does nothing.
                // type is set before the view check, so a null result throws here.
                result.type = WEIXIN;
                if (mView == null) return;
                if (result.status == 0) {
                    mView.bind(result);
                } else if (result.status == 1) {
                    mView.thirdLogin(result);
                }
            }
        });
    }

    @Override
    public void getQQInfo(JSONObject qqInfo) {

        Map<String, String> params = new TreeMap<>();

        // A null qqInfo ends the call before any request. A missing openid is only printed and is
        // sent as null.
        if (qqInfo == null) return;

        String openid = null;
        try {
            openid = qqInfo.getString("openid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("type", QQ);
        params.put("openid", openid);

        mLoginDataRepository.getThirdPartyInfo(params, new NextSubscriber<Account>() {

            @Override
            protected void dealError(Throwable e) {
                super.dealError(e);
                mView.dismissProgress();
            }

            @Override
            public void dealData(final Account result) {

                if (result == null) return;
                result.type = QQ;
                int status = result.status;
                // Bind path: copies the QQ profile into the account before handing it to the view.
                if (status == 0) {//绑定

                    String nickname = "";
                    String openid = null;
                    String ico = null;
                    String gender = null;

                    // All keys are read in one try block, so the first missing key skips the rest.
                    // For example, a missing gender leaves gender and ico null while openid and
                    // nickname stay set.
                    try {
                        openid = qqInfo.getString("openid");
                        nickname = qqInfo.getString("nickname");
                        // The gender text is mapped to "0" when it equals app_string_49 and to "1"
                        // when it equals app_string_50; any other value is kept unchanged.
                        gender = qqInfo.getString("gender");

                        //男/女
                        if (mView.getContext().getString(R.string.app_string_49).equals(gender)) {
                            gender = "0";
                        }
                        if (mView.getContext().getString(R.string.app_string_50).equals(gender)) {
                            gender = "1";
                        }

                        ico = qqInfo.getString("figureurl_qq_2");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    result.nickName = nickname;
                    result.ico = ico;
                    result.gender = gender;
                    result.openid = openid;

                    mView.bind(result);

                } else if (status == 1) {// 登陆
                    mView.thirdLogin(result);
                }
            }
        });
    }


    @Override
    public void getAllAccount() {
        mLoginDataRepository.getAccounts(new NextSubscriber<List<Account>>() {
            @Override
            public void dealData(List<Account> accounts) {
                // Refills the existing list instead of assigning a new one, so anything holding
                // the same list, such as the adapter, sees the new contents.
                if (mView == null || mAccounts == null) return;

                mAccounts.clear();
                mAccounts.addAll(accounts);
                LogUtil.i(TAG, mAccounts.toString());
                mView.showAccounts();
            }

            @Override
            protected void dealError(Throwable e) {
                // Errors are only logged, and the list keeps its previous contents.
                LogUtil.i(TAG, Log.getStackTraceString(e));
            }
        });
    }
}
