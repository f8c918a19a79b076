/*
 * Starts a payment through the UnionPay SDK and later delivers its outcome. pay stores the
 * listener on the instance and calls UPPayAssistEx.startPay. The result comes back as an Intent
 * that the caller must pass to the static handleResultData, which reads the listener through
 * INSTANCE. So createInstance and pay must come before it, on the same instance.
 */
package com.welvozo.app.base.pay.unionpay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.welvozo.app.base.pay.PayParams;
import com.welvozo.app.base.pay.PayResultListener;
import com.welvozo.app.common.R;
import com.unionpay.UPPayAssistEx;

public class UnionPay {

    private static UnionPay INSTANCE;
    /**
     * Static so that handleResultData can read strings without an instance; each createInstance
     * call replaces it.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;
    private PayResultListener mPayResultListener;
    public static final String WAY_UNION = "UnionPayApp";

    private UnionPay(Context context) {
        mContext = context;
    }

    public static synchronized UnionPay createInstance(Context context) {
        INSTANCE = new UnionPay(context);
        return INSTANCE;
    }

    /**
     * @param payParams 支付返回的参数
     * @param listener  支付结果回调
     */
    public void pay(PayParams payParams, PayResultListener listener) {
        String tn = payParams.tn;
        String serverMode = payParams.serverMode;
        // Without tn no payment can start, so failure is reported at once and the listener is not
        // stored.
        if (TextUtils.isEmpty(tn)) {
            listener.onFail(mContext.getString(R.string.unionpay_error));
            return;
        }
        //若正式环境时此处mode可以置为"00"
        if (TextUtils.isEmpty(serverMode)) {
            // An empty mode falls back to "00"; any non-empty value is passed through unchanged.
            serverMode = "00";
        }
        mPayResultListener = listener;

        UPPayAssistEx.startPay(mContext, null, null, tn, serverMode);
    }


    /**
     * 结果回调
     */
    public static void handleResultData(Intent data) {
        // Does nothing without data or before createInstance. The pay_result extra is compared
        // ignoring case. "cancel" is reported through onFail like "fail", but with another
        // message, and any other value reports nothing.
        if (data != null && INSTANCE != null) {
            /*结果处理*/
            String result;
            Bundle extras = data.getExtras();
            if (extras == null) return;
            result = extras.getString("pay_result");
            if (!TextUtils.isEmpty(result)) {
                if (result.equalsIgnoreCase("success")) {
                    String msg = mContext.getString(R.string.pay_success);
                    if (INSTANCE.mPayResultListener != null) {
                        INSTANCE.mPayResultListener.onSuccess(msg);
                    }
                } else if (result.equalsIgnoreCase("fail")) {
                    String msg = mContext.getString(R.string.recharge_fail);
                    if (INSTANCE.mPayResultListener != null) {
                        INSTANCE.mPayResultListener.onFail(msg);
                    }
                } else if (result.equalsIgnoreCase("cancel")) {
                    String msg = mContext.getString(R.string.app_string_32);
                    if (INSTANCE.mPayResultListener != null) {
                        INSTANCE.mPayResultListener.onFail(msg);
                    }
                }
            }
        }
    }
}
