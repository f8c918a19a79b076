/*
 * Gives the MVVM activities a fixed start-up order and shared helpers. onCreate runs the subclass
 * hooks around setContentView and ButterKnife binding, and it creates the view model from the
 * class's type argument through BaseViewModel.of before initView and initData run. Rx
 * subscriptions passed to addSubscription, and the single alert dialog, live until onDestroy,
 * which closes the dialog and disposes the subscriptions.
 */
package com.welvozo.app.mvvm.base;

import android.app.Dialog;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.welvozo.app.R;
import com.welvozo.app.base.base.PermissionActivity;
import com.welvozo.app.mall.util.ToastUtil;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the MVVM screens. onCreate: initParam(), the layout of initContentView() (views bound),
 * the view model of the type argument, initView(root), initData(). RxBus events reach succeed()
 * once a screen adds subscribeEvents() to its subscriptions.
 */
public class BaseActivity<VM extends BaseViewModel> extends PermissionActivity {
    /**
     * Created lazily by getViewModel; the owner's store hands back the same instance for the same
     * class.
     */
    private VM mViewModel;
    /**
     * Created on the first non-null addSubscription, so it stays null for screens that never
     * subscribe.
     */
    private CompositeDisposable mSubscriptions;
    /**
     * The one alert on screen; showAlertDialog replaces it and dismissDialog clears it.
     */
    private Dialog mAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initParam runs before the layout is chosen, so initContentView can depend on values read
        // there.
        initParam();
        // The returned id goes straight to setContentView, so a subclass overrides initContentView
        // to name its layout.
        setContentView(initContentView(savedInstanceState));
        // The content frame's first child is the root of the layout just inflated; it is what
        // initView receives.
        View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // Binding must follow setContentView, since the annotated views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        // Creating the model before initView and initData lets both use getViewModel without a
        // null check.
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

    public VM getViewModel() {
        if (mViewModel == null) {
            // BaseActivity.class tells of() where to stop walking up the class chain: MainActivity
            // extends BaseActivity<MainViewModel> gives MainViewModel.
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
     * Disposed when the screen is destroyed.
     */
    protected final void addSubscription(Disposable subscription) {
        if (subscription == null) {
            return;
        }
        if (mSubscriptions == null) {
            mSubscriptions = new CompositeDisposable();
        }
        // After onDestroy the container is disposed, and RxJava's CompositeDisposable disposes
        // anything added to it at once.
        mSubscriptions.add(subscription);
    }

    public void showToast(int resId) {
        ToastUtil.showToast(resId);
    }

    /**
     * A message with OK and cancel; the listeners decide when it closes (dismissDialog).
     */
    public void showAlertDialog(String message, View.OnClickListener ok, View.OnClickListener cancel) {
        // Closing the previous alert first keeps at most one on screen.
        dismissDialog();
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.base_ok, null)
                .setNegativeButton(R.string.base_cancel, null)
                .setCancelable(false)
                .create();
        mAlertDialog = dialog;
        // AlertDialog creates its buttons when shown, so getButton is non-null only after show().
        // Setting listeners on the buttons replaces the dialog's own handler, which is why a click
        // does not close it.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(ok);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(cancel);
    }

    public void dismissDialog() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        // Cleared even when already hidden, so a second dismissDialog does nothing.
        mAlertDialog = null;
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog before the activity goes keeps its window from staying attached to a
        // destroyed activity.
        dismissDialog();
        if (mSubscriptions != null) {
            mSubscriptions.dispose();
        }
        super.onDestroy();
    }
}
