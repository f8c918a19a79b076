package com.welvozo.app.mvvm.base;

import android.util.Log;
import android.app.Dialog;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.welvozo.app.R;
import com.welvozo.app.RxBus;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.mall.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the MVVM screens. onCreate: initParam(), the layout of initContentView() (views bound),
 * the view model of the type argument, initView(root), initData(). RxBus events reach succeed()
 * once a screen adds subscribeEvents() to its subscriptions.
 */
public class BaseActivity<VM extends BaseViewModel> extends AppCompatActivity {
    private static final int REQUEST_PERMISSIONS = 0x7f03;

    private VM mViewModel;
    private CompositeDisposable mSubscriptions;
    private Dialog mAlertDialog;
    private PermissionListener mPermissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParam();
        setContentView(initContentView(savedInstanceState));
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        ButterKnife.bind(this);
        getViewModel();
        initView(root);
        initData();
    }

    public int initContentView(Bundle savedInstanceState) {
        return 0;
    }

    public void initParam() {
    }

    public void initView(View rootView) {
    }

    public void initData() {
    }

    public void succeed(Object object) {
    }

    public VM getViewModel() {
        if (mViewModel == null) {
            mViewModel = BaseViewModel.of(this, BaseActivity.class);
        }
        return mViewModel;
    }

    /**
     * Observes while this screen lives.
     */
    public <T> void observe(LiveData<T> liveData, Observer<T> observer) {
        liveData.observe(this, observer);
    }

    /**
     * RxBus events delivered to succeed() on the main thread.
     */
    protected final Disposable subscribeEvents() {
        return RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::succeed, throwable -> LogUtil.e(getClass().getSimpleName(),
                        Log.getStackTraceString(throwable)));
    }

    /**
     * Disposed when the screen is destroyed.
     */
    protected final void addSubscription(Disposable subscription) {
        if (subscription == null) {
            return;
        }
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeDisposable();
        }
        mSubscriptions.add(subscription);
    }

    public void showToast(int resId) {
        ToastUtil.showToast(resId);
    }

    /**
     * A message with OK and cancel; the listeners decide when it closes (dismissDialog).
     */
    public void showAlertDialog(String message, View.OnClickListener ok, View.OnClickListener cancel) {
        dismissDialog();
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.base_ok, null)
                .setNegativeButton(R.string.base_cancel, null)
                .setCancelable(false)
                .create();
        mAlertDialog = dialog;
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(ok);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(cancel);
    }

    public void dismissDialog() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        mAlertDialog = null;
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
        dismissDialog();
        if (mSubscriptions != null) {
            mSubscriptions.dispose();
        }
        super.onDestroy();
    }
}
