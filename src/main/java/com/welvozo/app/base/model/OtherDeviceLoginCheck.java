/*
 * Detects server messages that mean the login is no longer valid and broadcasts an account error
 * on RxBus.
 */
package com.welvozo.app.base.model;

import android.text.TextUtils;

import com.welvozo.app.AppApplication;
import com.welvozo.app.RxBus;
import com.welvozo.app.common.R;
import com.welvozo.app.im.event.AccountError;

/**
 * Desc: 验证是否有其他设备登录类
 */

public class OtherDeviceLoginCheck {


    /**
     * Description: 检查令牌是否过期
     */
    public static boolean check(String info) {
        // Null or empty info returns false. A match is an exact resource string, one fixed phrase
        // anywhere in the text, or another exact literal.
        if (!TextUtils.isEmpty(info) &&
                (info.equals(AppApplication.getContext().getString(R.string.common_3_7_string_20))
                        || info.contains("请登录") || info.equals("请重新登录") )) {
            // Posts the login error title, the another-device message and code 10002.
            RxBus.getInstance().post(new AccountError(
                    AppApplication.getInstance().getString(R.string.error_login),
                    AppApplication.getInstance().getString(R.string.err_user_login_another_device),
                    10002));
            return true;
        }
        return false;
    }
}
