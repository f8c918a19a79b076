// Stand-in for the Geetest captcha SDK's GT3GeetestUtils. The captcha service cannot be reached,
// so a check always answers that it did not pass: a tap on GT3GeetestButton asks the caller for
// its config (gtOnClick), and once it is given (gtSetApi1Json) the result is
// gt3GetDialogResult(false, ...) on the main thread.
package com.geetest.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class GT3GeetestUtils {
    private static GT3GeetestUtils sCurrent;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private GT3GeetestListener mListener;
    GT3GeetestButton button;

    public static GT3GeetestUtils getInstance(Context context) {
        sCurrent = new GT3GeetestUtils();
        return sCurrent;
    }

    static GT3GeetestUtils current() {
        return sCurrent;
    }

    public void setDialogTouch(boolean touch) {
    }

    public void setDebug(boolean debug) {
    }

    public void setTimeout(int timeout) {
    }

    public void setWebviewTimeout(int timeout) {
    }

    /** Prepares the check; nothing to prepare without the service. */
    public void getISonto() {
    }

    public void getGeetest(String captchaURL, String validateURL, String params, GT3GeetestListener listener) {
        mListener = listener;
    }

    /** Called by the button when tapped. */
    void open() {
        if (mListener != null && Gt3GeetestTestMsg.candotouch) {
            mListener.gtOnClick(true);
        }
    }

    public void gtSetApi1Json(JSONObject api1) {
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.gt3GetDialogResult(false, "{\"status\":\"fail\"}");
            }
        });
    }

    public void gt3TestFinish() {
        if (button != null) {
            button.show(true);
        }
    }

    public void gt3CloseButton() {
        if (button != null) {
            button.show(false);
        }
    }
}
