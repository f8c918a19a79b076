// Stand-in for the QQ SDK's UserInfo (the QQ profile request): answers like a QQ login, since no
// QQ session can exist (see com.tencent.tauth.Tencent).
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (!mToken.isSessionValid()) {
            listener.onError(new UiError(100030, "QQ登录已失效", "no valid QQ session"));
        } else {
            listener.onError(new UiError(-1, "无法连接QQ", "the QQ service cannot be reached"));
        }
    }
}
