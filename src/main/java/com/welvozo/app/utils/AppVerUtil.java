package com.welvozo.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.welvozo.app.R;
import com.welvozo.app.lg4e.pojo.AppVersion;
import com.welvozo.app.lg4e.ui.dialog.update.UpdateDialog;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.model.ModelRepository;

/**
 * Asks basic/version/GetVersion for the newest version. When it is newer than the installed one,
 * the UpdateDialog is shown and the given action runs once the dialog is closed; otherwise (and
 * when the check fails) the action runs at once. A forced update's dialog cannot be closed.
 * type 1 is the quiet check on network changes; a check with no action is the user's own (About)
 * and tells when the app is up to date.
 */
public class AppVerUtil {
    private static final String TAG = "UpdateDialog";

    private final Context mContext;
    private final int mType;

    public AppVerUtil(Context context) {
        this(context, 0);
    }

    public AppVerUtil(Context context, int type) {
        mContext = context;
        mType = type;
    }

    public void checkVer(final Runnable next) {
        ModelRepository.getInstance().getVersion()
                .compose(RxSchedulers.io_main())
                .subscribe(result -> {
                    AppVersion version = result == null ? null : result.getData();
                    if (result != null && result.getStatus() == 1 && version != null
                            && version.version_code > getVersionCode()
                            && showDialog(version, next)) {
                        return;
                    }
                    if (next == null && mType != 1) {
                        ToastUtil.showToast(mContext.getString(R.string.utils_latest_version));
                    }
                    run(next);
                }, throwable -> {
                    LogUtil.e(TAG, "version check failed: " + throwable);
                    run(next);
                });
    }

    /** Shows the dialog on the activity; false when there is no activity to show it on. */
    private boolean showDialog(AppVersion version, final Runnable next) {
        if (!(mContext instanceof FragmentActivity)) {
            return false;
        }
        FragmentActivity activity = (FragmentActivity) mContext;
        if (activity.isFinishing()) {
            return false;
        }
        final FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.isStateSaved()) {
            return false;
        }
        // may be already shown by an earlier check
        final boolean shown = fm.findFragmentByTag(TAG) != null;
        fm.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(FragmentManager manager, Fragment f) {
                if (f instanceof UpdateDialog) {
                    fm.unregisterFragmentLifecycleCallbacks(this);
                    run(next);
                }
            }
        }, false);
        if (!shown) {
            UpdateDialog dialog = new UpdateDialog();
            dialog.setArguments(UpdateDialog.getBundle(version));
            dialog.show(fm, TAG);
        }
        return true;
    }

    private static void run(Runnable next) {
        if (next != null) {
            next.run();
        }
    }

    private int getVersionCode() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
