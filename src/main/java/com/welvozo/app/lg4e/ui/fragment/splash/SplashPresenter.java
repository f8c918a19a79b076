/*
 * Runs the startup login for the splash screen. subscribe checks the network, tries auto-login
 * through LoginDataRepository, and on failure blanks the stored access token. Each outcome ends in
 * toLogIn, which waits two seconds. Then, if the view is still attached, toLogIn clears the app
 * account when not logged in and opens the main tab. pushLogFile uploads a fixed log file under
 * FileUtils.SDPATH, and unsubscribe nulls the view so that a delayed toLogIn step does nothing.
 */
package com.welvozo.app.lg4e.ui.fragment.splash;

import android.text.TextUtils;

import com.welvozo.app.AppApplication;
import com.welvozo.app.ErrorPush;
import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.lg4e.model.LoginDataRepository;
import com.welvozo.app.utils.FileUtils;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.NetUtils;
import com.welvozo.app.utils.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;

public class SplashPresenter implements SplashContract.Presenter {
    private static final String TAG = "SplashPresenter";
    private SplashContract.View mView;
    private LoginDataRepository mLoginDataRepository;
    private CompositeDisposable mCompositeDisposable;

    public SplashPresenter(SplashContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mCompositeDisposable = new CompositeDisposable();
        mLoginDataRepository = LoginDataRepository.getInstance();
    }

    @Override
    public void subscribe() {
        // Without a network connection auto-login is not attempted and the logged-out path runs at
        // once. If the view or its context is missing, this check is skipped and auto-login still
        // runs.
        if (mView != null && mView.getContext() != null
                && !NetUtils.isNetworkConnected(mView.getContext())) {
            toLogIn(false);
            return;
        }
        mLoginDataRepository.autoLogin(new NextSubscriber<String>() {

            @Override
            public void dealData(String db) {
                LogUtil.i(TAG, "2==========" + db.toString());
                // A non-empty string from auto-login counts as logged in; an empty one is handled
                // the same as an error.
                if (!TextUtils.isEmpty(db)) {
                    toLogIn(true);
                } else {
                    clearAccessToken();
                    toLogIn(false);
                }
            }

            @Override
            protected void dealError(Throwable e) {
                clearAccessToken();
                toLogIn(false);
            }
        });
    }

    private void clearAccessToken() {
        Account account = AppApplication.getInstance().getAccount();
        // Only the current in-memory account's token is blanked and saved, and the save result is
        // ignored; with no current account nothing is written.
        if (account != null) {
            account.accessToken = "";
            mLoginDataRepository.insertOrUpdateAccount(account, new NextSubscriber<Boolean>() {
                @Override
                public void dealData(Boolean s) {
                }
            });
        }
    }

    @Override
    public void pushLogFile() {
        // Any exception while building or pushing the file is caught and dropped, so the startup
        // flow carries on.
        try {
            File file = new File(FileUtils.SDPATH + "/xsy/log.xml");
            ErrorPush.pushXml(mView.getContext(), file);
        } catch (Exception e) {

        }
    }

    private void toLogIn(boolean isLogIn) {
        // The first step sleeps 2000 ms to keep the splash visible. The second step runs after
        // RxSchedulers.io_main() and checks mView, because unsubscribe may have cleared it during
        // the wait.
        Observable.just(isLogIn).doOnNext(aBoolean -> {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }).compose(RxSchedulers.io_main()).doOnNext(aBoolean -> {
            if (mView == null) {
                return;
            }
            if (!isLogIn) {
                AppApplication.getInstance().setAccount(null);
            }
            mView.toMainTab();
        }).subscribe();
    }

    @Override
    public void unsubscribe() {
        mCompositeDisposable.dispose();
        mView = null;
    }

    @Override
    public void initAppConfig() {

    }
}
