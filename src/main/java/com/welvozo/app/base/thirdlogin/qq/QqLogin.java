/*
 * Runs QQ sign-in through the Tencent SDK and reports the outcome to one QQLoginResultListener. A
 * caller builds an instance for an Activity or Fragment and calls login. It must also forward the
 * host's onActivityResult intent to handleResultData so the SDK can deliver the authorization
 * response to the inner BaseUiListener. When the SDK session is already valid, login skips
 * authorization and goes straight to getQQUserInfo. Otherwise BaseUiListener stores the returned
 * openid and token on the shared Tencent object and then calls getQQUserInfo. The user-info
 * response, with openid added when ret is 0, is what onSuccess receives, while SDK errors and
 * cancellation go to onError and onCancel.
 */
package com.welvozo.app.base.thirdlogin.qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.welvozo.app.AppApplication;
import com.welvozo.app.base.thirdlogin.QQLoginResultListener;
import com.welvozo.app.common.R;
import com.welvozo.app.utils.LogUtil;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  qq第三方登录
 *  <p>
 *  使用:
 *      QqLogin.createInstance(this).login(QQLoginResultListener)
 *      在activity或fragment中添加
 *      onActivityResult回调中 QqLogin.handleResultData()
 */
public class QqLogin {

    private final String TAG = "QqLogin";
    private Context mContext;
    private Activity mActivity;
    private Fragment mFragment;
    /**
     * Shared SDK handle: BaseUiListener writes the openid and token into it, and getQQUserInfo and
     * the session check in login read them back.
     */
    private Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", AppApplication.getInstance().getApplicationContext());
    private final String SCOPE = "get_user_info,get_simple_userinfo";
    /**
     * One listener serves both the direct login call and handleResultData, so a result delivered
     * through onActivityResult reaches the same handling code.
     */
    private BaseUiListener mUiListener = new BaseUiListener();

    /**
     * Assigned only in login, and every callback reports through it, so handleResultData should
     * only be called after login on the same instance.
     */
    private QQLoginResultListener mQQLoginResultListener;

    /**
     * With a null activity, mContext stays unset and login reports an error before anything uses
     * it.
     */
    private QqLogin(Activity activity) {
        mActivity = activity;
        if (mActivity != null) {
            mContext = mActivity;
        }
    }

    /**
     * mContext falls back to the application context if the fragment is null or not attached.
     */
    private QqLogin(Fragment fragment) {
        mFragment = fragment;
        if (mFragment != null) {
            mContext = mFragment.getContext();
        }
        if (mContext == null) {
            mContext = AppApplication.getInstance().getApplicationContext();
        }
    }

    public static QqLogin createInstance(Activity activity){
        return new QqLogin(activity);
    }

    public static QqLogin createInstance(Fragment fragment) {
        return new QqLogin(fragment);
    }

    public void handleResultData(Intent intent) {
        Tencent.handleResultData(intent, mUiListener);
    }

    /**
     * A null listener makes the call a no-op; an instance with neither an Activity nor a Fragment
     * gets onError at once.
     */
    public void login(QQLoginResultListener listener) {
        if (listener == null) {
            return;
        }

        mQQLoginResultListener = listener;
        if (mTencent == null || (mActivity == null && mFragment == null) ) {
            listener.onError("unkown error");
            return;
        }

        // If no valid session exists, the SDK login UI runs and its result arrives in mUiListener;
        // with a valid session, the profile is fetched without prompting.
        if (!mTencent.isSessionValid()) {
            if (mActivity != null) {
                mTencent.login(mActivity, SCOPE, mUiListener);
            } else {
                mTencent.login(mFragment, SCOPE, mUiListener);
            }
        } else {
            LogUtil.d(TAG, "Session valid.. openId:" + mTencent.getOpenId());
            getQQUserInfo();
        }
    }

    /**
     * Builds a UserInfo request from the host context and the token currently held by mTencent,
     * then reports its result straight to the caller's listener.
     */
    private void getQQUserInfo() {
        UserInfo qqUserInfo;
        if (mActivity != null) {
            qqUserInfo = new UserInfo(mActivity, mTencent.getQQToken());
        } else {
            qqUserInfo = new UserInfo(mFragment.getContext(), mTencent.getQQToken());
        }
        qqUserInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                if (o instanceof JSONObject) {
                    JSONObject response = (JSONObject) o;
                    // A ret of 0 means the profile call succeeded, and openid is added so the
                    // caller receives identity and profile in one object.
                    int retR = 0;
                    try {
                        retR = response.getInt("ret");
                        if (retR == 0) {
                            response.put("openid", mTencent.getOpenId());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (retR == 0) {
                        mQQLoginResultListener.onSuccess(response);
                    } else {
                        // Any nonzero ret is reported with a localized message rather than the
                        // SDK's own text.
                        mQQLoginResultListener.onError(mContext.getString(R.string.get_wx_info_error));
                    }
                }
            }

            @Override
            public void onError(UiError uiError) {
                if (uiError != null) {
                    LogUtil.d(TAG, "onError:code:" + uiError.errorCode + ", msg:"
                            + uiError.errorMessage + ", detail:" + uiError.errorDetail);
                }
                // A null UiError falls back to a fixed message so onError always gets a string.
                mQQLoginResultListener.onError(uiError != null?uiError.errorMessage:"unknow error");
            }

            @Override
            public void onCancel() {
                mQQLoginResultListener.onCancel();
            }
        });
    }

    /**
     * Handles the authorization result of the login screen, either directly from the SDK or via
     * handleResultData.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {

            if (o instanceof JSONObject) {
                JSONObject response = (JSONObject) o;
                if (response != null) {
                    LogUtil.d(TAG, "qq login: openid=" + response.optString("openid"));
                }


                // All four values are read before anything is stored, so a missing key throws,
                // reports an error and leaves the Tencent session unchanged.
                int ret;
                try {
                    String openID = response.getString("openid");
                    String accessToken = response.getString("access_token");
                    String expires = response.getString("expires_in");
                    ret = response.getInt("ret");
                    // The token must be stored before getQQUserInfo runs, since that method builds
                    // its request from mTencent.getQQToken().
                    mTencent.setOpenId(openID);
                    mTencent.setAccessToken(accessToken, expires);

                } catch (JSONException e) {
                    e.printStackTrace();
                    mQQLoginResultListener.onError("unknow error");
                    return;
                }

                if (ret == 0) {
                    getQQUserInfo();
                } else {
                    mQQLoginResultListener.onError(mContext.getString(R.string.get_wx_info_error));
                }
            } else {
                // A response that is not a JSONObject cannot carry the token, so it is treated as
                // a failure.
                mQQLoginResultListener.onError("unknow error");
            }
        }

        @Override
        public void onError(UiError uiError) {
            if (uiError != null) {
                LogUtil.d(TAG, "onError:code:" + uiError.errorCode + ", msg:"
                        + uiError.errorMessage + ", detail:" + uiError.errorDetail);
            }

            mQQLoginResultListener.onError(uiError != null?uiError.errorMessage:"unknow error");
        }

        @Override
        public void onCancel() {
            // A cancelled authorization is passed on unchanged.
            mQQLoginResultListener.onCancel();
        }
    }

}
