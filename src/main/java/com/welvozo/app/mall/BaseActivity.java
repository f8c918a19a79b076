package com.welvozo.app.mall;

import android.os.Bundle;
import android.text.TextUtils;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.AppApplication;
import com.welvozo.app.R;
import com.welvozo.app.base.base.PermissionActivity;
import com.welvozo.app.base.base.SwipeHelper;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.ui.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Base of the shop and "me" screens. A subclass calls setView(layout) after super.onCreate; that
 * sets the content and runs initView() then initData(). A screen whose isNeedLogin() is true opens
 * the login screen and closes when no account is logged in. RxBus events arrive in succeed().
 */
public class BaseActivity extends PermissionActivity {
    private static final List<BaseActivity> sActivities = new ArrayList<>();

    protected MyProgressDialog myProgressDialog;
    private Disposable mBusDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivities.add(this);
        mSwipeHelper = new SwipeHelper(this);
        myProgressDialog = new MyProgressDialog(this, getString(R.string.hold_on));
        mBusDisposable = subscribeEvents();
        if (isNeedLogin() && !isLogined()) {
            goLogin();
            finish();
        }
    }

    /**
     * Content on the app's grey page background.
     */
    public void setView(int layoutResID) {
        getWindow().setBackgroundDrawableResource(R.color.default_background_color);
        setViewNoBg(layoutResID);
    }

    /**
     * Content on the theme's own background.
     */
    public void setViewNoBg(int layoutResID) {
        setContentView(layoutResID);
        if (isFinishing()) {
            // closed by the login check in onCreate
            return;
        }
        initView();
        initData();
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected boolean isNeedLogin() {
        return false;
    }

    public boolean isLogined() {
        Account account = AppApplication.getInstance().getAccount();
        return account != null && !TextUtils.isEmpty(account.userName);
    }

    public void goLogin() {
        ActivityRouter.startEmptyContentActivity(this, ActivityRouter.Lg4e.F_LoginFragment);
    }

    public void showResult(String msg) {
        ToastUtil.showToast(msg);
    }

    public void showResult(int resId) {
        ToastUtil.showToast(resId);
    }

    public void toast(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * The server's message of a failed result, or a generic error.
     */
    public void showErrorResult(Result result) {
        if (result != null && !TextUtils.isEmpty(result.getInfo())) {
            showResult(result.getInfo());
        } else {
            showResult(R.string.net_error);
        }
    }

    /**
     * Closes every open screen of this kind, back to the main tabs.
     */
    public void finishAll() {
        for (BaseActivity activity : new ArrayList<>(sActivities)) {
            activity.finish();
        }
    }

    @Override
    protected void onDestroy() {
        sActivities.remove(this);
        if (mBusDisposable != null) {
            mBusDisposable.dispose();
        }
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        super.onDestroy();
    }
}
