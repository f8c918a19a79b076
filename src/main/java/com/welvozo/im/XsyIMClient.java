/*
 * Runs the app's XMPP client as a process-wide singleton. init stores the context and config, then
 * starts and binds XMPPService; later calls reach the Jaxmpp connection through that binding,
 * keyed by the bare JID held in mLoginedXmppId. login and logout each run one task at a time and
 * keep that JID in step with the outcome. When the binding is missing, getJaxmpp,
 * checkImConnecteState and checkIsNeeReLogin rebind and broadcast an account refresh. Connection
 * events passed to onConnected and onDisconnected are fanned out to registered listeners on a
 * cached thread pool.
 */
package com.welvozo.im;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;

import com.welvozo.app.xsylog.LogggerUtil;
import com.welvozo.im.chat.XsyChatManager;
import com.welvozo.im.group.XsyGroupManager;
import com.welvozo.im.login.UserLogOutTask;
import com.welvozo.im.login.UserLoginTask;
import com.welvozo.im.service.AbstractBindService;
import com.welvozo.im.utils.XsyChatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.tigase.messenger.phone.pro.service.XMPPService;
import org.tigase.messenger.phone.pro.utils.AvatarHelper;

import tigase.jaxmpp.android.Jaxmpp;
import tigase.jaxmpp.core.client.BareJID;

public class XsyIMClient extends AbstractBindService {

    private final String TAG_XUCC = "xuccXsyIMClient";

    private static XsyIMClient instance;

    private Context mContext;

    /**
     * Bare JID of the current user, such as "user1@host"; empty means no user. It is set after a
     * successful login, seeded from a user name by checkImConnecteState and checkIsNeeReLogin, and
     * cleared by logout or a failed login.
     */
    private static String mLoginedXmppId = "";

    private XsyImConfig mConfig;

    /**
     * Timer and task of the one pending delayed state check; postDelaycheckState replaces both on
     * each call.
     */
    private Timer mTimer;

    private TimerTask mTimerTask;

    /**
     * Runs submitted work one at a time, in submission order, on one background thread, not on the
     * Android UI thread.
     */
    private ExecutorService mainQueue = Executors.newSingleThreadExecutor();
    /**
     * Created in init; until then execute, addConnectionListener, onConnected and onDisconnected
     * throw NullPointerException.
     */
    private ExecutorService executor = null;

    private XsyChatManager chatManager;
    private XsyGroupManager groupManager;

    /**
     * Iteration is wrapped in synchronized blocks on the list, as a synchronized list requires for
     * traversal.
     */
    private List<XsyImConnectionListener> connectionListeners = Collections
            .synchronizedList(new ArrayList<XsyImConnectionListener>());

    private BaiduOssUpdateListener mBaiduOssUpdateListener;

    private XsyIMClient() {
    }

    public interface BaiduOssUpdateListener {
        void toUpdate();
    }

    public void setBaiduOssUpdateListener(BaiduOssUpdateListener baiduOssUpdateListener) {
        mBaiduOssUpdateListener = baiduOssUpdateListener;
    }

    public void updateBaiduOssConfig() {
        if (mBaiduOssUpdateListener != null) {
            mBaiduOssUpdateListener.toUpdate();
        }
    }


    /**
     * Builds a path under external storage, for example dir "image" gives "<external
     * storage>/bfhsc/image"; returns null before init has set the context.
     */
    public String getFileFloderPath(String dir) {
        if (null != mContext) {
            return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + "bfhsc" + File.separator + dir;
        } else {
            return null;
        }
    }

    /**
     * Must run before login, since login reports error 110 while context or config is null;
     * starting the service before binding keeps it running when the binding goes away.
     */
    public void init(Context appContext, XsyImConfig xucConfig) {
        LogggerUtil.d(TAG_XUCC, "init()");
        mContext = appContext;
        mConfig = xucConfig;
        executor = Executors.newCachedThreadPool();

        AvatarHelper.initilize(mContext);
        Intent intent = new Intent(mContext, XMPPService.class);
        mContext.startService(intent);
        bindService(mContext);
    }

