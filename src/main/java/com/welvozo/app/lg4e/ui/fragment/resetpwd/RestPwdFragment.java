/*
 * Shows the password form that follows SMS verification and hands the reset to RestPwdPresenter.
 * Phone, code and type arrive together as one comma-separated parameter. getBundleData splits that
 * parameter into fields, and initEvents reads type from those fields, so getBundleData must run
 * before initEvents. initEvents builds the presenter and chooses payment or login mode. initViews
 * wires the confirm button, which checks both password fields locally and then sends everything to
 * the presenter. The presenter calls toMainTab once the follow-up login succeeds.
 */
package com.welvozo.app.lg4e.ui.fragment.resetpwd;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.R;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.utils.DisplayUtils;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.PreferenceManager;
import com.welvozo.app.utils.SpanString;

public class RestPwdFragment
        extends BaseFragment<RestPwdContract.Presenter>
        implements RestPwdContract.View {
    private static final String TAG = "RestPwdFragment";
    /**
     * Type value that marks a payment-password reset; initEvents and the presenter both compare
     * type against "2".
     */
    public static final String TYPE_PWD_PAY = "2";
    TopBackBar mResetPwdTopbar;
    EditText mResetPwd;
    EditText mResetPwd2;
    Button mResetPwdOk;
    private String phone = null;
    private String code = null;
    private String type = null;
    /**
     * Minimum password length; pwdUseful rejects anything shorter, and no upper bound is checked
     * anywhere here.
     */
    private final int PAY_PWD_MIN_MAX_LEN = 6;
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;
    private final String SMS_LOGIN_PWD = "4";
    private final String SMS_PAY_PWD = "3";
    /**
     * Defaults to the login-password code "4"; initEvents switches it to "3" for payment resets,
     * and it is passed on to the presenter unchanged.
     */
    private String verify_type = SMS_LOGIN_PWD;

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.fragment_rest_pwd, container, false);
        // The Unbinder returned here is what later nulls the four view fields again through
        // RestPwdFragment_ViewBinding.unbind.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    protected void getBundleData(boolean isBundleValueNull) {
        // Always passes true to the base class, whatever isBundleValueNull says, before mParamData
        // is read.
        super.getBundleData(true);
        // If mParamData is not a String, phone, code and type all stay null and the screen stays
        // open.
        if (mParamData instanceof String) {
            // mParamData must look like "phone,code,type"; for example "p,c,2" gives phone p, code
            // c and payment type 2. Java's split drops trailing empty strings, so "p,c," yields
            // only two parts and the activity is finished.
            String[] array = ((String) mParamData).split(",");
            if (array != null && array.length == 3) {
                phone = array[0];
                code = array[1];
                type = array[2];
            } else {
                mActivity.finish();
            }
        }
    }

    @Override
    protected void initEvents() {
        // The presenter's constructor registers itself with this fragment through setPresenter, so
        // no reference is kept here.
        new RestPwdPresenter(this);
        // The top bar's left item shows the title and closes the activity when tapped.
        mResetPwdTopbar.setLeftTv(R.string.reset_pwd_title, R.color.top_bar_left_color, v -> mActivity.finish());
        // Type "2" switches verify_type to "3" and shows the payment hint; any other type,
        // including null, uses "4" and the login-password hint.
        if (TYPE_PWD_PAY.equals(type)) {
            verify_type = SMS_PAY_PWD;
            mResetPwd.setHint(SpanString.getHintSpannableString(getActivity(), R.string.repay_pwd, R.dimen.hintsize));
        } else {
            verify_type = SMS_LOGIN_PWD;
            mResetPwd.setHint(SpanString.getHintSpannableString(getActivity(), R.string.reset_pwd, R.dimen.hintsize));
        }
        mResetPwd2.setHint(SpanString.getHintSpannableString(getActivity(), R.string.reset_pwd2, R.dimen.hintsize));
    }

    @Override
    protected void initViews() {
        // Both fields are trimmed before checking, so "123456 " and "123456" match. Each must be
        // at least six characters and the two must be equal; any failure shows the same error
        // message.
        mResetPwdOk.setOnClickListener(v -> {
            String pwd1 = mResetPwd.getText().toString().trim();
            String pwd2 = mResetPwd2.getText().toString().trim();
            if (pwdUseful(pwd1) && pwdUseful(pwd2) && pwd1.equals(pwd2)) {
                mPresenter.resetPwd(phone, pwd1, code, type, verify_type);
            } else {
                showMsg(R.string.reset_pwd_err2);
            }
        });
    }

    private boolean pwdUseful(String pwd) {
        // Example: "12345" has length 5, which is below 6, so it fails; an empty string fails
        // through isEmpty.
        return !(TextUtils.isEmpty(pwd) || pwd.length() < PAY_PWD_MIN_MAX_LEN);
    }

    private void initSoftKeyBoardHeight() {
        mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //应用可以显示的区域。此处包括应用占用的区域，包括标题栏不包括状态栏
                Rect r = new Rect();
                mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //屏幕的高度,单独的不包括标题栏和状态栏，不包括底部虚拟键
                int screenHeight = DisplayUtils.getScreenHeight(mActivity);
                boolean heightDifference = screenHeight - (r.bottom - r.top) > (screenHeight / 3);
                if (heightDifference) {
                    //存在软键盘
                    getSupportSoftInputHeight();
                }
            }
        };
        mActivity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
    }

    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = mActivity.getWindow().getDecorView().getRootView().getHeight();
        //计算底部筐的高度
        int softInputHeight = screenHeight - r.bottom;
        if (Build.VERSION.SDK_INT >= 20) {
            // When SDK Level >= 20 (Android L), the softInputHeight will contain
            // the height of softButtonsBar (if has)
            softInputHeight = softInputHeight - getSoftButtonsBarHeight();
        }
        if (softInputHeight < 0) {
            LogUtil.i(TAG, "EmotionKeyboard--Warning: value of softInputHeight is below zero!");
        }
        //存一份到本地
        if (softInputHeight > 0) {
            PreferenceManager.edit(mActivity).putInt("keyBoardHeight", softInputHeight).apply();
        }
        return softInputHeight;
    }

    private int getSoftButtonsBarHeight() {
        // getRealMetrics is available for API level 17+
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= 16) {
            mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutChangeListener);
        } else {
            mActivity.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutChangeListener);
        }
    }

    @Override
    public void restSuccess() {
        showMsg(R.string.reset_pwd_success);
        mActivity.finish();
    }

    @Override
    public void toMainTab() {
        // Called by the presenter after the post-reset login succeeds; it starts the main screen
        // and finishes this activity, removing the form from the back stack.
        mActivity.startActivity(ActivityRouter.getMainActivityIntent(mActivity));
        mActivity.finish();
    }
}
