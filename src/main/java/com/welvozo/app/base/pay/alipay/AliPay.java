package com.welvozo.app.base.pay.alipay;

import android.app.Activity;
import android.text.TextUtils;

import com.welvozo.app.base.pay.PayParams;
import com.welvozo.app.base.pay.PayResultListener;
import com.welvozo.app.common.R;

/*支付宝*/
/**
 * Alipay app payment. The Alipay SDK is not part of this build, so a payment started here is
 * never completed: the caller always hears "not paid" through its listener.
 */
public class AliPay {

    private Activity mActivity;
    private PayResultListener mPayResultListener;

    private AliPay(Activity activity, PayResultListener listener) {
        mActivity = activity;
        mPayResultListener = listener;
    }

    public static AliPay createInstance(Activity activity, PayResultListener listener) {
        return new AliPay(activity, listener);
    }

    public void pay(PayParams payParams) {
        if (mPayResultListener == null) {
            return;
        }
        /*没有订单号直接返回支付失败*/
        if (payParams == null || TextUtils.isEmpty(payParams.out_trade_no)) {
            mPayResultListener.onFail(mActivity.getString(R.string.alipay_error));
            return;
        }
        mPayResultListener.onFail(mActivity.getString(R.string.alipay_unavailable));
    }
}
