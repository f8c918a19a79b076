package com.welvozo.app.base.pay.alipay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.welvozo.app.base.pay.PayParams;
import com.welvozo.app.base.pay.PayResultListener;
import com.welvozo.app.common.R;

import java.util.Map;

/*支付宝*/
/**
 * Alipay app payment: hands the server's order string to the Alipay SDK off the main thread and
 * reports its result status to the listener on the main thread (9000 paid and 8000 pending go to
 * onSuccess, for the caller to ask the server; the rest to onFail).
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
        /*没有订单信息直接返回支付失败*/
        if (payParams == null || TextUtils.isEmpty(payParams.orderInfo)) {
            mPayResultListener.onFail(mActivity.getString(R.string.alipay_error));
            return;
        }
        final String orderInfo = payParams.orderInfo;
        new Thread(() -> {
            Map<String, String> result = new PayTask(mActivity).payV2(orderInfo, true);
            String status = result.get("resultStatus");
            mActivity.runOnUiThread(() -> {
                if ("9000".equals(status) || "8000".equals(status)) {
                    mPayResultListener.onSuccess(mActivity.getString(R.string.pay_success));
                } else if ("6001".equals(status)) {
                    mPayResultListener.onFail(mActivity.getString(R.string.app_string_32));
                } else {
                    mPayResultListener.onFail(mActivity.getString(R.string.recharge_fail));
                }
            });
        }).start();
    }
}
