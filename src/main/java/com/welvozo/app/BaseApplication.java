/*
 * Base Application for the app. In attachBaseContext it logs and sets up the language. In onCreate
 * it stores itself in Injection, then initialises AppApplication, in that order.
 */
package com.welvozo.app;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.welvozo.app.utils.LanguageUtil;

public class BaseApplication extends Application {


    private final static String TAG = "BaseApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before AppApplication.init runs, so anything that init reaches through
        // Injection already finds the application.
        Injection.mApplication = this;
        dns();
        AppApplication.init(this);

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        Log.d(TAG,"-------------"+getApplicationContext());
        // Runs in attachBaseContext, before any onCreate, including App's own init.
        LanguageUtil.initLanguage(this);

    }

    private void dns() {
    }
}