    /**
     * Repeats the start-and-bind of init, then broadcasts the account-modified action with the
     * current JID as authAccount; any exception is logged and swallowed.
     */
    private void reBindService() {
        if (null != mContext) {
            try {
                AvatarHelper.initilize(mContext);
                Intent intent = new Intent(mContext, XMPPService.class);
                mContext.startService(intent);
                bindService(mContext);

                Intent intentBroadCastToRefersh = new Intent();
                intentBroadCastToRefersh.setAction("org.tigase.messenger.phone.pro.ACCOUNT_MODIFIED_MSG");
                intentBroadCastToRefersh.putExtra("authAccount", mLoginedXmppId);
                mContext.sendBroadcast(intentBroadCastToRefersh);
            } catch (Exception e) {
                LogggerUtil.d(TAG_XUCC, "error", e);
            }

        } else {
            LogggerUtil.d(TAG_XUCC, "null == mContext");
        }
    }

    public static synchronized XsyIMClient getInstance() {
        if (instance == null) {
            instance = new XsyIMClient();
        }
        return instance;

    }

    /**
     * Returns the local part of the stored JID, so "user1@host" gives "user1", or an empty string
     * when no user is stored.
     */
    public String getCurrentUser() {
        if (TextUtils.isEmpty(mLoginedXmppId)) {
            return "";
        }
        return BareJID.bareJIDInstance(mLoginedXmppId).getLocalpart();
    }

    public String getCurrentUserBarejid() {
        return mLoginedXmppId;
    }

    /**
     * Returns null when no user is stored or the service is not bound; if a user is stored, it
     * also starts a rebind, so a later call may succeed.
     */
    public Jaxmpp getJaxmpp() {
        Jaxmpp jaxmpp;
        LogggerUtil.d(TAG_XUCC, "getJaxmpp() " + mLoginedXmppId);
        if (!TextUtils.isEmpty(mLoginedXmppId) && getServiceConnection() != null && getServiceConnection().getService() != null) {
            jaxmpp = getServiceConnection().getService().getJaxmpp(mLoginedXmppId);
        } else {
            jaxmpp = null;
            LogggerUtil.d(TAG_XUCC, "getJaxmpp() service == null");
            if (!TextUtils.isEmpty(mLoginedXmppId)) {
                reBindService();
            }
        }
        return jaxmpp;
    }

    /**
     * Does nothing when userName is empty, so the callback is never called. A connected Jaxmpp
     * reports CONNECTED at once, and an unconnected one is rechecked after 3 seconds. With no
     * Jaxmpp, the same check runs again through startWhenBinded, rebinding and reporting
     * NO_CONNECTED if the account still has none. Results may arrive on a timer or other
     * background thread.
     */
    public void checkImConnecteState(String userName, final ImConnectStateCallBack callBack) {
        //是否有用户名
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        if (TextUtils.isEmpty(mLoginedXmppId)) {
            mLoginedXmppId = XsyChatUtils.getChatBarejid(userName);
        }
        Jaxmpp jaxmpp = null;
        if (getServiceConnection() != null && getServiceConnection().getService() != null) {
            jaxmpp = getServiceConnection().getService().getJaxmpp(mLoginedXmppId);
        }
        if (jaxmpp != null) {
            //已连接
            if (jaxmpp.isConnected()) {
                callBack.onStateChange(ImConnectStateCallBack.CONNECTED);
            } else {//判断，连接中还是已断开，3秒后查看
                postDelaycheckState(jaxmpp, callBack);
            }
        } else {//连接不存在
            startWhenBinded(new Runnable() {
                @Override
                public void run() {
                    Jaxmpp jaxmppNew = getServiceConnection().getService().getJaxmpp(mLoginedXmppId);
                    if (jaxmppNew == null) {
                        reBindService();
                        callBack.onStateChange(ImConnectStateCallBack.NO_CONNECTED);
                    } else {
                        if (jaxmppNew.isConnected()) {
                            callBack.onStateChange(ImConnectStateCallBack.CONNECTED);
                        } else {
                            postDelaycheckState(jaxmppNew, callBack);
                        }
                    }
                }
            }, getContext());
        }
    }

