package com.welvozo.app;

import android.app.Application;
import android.content.Context;

/**
 * Holder of the Application, set first in BaseApplication.onCreate.
 */
public class Injection {
    public static Application mApplication;

    public static Context provideContext() {
        return mApplication;
    }
}
