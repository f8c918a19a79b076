/*
 * Logs a user in by keeping one XMPP account of the messenger type in AccountManager, with the
 * work spread across the AsyncTask phases. onPreExecute subscribes to the ConnectionChecker's
 * event bus so connection stages reach the callback as progress. doInBackground requests removal
 * of the other accounts and decides the result. onPostExecute either creates or updates the
 * account, sets presence and broadcasts the change, or maps the checker's failure to an error
 * code. The callback is optional, and every phase checks it for null before use.
 */
package com.welvozo.im.login;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.welvozo.app.xsylog.LogggerUtil;
import com.welvozo.im.XsyImCallBack;
import com.welvozo.im.xsyimlibray.R;

import java.net.ConnectException;
import java.security.cert.X509Certificate;

import org.tigase.messenger.phone.pro.account.ConnectionChecker;
import org.tigase.messenger.phone.pro.service.SecureTrustManagerFactory;
import org.tigase.messenger.phone.pro.utils.AccountHelper;

import tigase.jaxmpp.core.client.eventbus.Event;
import tigase.jaxmpp.core.client.eventbus.EventHandler;
import tigase.jaxmpp.core.client.eventbus.EventListener;
import tigase.jaxmpp.core.client.xmpp.modules.ResourceBinderModule;
import tigase.jaxmpp.core.client.xmpp.modules.SessionEstablishmentModule;
import tigase.jaxmpp.core.client.xmpp.modules.StreamFeaturesModule;
import tigase.jaxmpp.core.client.xmpp.modules.auth.AuthModule;
import tigase.jaxmpp.core.client.xmpp.modules.auth.SaslModule;

/**
 * Saves the given credentials as an AccountManager account of type "com.welvozo.bfhsc.messenger" and
 * requests removal of every other account of that type. The outcome goes to the callback as
 * success or an error code.
 */
public class UserLoginTask extends AsyncTask<Void, Integer, Boolean> {
    private final String TAG_XUCC = "xuccUserLoginTask";
    private XsyImCallBack mLoginCallBack;
    private Context mContext;
    private final String mNickname;
    private final String mXmppId;
    private final String mHostname;
    private final String mPassword;
    private final String mResource;
    private AccountManager mAccountManager;
    private final ConnectionChecker checker;
    private final boolean mActive;

    public UserLoginTask(Context c, final String xmppId, final String password, final String hostname, final String resource, final String nickname, final boolean active,
                         XsyImCallBack callBack) {
        mContext = c;
        mNickname = nickname;
        mXmppId = xmppId;
        mPassword = password;
        mHostname = hostname;
        mResource = resource;
        mActive = active;
        mAccountManager = AccountManager.get(mContext);
        // The checker is built here rather than in doInBackground because onPreExecute must attach
        // its listener to the checker's event bus before the background phase starts.
        checker = new ConnectionChecker(mXmppId, mPassword, mHostname);

        LogggerUtil.i(TAG_XUCC, "UserLoginTask created");
        mLoginCallBack = callBack;

    }

    /**
     * Starts true and can only be narrowed by the stored-data comparison in doInBackground, after
     * which it is set back to true before it is read.
     */
    private boolean skipLoginTest = true;

