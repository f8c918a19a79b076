/*
 * Receives WeChat SDK callbacks for login and share requests and routes each result to whoever is
 * waiting. onCreate creates and registers the API object, then hands the launching intent to
 * handleIntent, which calls onResp. onResp branches first on the error code and then on the
 * response type. Login results go to the static WxLoginResultListener, which is cleared after one
 * delivery, and share results go to WxShareInstance.notifyShareResult. The listener must be set
 * through setWxLoginListener before the login response is handled.
 */
package com.welvozo.bfhsc.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.welvozo.app.base.share.WxShareInstance;
import com.welvozo.app.base.thirdlogin.WxLoginResultListener;
import com.welvozo.app.common.R;
import com.welvozo.app.utils.LogUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Expected state of a login response; a SendAuth.Resp with any other state is ignored in
     * onResp, so the listener stays set and the activity is not finished.
     */
    private static final String mState="com.welvozo";
    private static final String TAG = "WXEntryActivity";
    private IWXAPI mApi;

    private String mCode = null;
    private String mUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=%S&secret=%s&code=%s&grant_type=%s";

    /**
     * 微信登录结果监听器
     */
    private static WxLoginResultListener mWxLoginResultListener;

    /**
     * The app id is registered before handleIntent, which parses the intent and calls onReq or
     * onResp on this instance; an exception from parsing is only printed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 通过WXAPIFactory工厂获取IWXApI的示例
        mApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // 将应用的appid注册到微信
        mApi.registerApp("YOUR_WX_APP_ID");
        try {
            mApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq baseReq) {

    }

    /**
     * 设置微信登录结果监听器
     */
    public static void setWxLoginListener(WxLoginResultListener listenner) {
        // Static, so a listener registered before the login request is still reachable from the
        // activity instance that handles the response; onResp sets it back to null after one
        // result.
        mWxLoginResultListener = listenner;
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d(TAG, "onResp:" + baseResp.errStr + "," + baseResp.errCode);
        // Holds a string resource id for the outcome; only the ERR_UNSUPPORT branch reads it, to
        // build the error text.
        int result = 0;

        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                int type = baseResp.getType();//类型为1是登录,为2是分享
                switch (type) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        //登录回调
                        SendAuth.Resp resp = ((SendAuth.Resp) baseResp);
                        // equals is called on the constant, so a null state just fails the check;
                        // on a match the raw auth code goes to onSuccess and clearing the listener
                        // keeps a second response from reaching it.
                        if (mState.equals(resp.state)) {
                            LogUtil.i(TAG, "auth code received");
                            if (mWxLoginResultListener != null) {
                                mWxLoginResultListener.onSuccess(resp.code);
                                //登录成功,置为空
                                mWxLoginResultListener = null;
                                finish();
                            }
                        }
                        break;
                    // Share success is reported through WxShareInstance whether or not a login
                    // listener is set, and the activity finishes either way.
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        // 分享回调
                        WxShareInstance.notifyShareResult(WxShareInstance.SHARE_SUCCESS);
                        finish();
                        break;
                    default:
                        break;
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                int cancelType = baseResp.getType();
                switch (cancelType) {
                    case ConstantsAPI.COMMAND_SENDAUTH:

                        if (mWxLoginResultListener != null) {
                            mWxLoginResultListener.onCancel();
                            mWxLoginResultListener = null;
                            finish();
                        }
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        WxShareInstance.notifyShareResult(WxShareInstance.SHARE_CANCEL);
                        finish();
                        break;
                    default:
                        break;
                }
                break;
            // Denied authorization reaches the login listener as onCancel, not onError, while a
            // share in this state is reported as SHARE_FAIL.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;

                int deineType = baseResp.getType();
                switch (deineType) {
                    case ConstantsAPI.COMMAND_SENDAUTH:

                        if (mWxLoginResultListener != null) {
                            mWxLoginResultListener.onCancel();
                            mWxLoginResultListener = null;
                            finish();
                        }
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        WxShareInstance.notifyShareResult(WxShareInstance.SHARE_FAIL);
                        finish();
                        break;
                    default:
                        break;
                }
                break;
            // Reported only to the login listener, whatever the response type, using the
            // errcode_unsupported text; finish runs only when a listener was set.
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = R.string.errcode_unsupported;
                if (mWxLoginResultListener != null) {
                    mWxLoginResultListener.onError(this.getString(result));
                    mWxLoginResultListener = null;
                    finish();
                }

                break;
            // Other error codes go to the listener for the request type; a share is told it failed.
            default:
                int errorType = baseResp.getType();
                if (errorType == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
                    WxShareInstance.notifyShareResult(WxShareInstance.SHARE_FAIL);
                } else if (errorType == ConstantsAPI.COMMAND_SENDAUTH && mWxLoginResultListener != null) {
                    // Falls back to the numeric code as text when errStr is null, so errCode -1
                    // becomes "-1".
                    mWxLoginResultListener.onError(baseResp.errStr != null ? baseResp.errStr : String.valueOf(baseResp.errCode));
                    mWxLoginResultListener = null;
                }
                finish();
                break;
        }
    }
}
