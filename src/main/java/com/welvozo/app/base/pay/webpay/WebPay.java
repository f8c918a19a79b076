/*
 * Starts an H5 payment by opening WebPayActivity. pay chooses a URL, hands the listener to the
 * activity's static setter and passes the URL and payWayName as extras. The Context from
 * createInstance supplies the failure string and starts the activity.
 */
package com.welvozo.app.base.pay.webpay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welvozo.app.base.pay.PayParams;
import com.welvozo.app.base.pay.PayResultListener;
import com.welvozo.app.common.R;

public class WebPay {

    private PayResultListener mPayResultListener;
    private static WebPay INSTANCE;
    private Context mContext;
    /**
     * 微信H5/支付宝H5
     */
    private WebPay(Context context) {
        mContext = context;
    }

    public static synchronized WebPay createInstance(Context context) {
        INSTANCE = new WebPay(context);
        return INSTANCE;
    }

    public void pay(PayParams params, PayResultListener payResultListener) {
        String url;
        if (!TextUtils.isEmpty(url = params.url)) {
            /*返回url*/
        } else if (TextUtils.isEmpty(url = params.pay_link)) {

            /*返回pay_link*/

            /*都没有拿到url直接返回支付失败*/
            if (TextUtils.isEmpty(url)) {
                payResultListener.onFail(mContext.getString(R.string.app_string_33));
                return;
            }
        }
        WebPayActivity.setPayResultListener(payResultListener);
        Intent intent = new Intent(mContext, WebPayActivity.class);
        intent.putExtra(WebPayActivity.KEY_URL, url);
        intent.putExtra(WebPayActivity.KEY_TITLE, params.payWayName);
        mContext.startActivity(intent);
    }
}