    @Override
    protected Boolean doInBackground(Void... params) {
        boolean result = false;
        LogggerUtil.d(TAG_XUCC, "mXmppId=" + mXmppId);
        Account[] lAccs = null;
        // The lookup is by XMPP id and yields null when no account with that id is stored; the
        // result decides which accounts the loop below removes.
        Account accountToChange = AccountHelper.getAccount(mAccountManager, mXmppId);
        if (accountToChange != null) {
            LogggerUtil.d(TAG_XUCC, "登录账号已存在 于 AccountManaer" + accountToChange.name);

            // The flag stays true only when both the stored password and the stored "hostname"
            // user data equal the new values.
            skipLoginTest = skipLoginTest && mPassword.equals(mAccountManager.getPassword(accountToChange));
            skipLoginTest = skipLoginTest && mHostname.equals(mAccountManager.getUserData(accountToChange, "hostname"));

        } else {
            LogggerUtil.d(TAG_XUCC, "登录账号 不已存在AccountManaer");

        }
        LogggerUtil.d(TAG_XUCC, "是否进行登录验证 " + skipLoginTest);
        // the server check is always skipped
        skipLoginTest = true;
        // keep only the account being logged in
        lAccs = mAccountManager.getAccountsByType("com.welvozo.bfhsc.messenger");
        // With an existing account, removal is requested for every other account of the type; with
        // none, it is requested for all of them. For example, stored a@x and b@x with mXmppId b@x
        // requests removal of a@x only.
        if (lAccs != null && lAccs.length > 0) {
            LogggerUtil.d(TAG_XUCC, "AccountManager has accounts------------------------");
            for (Account a : lAccs) {
                LogggerUtil.d(TAG_XUCC, "a.name=" + a.name);
                if (accountToChange != null) {
                    if (!a.name.equals(accountToChange.name)) {
                        removeAccount(a);
                    }
                } else {
                    removeAccount(a);
                }

            }
        } else {
            LogggerUtil.d(TAG_XUCC, "AccountManager has no any accounts");
        }


        if (skipLoginTest) {

            result = true;
        } else {
            try {
                // Any exception from the check ends the task with false, and its details are left
                // to the checker's own getException for onPostExecute.
                result = this.checker.check(mContext.getApplicationContext());
                LogggerUtil.i(TAG_XUCC, "登录验证检查结果： result: " + result);
            } catch (Exception e) {
                LogggerUtil.e(TAG_XUCC, "user login fail", e);
                return false;
            }
        }


        return result;
    }

    @Override
    protected void onCancelled() {
        // The callback gets error 218 instead of the onPostExecute outcome when the task is
        // cancelled.
        if (mLoginCallBack != null) {
            mLoginCallBack.onError(218, "cancel login");
        }
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        LogggerUtil.d(TAG_XUCC, "登录Check 结果：success=" + success + ", mXmppId" + mXmppId);
        if (success) {
            try {
                // The account is looked up again because the doInBackground lookup was local. It
                // may also have been among those removed when it did not exist before, so a new
                // Account is added explicitly with no initial user data.
                Account accountToChange = AccountHelper.getAccount(mAccountManager, mXmppId);
                if (accountToChange == null) {
                    accountToChange = new Account(mXmppId, "com.welvozo.bfhsc.messenger");
                    LogggerUtil.d(TAG_XUCC, "添加Adding account " + mXmppId);
                    mAccountManager.addAccountExplicitly(accountToChange, mPassword, null);

                } else {
                    LogggerUtil.d(TAG_XUCC, "更新 Updating account " + mXmppId);
                    mAccountManager.setPassword(accountToChange, mPassword);
                }

                // Every user data value is set after the account exists, which covers both the add
                // and the update paths. The booleans are stored as "true"/"false" strings because
                // AccountManager user data holds strings.
                mAccountManager.setUserData(accountToChange, "nickname", mNickname);
                mAccountManager.setUserData(accountToChange, "hostname", mHostname);
                mAccountManager.setUserData(accountToChange, "resource", mResource);
                mAccountManager.setUserData(accountToChange, "mActiveView", Boolean.toString(mActive));
                mAccountManager.setUserData(accountToChange, "http://tigase.org/protocol/mobile#v1#enabled", Boolean.toString(true));

                // Presence 20 is stored and broadcast before the ACCOUNT_MODIFIED broadcast, using
                // the same key and action as UserLogOutTask, which stores 0.
                doPresenceChange(20L);
                Intent intent = new Intent();
                intent.setAction("org.tigase.messenger.phone.pro.ACCOUNT_MODIFIED_MSG");
                intent.putExtra("authAccount", mXmppId);
                mContext.sendBroadcast(intent);


                if (mLoginCallBack != null) {
                    mLoginCallBack.onSuccess();
                }
            } catch (Exception e) {

                // Any exception from the account calls or broadcasts reports error 3, and
                // onSuccess is not reached.
                LogggerUtil.e("xucc", "" + e);
                if (mLoginCallBack != null) {
                    mLoginCallBack.onError(3, "Can't add account");
                }
            }
        } else {

            LogggerUtil.i(TAG_XUCC, "Any problem?", checker.getException());
            // Failures are classified in a fixed order: a certificate error anywhere in the cause
            // chain, then an invalid password, then a ConnectException, otherwise generic error 3.
            // For example, a ConnectException caused by a DataCertificateException reports 202,
            // not 303.
            final SecureTrustManagerFactory.DataCertificateException certException = getCertException(checker.getException());
            if (certException != null) {

                if (mLoginCallBack != null) {
                    mLoginCallBack.onError(202, "SSL CertificateException");
                }
            } else if (checker.isPasswordInvalid()) {
                if (mLoginCallBack != null) {
                    mLoginCallBack.onError(204, "password invalide");
                }
            } else if (checker.getException() instanceof ConnectException) {
                if (mLoginCallBack != null) {
                    mLoginCallBack.onError(303, "login faile ConnectException " + checker.getException());
                }
            } else {

                if (mLoginCallBack != null) {
                    mLoginCallBack.onError(3, "login faile " + checker.getException());
                }
            }


        }
    }

