// Stand-in for the Alipay SDK's PayTask. Alipay is not installed here, so payV2 opens the SDK's web
// pay page (H5PayActivity), as the SDK does then; that page takes no money, and when the user leaves
// it payV2 answers resultStatus "6001" (cancelled): the order stays unpaid. Like the SDK's, payV2
// waits for the page and must not run on the main thread.
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("PayTask.payV2 must not run on the main thread");
        }
        CountDownLatch left = new CountDownLatch(1);
        H5PayActivity.left = left;
        activity.runOnUiThread(() -> activity.startActivity(new Intent(activity, H5PayActivity.class).putExtra("orderInfo", orderInfo)));
        try {
            left.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
