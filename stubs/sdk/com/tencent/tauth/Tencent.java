// Stand-in for the QQ SDK's Tencent (QQ login and share). The QQ service cannot be reached, so
// login and share answer at once: "QQ is not installed" when the QQ app is missing, otherwise
// that the user cancelled.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.tencent.connect.auth.QQToken;

public class Tencent {
    private final Context mContext;
    private final QQToken mToken;

    private Tencent(String appId, Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /** Answers the listener as QQ would when it is missing (error -6) or when the user backs out. */
    private static void answer(Context context, IUiListener listener) {
        if (listener == null) {
            return;
        }
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            listener.onCancel();
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new UiError(-6, "未安装QQ，请安装后重试", "QQ is not installed"));
        }
    }

    public boolean isSessionValid() {
        return mToken.isSessionValid();
    }

    public String getOpenId() {
        return mToken.getOpenId();
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return mToken;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        answer(mContext, listener);
        return 0;
    }

    public int login(Fragment fragment, String scope, IUiListener listener) {
        answer(mContext, listener);
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        answer(mContext, listener);
    }

    /** No QQ screen is ever started, so no result comes back to hand on. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }
}
