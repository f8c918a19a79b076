/*
 * Wraps the platform Application as a process-wide ContextWrapper that init creates once. The
 * logged-in account is kept on the wrapped App when the Application is an App, and in a local
 * field otherwise.
 */
package com.welvozo.app;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.welvozo.app.lg4e.entity.Account;

/**
 * The application seen by the app's code: its context, and the logged-in account, which App
 * caches (this delegates to it).
 */
public class AppApplication extends ContextWrapper {
    /**
     * This stays null until init runs, so getInstance returns null before then.
     */
    private static AppApplication sInstance;
    private final Application mApplication;
    private Account mAccount;

    private AppApplication(Application application) {
        super(application);
        mApplication = application;
    }

    public static void init(Application application) {
        sInstance = new AppApplication(application);
    }

    public static AppApplication getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        // Returns null, instead of throwing, when init has not run yet.
        return sInstance == null ? null : sInstance.mApplication;
    }

    @Override
    public Context getApplicationContext() {
        return mApplication;
    }

    /**
     * If the wrapped Application is an App, the account is read from the App and mAccount is never
     * used. The setters and clearLoginAccount follow the same rule.
     */
    public Account getAccount() {
        if (mApplication instanceof App) {
            return ((App) mApplication).getAccount();
        }
        return mAccount;
    }

    public void setAccount(Account account) {
        if (mApplication instanceof App) {
            ((App) mApplication).setAccount(account);
        } else {
            mAccount = account;
        }
    }

    public void clearLoginAccount() {
        if (mApplication instanceof App) {
            ((App) mApplication).clearLoginAccount();
        } else {
            mAccount = null;
        }
    }
}
