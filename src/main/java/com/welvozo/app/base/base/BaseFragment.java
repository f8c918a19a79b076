/*
 * Sets up a fragment in a fixed order. onAttach caches a BaseActivity host, and onCreate reads the
 * arguments, subscribes to RxBus and, when a login is required but missing, redirects to login.
 * onViewCreated installs keyboard hiding and then runs the setup hooks unless that redirect
 * happened. A loading dialog is created lazily and reused, with text from setTitle or the default
 * string. Teardown is split: onDestroyView hides the dialog and unsubscribes the presenter, and
 * onDestroy disposes the RxBus subscription.
 */
package com.welvozo.app.base.base;

import android.util.Log;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.AppApplication;
import com.welvozo.app.R;
import com.welvozo.app.RxBus;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.base.activity.ContentActivity;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.ui.view.MyProgressDialog;

import java.util.ArrayList;

import butterknife.Unbinder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's fragment screens (MVP view). Arguments: {@link #PARAM_DATA} holds a String, a
 * Parcelable or a list, read into mParamData by getBundleData (mIsArrayString for a String list).
 * After the view exists initViews() then initEvents() run; RxBus events arrive in succeed(). The
 * static builders make the extras of {@link ContentActivity}, which hosts a fragment by name.
 */
public class BaseFragment<P extends BasePresenter> extends Fragment {
    /**
     * Argument key inside the fragment, distinct from KEY_DATA, the Intent extra key that
     * BaseActivity.setFragment copies into it.
     */
    public static final String PARAM_DATA = "PARAM_DATA";
    /**
     * Always written as 0 by setEmptyBundle.
     */
    public static final String KEY_TYPE = "TYPE";
    /**
     * Fully qualified fragment class name; ContentActivity also uses it as the fragment tag.
     */
    public static final String KEY_CLASS = "CLASS";
    public static final String KEY_DATA = "DATA";
    /**
     * Request code of the targetFragment*ForResult calls.
     */
    public static final int REQUEST_CODE = 1;

