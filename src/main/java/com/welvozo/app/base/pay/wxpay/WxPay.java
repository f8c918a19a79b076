/*
 * Starts a WeChat payment through the WeChat open SDK. One process-wide instance wraps a single
 * IWXAPI. checkEvironment reports whether the WeChat app is installed, and pay copies the
 * server-issued order fields into a PayReq and sends it. The result listener is handed to
 * WXPayEntryActivity before the request goes out.
 */
package com.welvozo.app.base.pay.wxpay;

import android.content.Context;

import com.welvozo.app.base.pay.PayEnvironment;
import com.welvozo.app.base.pay.PayParams;
import com.welvozo.app.base.pay.PayResultListener;
import com.welvozo.app.common.R;
import com.welvozo.bfhsc.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxPay {
    public static final String WAY_WEIXIN="WeiXinApp";
    private IWXAPI api;
    private static WxPay INSTANCE = null;
    private Context mContext;
    private WxPay(Context context) {
        this.mContext = context;
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");//替换自己应用的appid
    }

    /**
     * 判断环境
     */
    public PayEnvironment checkEvironment() {
        PayEnvironment environment = new PayEnvironment();
        // Only installation is checked. When the app is missing, isSupport is false and error
        // holds the localized message; otherwise error is left unset.
        if (!(api.isWXAppInstalled())) {
            environment.isSupport=false;
            environment.error=mContext.getString(R.string.pay_weixin_uninstall);
        } else {
            environment.isSupport=true;
        }
        return environment;
    }


    /**
     * Creation is lazy and synchronized. The first caller's Context is kept and used for getString
     * and the SDK, and later calls return that same object and ignore their argument.
     */
    public static synchronized WxPay getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new WxPay(context);
        }
        return INSTANCE;
    }


    public void pay(PayParams payParams, PayResultListener listener) {
        // The listener is registered before sendReq, so it is already in place when a reply can
        // arrive.
        WXPayEntryActivity.setPayResultListener(listener);
        PayReq request = new PayReq();
        request.appId = payParams.appid;
        request.partnerId = payParams.partnerid;
        request.prepayId = payParams.prepayid;
        request.packageValue = payParams.packageValue;
        request.nonceStr = payParams.noncestr;
        request.timeStamp = payParams.timestamp;
        request.sign = payParams.sign;
        api.sendReq(request);
    }
}
