/*
 * Turns a failed request into a short toast. An HTTP status error shows a message with the status
 * code, an I/O failure shows a network message, and a JSON parse failure shows a parse message.
 * ApiException and any other throwable show nothing. The toast is always posted to the main
 * looper, so this can be called from any thread.
 */
package com.welvozo.app.base.fragment.mall.catcherror;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.welvozo.app.common.R;
import com.welvozo.app.mall.util.ToastUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public class ApiErrorHelper {

    // 根据异常类型提示错误信息
    public static void handleCommonError(Context mContext, Throwable e) {
        String txt = "";
        if (e instanceof HttpException) { // 返回的错误码
            // Example: a 500 response gives common_string_3 followed by "500".
            String code = ((HttpException) e).code() + "";
            txt = mContext.getString(R.string.common_string_3) + code;
        } else if (e instanceof IOException) { // 无网络
            txt = mContext.getResources().getString(R.string.net_error);
        } else if (e instanceof ConnectException) { // 无网络
            txt = mContext.getResources().getString(R.string.net_error);
        } else if (e instanceof UnknownHostException) { // 无网络
            txt = mContext.getResources().getString(R.string.net_error);
        } else if (e instanceof JsonSyntaxException) { // 解析错误
            txt = mContext.getString(R.string.common_string_4);
        } else if (e instanceof ApiException) {
            // 不额外提示
            return;
        }
        // Empty text means the throwable matched no branch, so nothing is shown.
        if (!TextUtils.isEmpty(txt)) {
            toastTest(txt);
        }
    }

    private static void toastTest(final String txt) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // A Handler on the main looper makes ToastUtil run on the UI thread even when the
                // caller is on a background scheduler.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        ToastUtil.showToast(txt);
                    }
                });
            }
        }).start();
    }
}
