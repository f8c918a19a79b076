package com.welvozo.app.mall;

import android.util.Log;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.AppApplication;
import com.welvozo.app.R;
import com.welvozo.app.RxBus;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.base.base.SwipeHelper;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.ui.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Base of the shop and "me" screens. A subclass calls setView(layout) after super.onCreate; that
 * sets the content and runs initView() then initData(). A screen whose isNeedLogin() is true opens
 * the login screen and closes when no account is logged in. RxBus events arrive in succeed().
 */
public class BaseActivity extends AppCompatActivity {
    private static final int REQUEST_PERMISSIONS = 0x7f02;
    private static final List<BaseActivity> sActivities = new ArrayList<>();

    protected MyProgressDialog myProgressDialog;
    protected SwipeHelper mSwipeHelper;
    private Disposable mBusDisposable;
    private PermissionListener mPermissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivities.add(this);
        mSwipeHelper = new SwipeHelper(this);
        myProgressDialog = new MyProgressDialog(this, getString(R.string.hold_on));
        mBusDisposable = RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::succeed, throwable -> LogUtil.e(getClass().getSimpleName(),
                        Log.getStackTraceString(throwable)));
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

    /**
     * Receives every object posted on RxBus while this screen lives.
     */
    public void succeed(Object object) {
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
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mSwipeHelper != null && mSwipeHelper.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Asks for the permissions not yet granted; the listener hears onGranted when all are held,
     * otherwise onDenied with the refused ones.
     */
    public void requestRuntimePermisssions(String[] permissions, PermissionListener listener) {
        mPermissionListener = listener;
        List<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        if (needed.isEmpty()) {
            listener.onGranted();
        } else {
            ActivityCompat.requestPermissions(this, needed.toArray(new String[0]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS || mPermissionListener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        PermissionListener listener = mPermissionListener;
        mPermissionListener = null;
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied);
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