    /**
     * Null when the host is not a BaseActivity; the methods here use getActivity() instead.
     */
    protected BaseActivity mActivity;
    protected P mPresenter;
    protected Unbinder mUnbinder;
    /**
     * Stays null when the argument is absent, and mIsArrayString then keeps its default false.
     */
    protected Object mParamData;
    /**
     * Also true for an empty list, whose element type cannot be checked.
     */
    protected boolean mIsArrayString;
    /**
     * Created on the first showLoading and then reused, so later calls only change its message.
     */
    private MyProgressDialog mLoading;
    /**
     * Cleared by hindeLoading, so a custom title lasts for one showing.
     */
    private String mLoadingTitle;
    /**
     * Disposed in onDestroy rather than onDestroyView, so events still reach succeed while only
     * the view is torn down.
     */
    private Disposable mBusDisposable;
    /**
     * Set when the page needed a login that is missing: the screen closes without setting up.
     */
    private boolean mLoginRedirected;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // True only on a fresh start; after a restore the framework keeps the arguments, so the
        // same data is read again.
        getBundleData(savedInstanceState == null);
        // Subscribed before the login check, so a redirected fragment also holds a subscription
        // until onDestroy. An error is logged, and under RxJava it also ends this subscription.
        mBusDisposable = RxBus.getInstance().toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::succeed, throwable -> LogUtil.e(getClass().getSimpleName(),
                        Log.getStackTraceString(throwable)));
        // Finishing the host closes this screen; the flag stops onViewCreated from running the
        // setup hooks on it.
        if (isNeedLogin() && !isLogined()) {
            mLoginRedirected = true;
            startActivity(getEmptyIntent(getActivity(), ActivityRouter.Lg4e.F_LoginFragment));
            getActivity().finish();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (needAutoHide()) {
            view.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideSoftInput(v);
                }
                // Returning false leaves the touch unconsumed, so the page still handles it after
                // the keyboard is hidden.
                return false;
            });
        }
        // A redirected page skips setup because its host is already finishing.
        if (mLoginRedirected) {
            return;
        }
        initViews();
        initEvents();
    }

    /**
     * Reads the argument PARAM_DATA; the flag tells whether this is a fresh start.
     */
    protected void getBundleData(boolean isFirst) {
        Bundle args = getArguments();
        // Missing arguments or a missing key leave mParamData and mIsArrayString unchanged.
        if (args == null || !args.containsKey(PARAM_DATA)) {
            return;
        }
        mParamData = args.get(PARAM_DATA);
        // Example: ["a","b"] gives true, a list of Parcelables gives false, and an empty list
        // gives true.
        if (mParamData instanceof ArrayList) {
            ArrayList list = (ArrayList) mParamData;
            mIsArrayString = list.isEmpty() || list.get(0) instanceof String;
        } else {
            mIsArrayString = false;
        }
    }

    protected void initViews() {
    }

    protected void initEvents() {
    }

    /**
     * Receives every object posted on RxBus while this fragment lives.
     */
    public void succeed(Object object) {
    }

    /**
     * Subclasses return true to require a logged-in account; this is checked once, in onCreate.
     */
    protected boolean isNeedLogin() {
        return false;
    }

    /**
     * Whether a touch on the page hides the soft keyboard.
     */
    public boolean needAutoHide() {
        return true;
    }

    /**
     * Back pressed in the hosting activity: closes it.
     */
    public void onBackPressed() {
        // Null once detached, in which case the press does nothing.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    protected boolean isLogined() {
        // Logged in means an account with a non-empty user name, the same test BaseActivity uses.
        Account account = AppApplication.getInstance().getAccount();
        return account != null && !TextUtils.isEmpty(account.userName);
    }

    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    public void showLoading() {
        // Does nothing once detached, since the dialog needs an activity context.
        if (getActivity() == null) {
            return;
        }
        // Example: after setTitle("Saving") the dialog shows Saving; with no title it shows the
        // hold_on string.
        String msg = TextUtils.isEmpty(mLoadingTitle) ? getString(R.string.hold_on) : mLoadingTitle;
        if (mLoading == null) {
            mLoading = new MyProgressDialog(getActivity(), msg);
        } else {
            mLoading.setMsg(msg);
        }
        // Repeated calls while the dialog is shown only refresh its text.
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    public void hindeLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
        // Clearing the title makes the next showLoading fall back to hold_on.
        mLoadingTitle = null;
    }

    /**
     * The text of the next loading dialog.
     */
    public void setTitle(String title) {
        // Stored for the next showLoading; an existing dialog gets the text right away, even while
        // hidden.
        mLoadingTitle = title;
        if (mLoading != null) {
            mLoading.setMsg(title);
        }
    }

    public void showMsg(int resId) {
        ToastUtil.showToast(resId);
    }

    public void showMsg(String msg) {
        ToastUtil.showToast(msg);
    }

    public void showResult(String msg) {
        ToastUtil.showToast(msg);
    }

    public int getDimension(int dimenRes) {
        // getDimensionPixelSize rounds to whole pixels.
        return getResources().getDimensionPixelSize(dimenRes);
    }

    public int getColor(int colorRes) {
        // Resolved against getActivity(), so the fragment must be attached.
        return ContextCompat.getColor(getActivity(), colorRes);
    }

    public void setLeftDrawable(TextView view, int drawableRes) {
        setLeftDrawable(view, drawableRes, 0);
    }

    /**
     * Puts the drawable left of the text, sized sizePx square (its own size when 0).
     */
    public void setLeftDrawable(TextView view, int drawableRes, int sizePx) {
        // A null drawable still clears the left slot below.
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), drawableRes);
        if (drawable != null) {
            boundsOf(drawable, sizePx);
        }
        // Keeps the other three compound drawables; the array order is left, top, right, bottom.
        Drawable[] old = view.getCompoundDrawables();
        view.setCompoundDrawables(drawable, old[1], old[2], old[3]);
    }

    public void setRightDrawable(TextView view, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(view.getContext(), drawableRes);
        if (drawable != null) {
            boundsOf(drawable, 0);
        }
        Drawable[] old = view.getCompoundDrawables();
        view.setCompoundDrawables(old[0], old[1], drawable, old[3]);
    }

    /**
     * setCompoundDrawables draws with the drawable's bounds, so they must be set first. Example:
     * sizePx 48 gives 0,0,48,48; 0 or less uses the intrinsic size.
     */
    private static void boundsOf(Drawable drawable, int sizePx) {
        if (sizePx > 0) {
            drawable.setBounds(0, 0, sizePx, sizePx);
        } else {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
    }

    /**
     * Tabs share the width, in the app's text and theme colours.
     */
    public void setTabModel(TabLayout tabLayout) {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Unselected tabs use the text colour and the selected tab the theme colour.
        tabLayout.setTabTextColors(getColor(R.color.default_text_color), getColor(R.color.default_theme_color));
        tabLayout.setSelectedTabIndicatorColor(getColor(R.color.default_theme_color));
    }

    /**
     * Lets the ClickableSpans of the text receive taps, without a highlight.
     */
    public void setTouchableSpan(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    private void hideSoftInput(View view) {
        // Uses the view's window token, so any view in the window can close the keyboard.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // ---- navigation: ContentActivity hosting the named fragment ----

    public void targetFragment(String fragmentClassName) {
        // Each navigation method starts ContentActivity with an Intent from the static builders
        // below.
        startActivity(getEmptyIntent(getActivity(), fragmentClassName));
    }

    public void targetFragment4P(String fragmentClassName, Parcelable data) {
        startActivity(getParIntent(getActivity(), data, fragmentClassName));
    }

    public void targetFragment4PForResult(String fragmentClassName, Parcelable data) {
        // Started from the fragment, so the result comes back through this fragment's
        // onActivityResult with REQUEST_CODE.
        startActivityForResult(getParIntent(getActivity(), data, fragmentClassName), REQUEST_CODE);
    }

    public void targetFragment4S(String fragmentClassName, String data) {
        startActivity(getStrIntent(getActivity(), data, fragmentClassName));
    }

    public void targetFragment4SForResult(String fragmentClassName, String data) {
        startActivityForResult(getStrIntent(getActivity(), data, fragmentClassName), REQUEST_CODE);
    }

    public void targetFragment4SList(String fragmentClassName, ArrayList<String> data) {
        startActivity(getArrayStrIntent(getActivity(), data, fragmentClassName));
    }

    public static Intent getEmptyIntent(Context context, String fragmentClassName) {
        // Sets only type and class, so the hosted fragment gets no PARAM_DATA.
        return new Intent(context, ContentActivity.class).putExtras(setEmptyBundle(fragmentClassName));
    }

    public static Intent getStrIntent(Context context, String data, String fragmentClassName) {
        return new Intent(context, ContentActivity.class).putExtras(setBundle(data, fragmentClassName));
    }

    public static Intent getParIntent(Context context, Parcelable data, String fragmentClassName) {
        return new Intent(context, ContentActivity.class).putExtras(setBundle(data, fragmentClassName));
    }

    public static Intent getArrayStrIntent(Context context, ArrayList<String> data, String fragmentClassName) {
        return new Intent(context, ContentActivity.class).putExtras(setArrayStrBundle(data, fragmentClassName));
    }

    public static Bundle setEmptyBundle(String fragmentClassName) {
        // Every bundle builder starts here: KEY_TYPE 0 and the class name that ContentActivity
        // reads.
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, 0);
        bundle.putString(KEY_CLASS, fragmentClassName);
        return bundle;
    }

    public static Bundle setBundle(String data, String fragmentClassName) {
        Bundle bundle = setEmptyBundle(fragmentClassName);
        // BaseActivity.setFragment copies KEY_DATA into PARAM_DATA according to its runtime type.
        bundle.putString(KEY_DATA, data);
        return bundle;
    }

    public static Bundle setBundle(Parcelable data, String fragmentClassName) {
        Bundle bundle = setEmptyBundle(fragmentClassName);
        bundle.putParcelable(KEY_DATA, data);
        return bundle;
    }

    public static Bundle setArrayStrBundle(ArrayList<String> data, String fragmentClassName) {
        Bundle bundle = setEmptyBundle(fragmentClassName);
        // setFragment reads this back as a String list only when the first item is a String; an
        // empty list is passed on as a Parcelable list.
        bundle.putStringArrayList(KEY_DATA, data);
        return bundle;
    }

    public static Bundle setArrayParBundle(ArrayList<? extends Parcelable> data, String fragmentClassName) {
        Bundle bundle = setEmptyBundle(fragmentClassName);
        // setFragment reads this back as a Parcelable list unless the first item is a String.
        bundle.putParcelableArrayList(KEY_DATA, data);
        return bundle;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a dialog that is still showing, so it does not outlive the view.
        hindeLoading();
        // mUnbinder is left to the subclasses: some unbind it themselves after this call.
        if (mPresenter != null) {
            // Unsubscribed with each view, while the RxBus subscription lasts until onDestroy.
            mPresenter.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        // Disposed before super.onDestroy, so succeed gets no event during the rest of teardown.
        if (mBusDisposable != null) {
            mBusDisposable.dispose();
        }
        super.onDestroy();
    }
}
