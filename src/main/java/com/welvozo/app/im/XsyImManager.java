package com.welvozo.app.im;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.welvozo.app.im.model.sevices.XsyChatService;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.utils.XsyChatUtils;

/**
 * Keeps the chat service running for the logged-in account, and ends the chat session.
 */
public class XsyImManager {
    /** A service started this recently is still logging in, so it is not started again. */
    private static final long START_GRACE_MS = 15000;

    private static volatile XsyImManager sInstance;

    private String mStartedAccount;
    private long mStartedAt;

    public static XsyImManager getInstance() {
        if (sInstance == null) {
            synchronized (XsyImManager.class) {
                if (sInstance == null) {
                    sInstance = new XsyImManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Nothing happens while the account is connected, or its service was started less than 15 s
     * ago; otherwise the chat service is started, which logs the account in.
     */
    public synchronized void checkImServiceIsRunning(Context context, String name, String pwd) {
        if (context == null || TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
            return;
        }
        XsyIMClient client = XsyIMClient.getInstance();
        if (client.getmConfig() == null) {
            return;
        }
        String jid = XsyChatUtils.getChatBarejid(name);
        if (jid.equals(client.getCurrentUserBarejid()) && client.isConnected()) {
            return;
        }
        if (name.equals(mStartedAccount) && SystemClock.elapsedRealtime() - mStartedAt < START_GRACE_MS) {
            return;
        }
        mStartedAccount = name;
        mStartedAt = SystemClock.elapsedRealtime();
        XsyChatService.startEaseService(context.getApplicationContext(), name, pwd);
    }

    /** Takes the account offline and stops the chat service. */
    public synchronized void imLogout() {
        mStartedAccount = null;
        XsyIMClient client = XsyIMClient.getInstance();
        Context context = client.getContext();
        client.logout();
        if (context != null) {
            context.stopService(new Intent(context, XsyChatService.class));
        }
    }
}
