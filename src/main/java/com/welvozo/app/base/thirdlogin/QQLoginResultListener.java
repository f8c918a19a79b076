/*
 * Callback contract through which QqLogin reports the QQ sign-in outcome.
 */
package com.welvozo.app.base.thirdlogin;

import org.json.JSONObject;

public interface QQLoginResultListener {

    void onSuccess(JSONObject response);

    void onError(String message);

    void onCancel();
}
