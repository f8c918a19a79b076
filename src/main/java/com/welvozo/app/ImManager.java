package com.welvozo.app;

import android.content.Context;
import android.text.TextUtils;

import com.welvozo.app.im.XsyImManager;
import com.welvozo.app.im.base.ImLoginCallback;
import com.welvozo.app.im.model.sevices.XsyChatService;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.utils.SpUtil;
import com.welvozo.app.utils.digest.EAICoderUtil;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.XsyImConfig;

/**
 * The app's entry to the chat: initIm hands the IM settings (SpUtil, edited in ApiSettingActivity)
 * to the IM client; login, the service watchdog and logout go on to the chat service and
 * XsyImManager. The XMPP account is Account.innerAccount, its password MD5(salt + innerAccount),
 * as MainActivity computes it.
 */
public class ImManager {
    private static final String IM_PASSWORD_SALT = "YOUR_IM_PASSWORD_SALT";
    private static volatile ImManager sInstance;
    private Context mContext;
    private boolean mInited;

    public static ImManager getInstance() {
        if (sInstance == null) {
            synchronized (ImManager.class) {
                if (sInstance == null) {
                    sInstance = new ImManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized void initIm(Context context) {
        mContext = context.getApplicationContext();
        XsyImConfig config = new XsyImConfig();
        config.setServerIp(SpUtil.getIMHostApi());
        config.setServerDomain(SpUtil.getIMDomain());
        config.setServerPort(SpUtil.getIMPort());
        config.setMucDomain(SpUtil.getIMMucDomain());
        String uploadUrl = SpUtil.getIMUploadUrl();
        if (!TextUtils.isEmpty(uploadUrl)) {
            config.setUploadUrl(uploadUrl);
        }
        config.setAppid(SpUtil.getAppid());
        XsyIMClient.getInstance().init(mContext, config);
        mInited = true;
    }

    /** Whether the chat has been started (initIm ran). */
    public boolean isImUse() {
        return mInited;
    }

    public static String getImPassword(String innerAccount) {
        return EAICoderUtil.getMD5Code(IM_PASSWORD_SALT + innerAccount);
    }

    /** Starts the chat service logged in as the account. */
    public void imLogin(Account account, ImLoginCallback callback) {
        if (!mInited || account == null || TextUtils.isEmpty(account.innerAccount)) {
            if (callback != null) {
                callback.onLogin(ImLoginCallback.IM_LOGIN_FAILE, "");
            }
            return;
        }
        if (callback != null) {
            callback.onLogin(ImLoginCallback.IM_LOGIN_ING, "");
        }
        XsyChatService.startEaseService(mContext, account.innerAccount, getImPassword(account.innerAccount));
    }

    /** Restarts the chat service for a logged-in account if it is not running. */
    public void checkImServiceIsRunning(Context context, Account account) {
        if (!mInited || account == null || TextUtils.isEmpty(account.userName)
                || TextUtils.isEmpty(account.getAccessToken()) || TextUtils.isEmpty(account.innerAccount)) {
            return;
        }
        XsyImManager.getInstance().checkImServiceIsRunning(context, account.innerAccount,
                getImPassword(account.innerAccount));
    }

    public void imLogout() {
        if (mInited) {
            XsyImManager.getInstance().imLogout();
        }
    }
}