    /**
     * The removal is requested with no callback or handler, so the broadcast naming the account
     * goes out without waiting for the removal to finish.
     */
    private void removeAccount(Account a) {
        Intent intent = new Intent();
        intent.setAction("org.tigase.messenger.phone.pro.ACCOUNT_MODIFIED_MSG");
        intent.putExtra("authAccount", a.name);
        mAccountManager.removeAccount(a, null, null);
        mContext.sendBroadcast(intent);
    }

    private void doPresenceChange(long newPresence) {

        LogggerUtil.d(TAG_XUCC, "doPresenceChange()" + newPresence);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("presence", newPresence);
        editor.commit();

        Intent presenceChange = new Intent("org.tigase.messenger.phone.pro.PRESENCE_CHANGED");
        presenceChange.putExtra("presence", newPresence);
        mContext.sendBroadcast(presenceChange);
    }

    @Override
    protected void onPreExecute() {

        // Maps checker events to localized messages, with level 1 for progress and 0 for a failed
        // authentication; a session establishment event produces no message.
        final EventListener elistener = new EventListener() {
            @Override
            public void onEvent(Event<? extends EventHandler> event) {
                if (mLoginCallBack != null) {
                    if (event instanceof StreamFeaturesModule.StreamFeaturesReceivedHandler.StreamFeaturesReceivedEvent) {
                        setMessage(mContext.getResources().getString(R.string.login_connected), 1);
                    } else if (event instanceof SaslModule.SaslAuthStartHandler.SaslAuthStartEvent) {
                        setMessage(mContext.getResources().getString(R.string.login_checking_password), 1);
                    } else if (event instanceof AuthModule.AuthSuccessHandler.AuthSuccessEvent) {
                        setMessage(mContext.getResources().getString(R.string.login_password_valid), 1);
                    } else if (event instanceof AuthModule.AuthFailedHandler.AuthFailedEvent) {
                        setMessage(mContext.getResources().getString(R.string.login_password_invalid), 0);
                    } else if (event instanceof ResourceBinderModule.ResourceBindSuccessHandler.ResourceBindSuccessEvent) {
                        setMessage(mContext.getResources().getString(R.string.login_successful), 1);
                    } else if (event instanceof SessionEstablishmentModule.SessionEstablishmentSuccessHandler.SessionEstablishmentSuccessEvent) {
                    }
                }
            }
        };
        // The listener is added before super.onPreExecute and is not removed anywhere in this
        // class, so it lives as long as the checker's event bus.
        this.checker.getContact().getEventBus().addListener(elistener);

        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

        super.onProgressUpdate(values);
    }

    /**
     * publishProgress only queues onProgressUpdate, which does nothing beyond super, so the level
     * and message reach the callback through the direct call on the thread that raised the event.
     */
    private void setMessage(final String message, final int level) {
        publishProgress(level);
        if (mLoginCallBack != null) {
            mLoginCallBack.onProgress(level, message);
        }
    }

    /**
     * Walks the cause chain from e outward and returns the first DataCertificateException found.
     * It returns null for a null argument or when no link in the chain matches.
     */
    public static SecureTrustManagerFactory.DataCertificateException getCertException(Throwable e) {
        while (e != null) {
            if (e instanceof SecureTrustManagerFactory.DataCertificateException) {
                return (SecureTrustManagerFactory.DataCertificateException) e;
            }
            e = e.getCause();
        }

        return null;
    }
}
