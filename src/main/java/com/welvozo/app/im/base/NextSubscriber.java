/*
 * The loading dialog opens only when the subscriber was built with a view and is started on the
 * main thread. onError and onComplete close it, but onNext does not, so a stream that emits
 * several values keeps the dialog up until it ends. dealError walks the cause chain, so the
 * RuntimeException that RequstData wraps around a RemoteServerException still yields the server's
 * text.
 */
package com.welvozo.app.im.base;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;

import com.welvozo.app.AppApplication;
import com.welvozo.app.R;
import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.model.OtherDeviceLoginCheck;
import com.welvozo.app.im.exception.RemoteServerException;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.ui.view.MyProgressDialog;

import java.io.IOException;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of the model calls: dealData gets each value, dealError the failure (the default shows
 * the server's message, or a network error). Built with a view and a text, it shows a loading
 * dialog with that text until the call ends.
 */
public abstract class NextSubscriber<T> extends DisposableObserver<T> {
    private BaseFragmentView mView;
    private String mLoadingText;
    private MyProgressDialog mDialog;

    public NextSubscriber() {
    }

    public NextSubscriber(BaseFragmentView view, String loadingText) {
        mView = view;
        mLoadingText = loadingText;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A window may only be shown from the main thread, so a subscription started elsewhere
        // goes ahead without a dialog rather than failing.
        if (mView == null || Looper.myLooper() != Looper.getMainLooper()) {
            return;
        }
        Activity activity = mView.getActivity();
        // Skips the dialog when the view has no activity or its activity is finishing, so no
        // window is put on an activity that is going away.
        if (activity != null && !activity.isFinishing()) {
            mDialog = new MyProgressDialog(activity, mLoadingText);
            mDialog.show();
        }
    }

    @Override
    public void onNext(T t) {
        dealData(t);
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
        dealError(e);
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    public abstract void dealData(T t);

    protected void dealError(Throwable e) {
        if (e == null) {
            return;
        }
        e.printStackTrace();
        String msg = null;
        // Walks from e down through its causes, and the first RemoteServerException or IOException
        // found decides the message. For example, RuntimeException caused by
        // RemoteServerException("bad") gives "bad". Any other chain leaves msg null, so no toast
        // is shown.
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof RemoteServerException) {
                msg = t.getMessage();
                break;
            }
            if (t instanceof IOException) {
                msg = AppApplication.getContext().getString(R.string.http_net_error);
                break;
            }
        }
        // The check runs even when msg is null; when it returns true, no toast is shown.
        if (OtherDeviceLoginCheck.check(msg)) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    private void hideLoading() {
        if (mDialog != null && mDialog.isShowing()) {
            // Any exception from dismiss is swallowed, so onError still goes on to call dealError.
            try {
                mDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
        // Cleared even when the dialog was not showing, so a second terminal call finds nothing to
        // dismiss.
        mDialog = null;
    }
}
