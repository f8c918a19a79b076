/*
 * Starts a web-page payment. pay fails at once when the parameters carry no URL. Otherwise it
 * stores the listener through TianFuPayWebActivity's static setter and opens that activity with
 * the URL as an extra. createInstance must run first, since its Context supplies the strings and
 * starts the activity.
 */
package com.welvozo.app.base.pay.tianfupay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welvozo.app.base.pay.PayParams;
import com.welvozo.app.base.pay.PayResultListener;
import com.welvozo.app.common.R;

/*天付宝*/
public class TianFuPay {

    private PayResultListener mPayResultListener;
    private static TianFuPay INSTANCE;
    private Context mContext;
    public static final String WAY_TIANFU = "Tianfubao";

    private TianFuPay(Context context) {
        mContext = context;
    }

    public static synchronized TianFuPay createInstance(Context context) {
        INSTANCE = new TianFuPay(context);
        return INSTANCE;
    }

    public void pay(PayParams params, PayResultListener payResultListener) {
        /*没有拿到url直接返回支付失败*/
        if (TextUtils.isEmpty(params.url)) {
            payResultListener.onFail(mContext.getString(R.string.tianfu_url_null));
            return;
        }
        // The listener is set before starting because the activity reads it from a static field,
        // so a later pay call overwrites the listener of an earlier one.
        TianFuPayWebActivity.setPayResultListener(payResultListener);
        Intent intent = new Intent(mContext, TianFuPayWebActivity.class);
        intent.putExtra(TianFuPayWebActivity.KEY_URL, params.url);
        mContext.startActivity(intent);
    }
}
