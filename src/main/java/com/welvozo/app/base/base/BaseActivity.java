package com.welvozo.app.base.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.welvozo.app.AppApplication;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.mall.util.ToastUtil;

import java.util.ArrayList;

import butterknife.Unbinder;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's own screens. onCreate runs initData() then initEvent() (a subclass may set its
 * content view before calling super.onCreate, or call setView afterwards), receives RxBus events
 * in succeed(), hosts a fragment by class name (setFragment), asks for runtime permissions and
 * finishes on a swipe from the left edge unless that is switched off.
 */
public class BaseActivity extends PermissionActivity {
    protected Unbinder unbinder;
    private Disposable mBusDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSwipeHelper = new SwipeHelper(this);
        mBusDisposable = subscribeEvents();
        initData();
        initEvent();
    }

    protected void initData() {
    }

    protected void initEvent() {
    }

    public void setView(int layoutResID) {
        setContentView(layoutResID);
    }

    /**
     * Shows the named fragment as this screen's content. The "DATA" extra of the intent, if any,
     * becomes the fragment's argument {@link BaseFragment#PARAM_DATA}. Returns it when it is a
     * BaseFragment, else null.
     */
    public BaseFragment setFragment(String fragmentClassName) {
        Bundle args = new Bundle();
        Bundle extras = getIntent() != null ? getIntent().getExtras() : null;
        if (extras != null && extras.containsKey(BaseFragment.KEY_DATA)) {
            Object data = extras.get(BaseFragment.KEY_DATA);
            if (data instanceof String) {
                args.putString(BaseFragment.PARAM_DATA, (String) data);
            } else if (data instanceof ArrayList) {
                ArrayList list = (ArrayList) data;
                if (!list.isEmpty() && list.get(0) instanceof String) {
                    args.putStringArrayList(BaseFragment.PARAM_DATA, list);
                } else {
                    args.putParcelableArrayList(BaseFragment.PARAM_DATA, list);
                }
            } else if (data instanceof android.os.Parcelable) {
                args.putParcelable(BaseFragment.PARAM_DATA, (android.os.Parcelable) data);
            }
        }
        Fragment fragment = Fragment.instantiate(this, fragmentClassName, args);
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment, fragmentClassName)
                .commitAllowingStateLoss();
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    public Activity getActivity() {
        return this;
    }

    public boolean isLogined() {
        Account account = AppApplication.getInstance().getAccount();
        return account != null && !TextUtils.isEmpty(account.userName);
    }

    /**
     * Safe from any thread.
     */
    public void showMsg(String msg) {
        ToastUtil.showToast(msg);
    }

    public void showMsg(int resId) {
        ToastUtil.showToast(resId);
    }

    public void setSwipeBackEnable(boolean enable) {
        mSwipeHelper.setSwipeBackEnable(enable);
    }

    @Override
    protected void onDestroy() {
        if (mBusDisposable != null) {
            mBusDisposable.dispose();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}