    /**
     * Only one check is pending at a time: a new call cancels the previous timer and task, so the
     * earlier call's callback receives no state.
     */
    private void postDelaycheckState(final Jaxmpp jaxmpp, final ImConnectStateCallBack callBack) {
        if (mTimer != null) {
            try {
                mTimer.cancel();
            } catch (Exception e) {
            }
            mTimer = null;
        }
        if (mTimerTask != null) {
            try {
                mTimerTask.cancel();
            } catch (Exception e) {
            }
            mTimerTask = null;
        }
        final Timer timer = new Timer();
        mTimer = timer;

        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Cancels its own one-shot timer so the timer thread ends after this run.
                timer.cancel();
                if (jaxmpp == null) {
                    reBindService();
                    callBack.onStateChange(ImConnectStateCallBack.NO_CONNECTED);
                } else {
                    if (jaxmpp.isConnected()) {
                        callBack.onStateChange(ImConnectStateCallBack.CONNECTED);
                    } else {//连接断开，发送重连广播
                        try {
                            // NO_CONNECTED is reported right after the reconnect broadcast; the
                            // check does not wait for the reconnect.
                            Intent intent = new Intent("org.tigase.messenger.Reconnect");
                            mContext.sendBroadcast(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callBack.onStateChange(ImConnectStateCallBack.NO_CONNECTED);
                    }
                }
            }
        };

        mTimer.schedule(mTimerTask, 3000);

    }

