/*
 * Callback contract for a WeChat sign-in that yields an authorization code.
 */
package com.welvozo.app.base.thirdlogin;

public interface WxLoginResultListener {

    void onSuccess(String code);

    void onError(String message);

    void onCancel();
}
