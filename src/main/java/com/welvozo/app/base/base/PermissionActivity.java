package com.welvozo.app.base.base;

import android.util.Log;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import com.welvozo.app.RxBus;
import com.welvozo.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * What the app's base screens (base, shop and MVVM) share: runtime permission requests, RxBus
 * events delivered to succeed(), and finishing on a swipe from the left edge once a subclass has
 * set mSwipeHelper.
 */
public abstract class PermissionActivity extends AppCompatActivity {
    private static final int REQUEST_PERMISSIONS = 0x7f01;

    protected SwipeHelper mSwipeHelper;
    private PermissionListener mPermissionListener;

    /**
     * Receives every object posted on RxBus while this screen is subscribed.
     */
    public void succeed(Object object) {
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
}