    /**
     * Checks at most 30 running services returned by ActivityManager for the XMPPService class
     * name.
     */
    public static boolean isServiceRunning(Context ctx) {
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService
                (Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(30);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().toString().equals
                    (XMPPService.class.getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否有用户名，服务是否已绑定，未绑定则重新绑定
     */
    public boolean checkIsNeeReLogin(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return false;
        }
        if (TextUtils.isEmpty(mLoginedXmppId)) {
            mLoginedXmppId = XsyChatUtils.getChatBarejid(userName);
        }
        if (getServiceConnection() != null && getServiceConnection().getService() != null) {
            return false;
        }
        reBindService();
        return true;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Created on first call and reused; each manager receives this client.
     */
    public XsyChatManager chatManager() {
        if (chatManager == null) {
            chatManager = new XsyChatManager(this);
        }
        return chatManager;
    }

    public XsyGroupManager groupManager() {
        if (groupManager == null) {
            groupManager = new XsyGroupManager(this);
        }
        return groupManager;
    }

    /**
     * 重新登录
     */
    private void relogin(final String account, final String password, final XsyImCallBack back) {
        // Calls login again with the same arguments; the login callback reaches it on error 202.
        login(account, password, back);

    }

    /**
     * Throws for empty credentials or a null callback, reports error 110 before init, and returns
     * without calling the callback while another login runs. A bare account gets the configured
     * domain, so "user1" with domain "host" becomes "user1@host".
     */
    public void login(final String account, final String password, final XsyImCallBack loginCallBack) throws IllegalArgumentException {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            throw new IllegalArgumentException("username or password is null or empty!");
        }

        if (loginCallBack == null) {
            throw new IllegalArgumentException("callback is null!");
        }

        if (mContext == null || mConfig == null) {
            loginCallBack.onError(110, "sdk not initialized");
            return;
        }

        if (mLoginTask != null) {
            LogggerUtil.d(TAG_XUCC, "loging... can not relogin retun!");
            return;
        }

        //默认domin
        final String finalXmppid = account.contains("@") ? account : account + "@" + mConfig
                .getServerDomain();

        mLoginTask = new UserLoginTask(mContext, finalXmppid, password, mConfig
                .getServerIp(), //
                mConfig.getResource(), //
                "", true, new XsyImCallBack() {
            @Override
            public void onSuccess() {
                // Cleared first so that a retry from relogin passes the in-progress check.
                mLoginTask = null;
                LogggerUtil.d(TAG_XUCC, "userLogin success（）" + finalXmppid);
                //只有登陆成功之后才保存
                mLoginedXmppId = finalXmppid;
                loginCallBack.onSuccess();
            }

            @Override
            public void onError(int code, String errorMsg) {
                mLoginTask = null;
                // Error 202 retries with the same credentials and callback and leaves the stored
                // JID unchanged; other codes clear it and report to the caller.
                if (code == 202) {
                    relogin(account, password, loginCallBack);
                } else {
                    mLoginedXmppId = "";
                    LogggerUtil.d(TAG_XUCC, "userLogin onError（）" + finalXmppid + ", code:" + code + ",message:" + errorMsg);
                    loginCallBack.onError(code, errorMsg);
                }

            }

            @Override
            public void onProgress(int status, String message) {
                loginCallBack.onProgress(status, message);
            }
        });
        mLoginTask.execute((Void) null);
    }

    /**
     * Non-null while a login or logout task runs; each is set to null in both its success and
     * error callbacks.
     */
    private UserLoginTask mLoginTask = null;
    private UserLogOutTask mLogOutTask = null;

    public void logout() {
        // The JID is cleared immediately, even when a logout task is already running and no new
        // one starts.
        mLoginedXmppId = "";
        if (mLogOutTask != null) {
            return;
        }
        mLogOutTask = new UserLogOutTask(mContext, new XsyImCallBack() {
            @Override
            public void onSuccess() {
                mLogOutTask = null;
            }

            @Override
            public void onError(int errorCode, String message) {
                mLogOutTask = null;
            }

            @Override
            public void onProgress(int status, String message) {
            }
        });
        mLogOutTask.execute((Void) null);
    }


    public XsyImConfig getmConfig() {
        return mConfig;
    }

    public void setmConfig(XsyImConfig mConfig) {
        this.mConfig = mConfig;
    }

    public void executeOnMainQueue(Runnable r) {
        mainQueue.submit(r);
    }

    void execute(Runnable r) {
        executor.execute(r);
    }

    /**
     * Goes through getJaxmpp, so asking while unbound can start a rebind.
     */
    public boolean isConnected() {
        Jaxmpp jaxmpp = getJaxmpp();
        if (jaxmpp == null) {
            return false;
        }
        return jaxmpp.isConnected();
    }

    /**
     * A listener already in the list is not added twice but still gets the current state on the
     * thread pool: onConnected, or onDisconnected with code 2 when not connected.
     */
    public void addConnectionListener(final XsyImConnectionListener listener) {
        if (listener != null) {
            synchronized (connectionListeners) {
                if (!connectionListeners.contains(listener)) {
                    connectionListeners.add(listener);
                }
            }
            execute(new Runnable() {
                @Override
                public void run() {
                    if (isConnected()) {
                        listener.onConnected();
                    } else {
                        listener.onDisconnected(2);
                    }
                }
            });
        }
    }


    public void onConnected() {
        execute(new Runnable() {
            @Override
            public void run() {
                // Listeners are called while the list lock is held, so addConnectionListener waits
                // until the fan-out ends; an exception from one listener stops the loop for the
                // rest.
                synchronized (connectionListeners) {
                    try {
                        for (XsyImConnectionListener listener : connectionListeners) {
                            listener.onConnected();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Same fan-out as onConnected, passing errorCode unchanged to each listener.
     */
    public void onDisconnected(final int errorCode) {
        execute(new Runnable() {
            @Override
            public void run() {
                synchronized (connectionListeners) {
                    if (errorCode == 207
                            || errorCode == 206
                            || errorCode == 305
                            || errorCode == 216) {
                    }
                    try {
                        for (XsyImConnectionListener listener : connectionListeners) {
                            listener.onDisconnected(errorCode);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Binding changes are only logged; no listener is notified.
     */
    @Override
    protected void onXMPPServiceConnected() {
        LogggerUtil.d(TAG_XUCC, "onXMPPServiceConnected()");
    }

    @Override
    protected void onXMPPServiceDisconnected() {
        LogggerUtil.d(TAG_XUCC, "onXMPPServiceDisconnected()");
    }

}
