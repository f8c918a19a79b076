/*
 * Starts WeChat sign-in through the Tencent open SDK from one shared instance. The constructor
 * builds the IWXAPI from the application context. login reports a missing API or an uninstalled
 * WeChat straight to the listener; otherwise it hands the listener to WXEntryActivity and sends an
 * auth request, so the result arrives later, not from login itself.
 */
package com.welvozo.app.base.thirdlogin.wx;

import android.content.Context;

import com.welvozo.app.AppApplication;
import com.welvozo.app.base.thirdlogin.WxLoginResultListener;
import com.welvozo.app.common.R;
import com.welvozo.bfhsc.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxLogin {

    private static WxLogin INSTANCE;
    private Context mContext;
    private IWXAPI mWxApi;

    public static final String WX_LOGIN_STATE = "com.welvozo";
    private final static String WX_APP_ID = "YOUR_WX_APP_ID";

    private WxLogin() {
        mContext = AppApplication.getInstance().getApplicationContext();
        mWxApi = WXAPIFactory.createWXAPI(mContext, WX_APP_ID);
    }

    /**
     * Synchronized so that two threads making the first call together cannot create two instances,
     * each with its own IWXAPI.
     */
    public static synchronized WxLogin getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new WxLogin();
        }
        return INSTANCE;
    }

    public void login(WxLoginResultListener wxLoginResultListener){
        if (mWxApi == null){
            wxLoginResultListener.onError("unknow error!");
            return;
        }

        if (!mWxApi.isWXAppInstalled()) {
            wxLoginResultListener.onError(mContext.getString(R.string.un_install_wx));
            return;
        }

        // The listener is registered before sendReq so that the entry activity already holds it
        // when the reply can arrive.
        WXEntryActivity.setWxLoginListener(wxLoginResultListener);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = WX_LOGIN_STATE;
        mWxApi.sendReq(req);
    }
}
