/*
 * Process-wide Application that sets up crash handling, toasts, image compression and HTTP debug
 * off in onCreate. It lazily caches the logged-in account from LoginDataRepository. Map, Stetho
 * and IM setup live in sdkinit, which runs only when called, after onCreate has set sInstance.
 * attachBaseContext runs before onCreate and installs the hot-fix patch.
 */
package com.welvozo.app;

import android.content.Context;
import android.webkit.WebView;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.facebook.stetho.Stetho;
import com.welvozo.app.base.bugly.BuglyInit;
import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.lg4e.model.LoginDataRepository;
import com.welvozo.app.mall.util.ToastUtil;
import com.zxy.tiny.Tiny;

public class App extends BaseApplication {
    private final static String TAG = "AppApplication";
    /**
     * Set at the start of init, so getInstance returns null for code running before onCreate, such
     * as attachBaseContext.
     */
    private static App sInstance;
    private Account mAccount = null;

    /**
     * Reads the repository only while the cache is null. setAccount or clearLoginAccount must be
     * called whenever the login changes, or stale data is returned.
     */
    public Account getAccount() {
        if (mAccount == null) {
            mAccount = LoginDataRepository.getInstance().getCurrentAccount();
        }
        return mAccount;
    }

    public void setAccount(Account account) {
        this.mAccount = account;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();
    }

    private void init() {
        sInstance = this;
        try {
            // Any exception from creating or destroying the WebView is swallowed, so startup
            // continues on devices where WebView cannot be built.
            WebView webView = new WebView(sInstance);
            webView.destroy();
        } catch (Exception e) {

        }
        CrashHandler.getInstance().init(sInstance);
        ToastUtil.register(sInstance);
        Tiny.getInstance().debug(false).init(sInstance);
        HttpMethods.DEBUG = false;
    }

    /**
     * Relies on sInstance, so it must be called after onCreate. Map coordinates are set to the
     * BD09LL system for all later map calls.
     */
    public void sdkinit() {
        SDKInitializer.initialize(sInstance);
        SDKInitializer.setCoordType(CoordType.BD09LL);
        Stetho.initializeWithDefaults(sInstance);
        ImManager.getInstance().initIm(sInstance);
    }

    public static App getInstance() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The superclass call runs first, so the language set up in BaseApplication is in place
        // before the patch installs.
        super.attachBaseContext(base);
        //如果存在热更新补丁，会在此处应用
        BuglyInit.installTinker();
    }


    public void clearLoginAccount() {
        mAccount = null;
    }

}
