/*
 * Wraps an Android Dialog that collects an SMS code and, depending on which rows stay visible, an
 * email code, phone, email and payment password. The constructors only store the texts and create
 * a title-less Dialog. show() inflates the layout, binds every view, fills in the stored texts and
 * routes button clicks to OnBtnClickListener. Each get-code link starts its own 60-second
 * countdown. Dismissing cancels both countdowns, restores the links and then forwards to any
 * caller dismiss listener.
 */
package com.welvozo.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvozo.app.common.R;

/**
 * 获取短信验证码的弹框
 */
public class SmsGetAlertDialog {

    /**
     * Used to create the Dialog and inflater and to resolve strings and colors for the countdown
     * text.
     */
    private Context mContext;
    private String mTitle;
    private String mPhone;
    /**
     * Stays null with the three-argument constructor, and show() then leaves the email field
     * untouched.
     */
    private String mEmail;

    /**
     * All view fields stay null until show() binds them, so the null-guarded setters below do
     * nothing if called earlier.
     */
    private TextView mTitleView;
    private EditText mCodeEv;
    private EditText mEmailCodeEv;
    private Button mPositiveBtn;
    private Button mNegativeBtn;
    private LinearLayout mPayPwdLayout;
    private LinearLayout mSmsLaout;
    private LinearLayout mPhoneLayout;
    private TextView mPayTitle;
    private EditText mPayPwdEv;
    private EditText mPhoneTv;
    private EditText mEmailEv;
    private TextView mGetCodeTv;
    private TextView mGetEmailCodeTv;
    private LinearLayout mEmailLayout;
    private LinearLayout mEmailCodeLayout;

    /**
     * 60s倒计时
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {

        // With a 1000 ms interval the seconds come from integer division, so 58734 ms left shows
        // as 58 followed by the time_text suffix.
        public void onTick(long millisUntilFinished) {
            //滴答的回调方法，常用语显示剩余时间
            mGetCodeTv.setText(millisUntilFinished / 1000 + mContext.getString(R.string.time_text));
        }

        // Re-enables the link and restores its normal color and label; the dismiss listener also
        // calls this directly.
        public void onFinish() {
            //倒计时结束后的回调方法
            mGetCodeTv.setEnabled(true);
            mGetCodeTv.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_color));
            mGetCodeTv.setText(R.string.sms_send_dialog_get);
        }
    };
    /**
     * email 60s倒计时
     */
    private CountDownTimer mEmailCountDownTimer = new CountDownTimer(60 * 1000, 1000) {

        // Same countdown arithmetic as the SMS timer, but it writes to the email get-code link.
        public void onTick(long millisUntilFinished) {
            //滴答的回调方法，常用语显示剩余时间
            mGetEmailCodeTv.setText(millisUntilFinished / 1000 + mContext.getString(R.string.time_text));
        }

        // Restores the email link the same way the SMS onFinish restores its link.
        public void onFinish() {
            //倒计时结束后的回调方法
            mGetEmailCodeTv.setEnabled(true);
            mGetEmailCodeTv.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_color));
            mGetEmailCodeTv.setText(R.string.sms_send_dialog_get);
        }
    };
    private LayoutInflater mLayoutInflater;
    private Dialog mContentDialog;
    private View mContentView;
    /**
     * While this is null, clicks on the buttons and get-code links do nothing, and no countdown
     * starts.
     */
    private OnBtnClickListener mOnBtnClickListener;
    /**
     * Kept separately because show() installs its own dismiss listener on the Dialog and forwards
     * to this one.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;

    /**
     * 设置按钮点击事件
     */
    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        // May be set before or after show(), since the click lambdas read this field at click
        // time.
        mOnBtnClickListener = onBtnClickListener;
    }

    public SmsGetAlertDialog(Context context, String title, String phone) {
        mContext = context;
        mTitle = title;
        mPhone = phone;

        // Created here rather than in show(), so setCanceledOnTouchOutside and dismiss have a
        // Dialog before the first show().
        mContentDialog = new Dialog(mContext);
        // Window features have to be requested before content is set, which happens later in
        // show().
        mContentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLayoutInflater = LayoutInflater.from(mContext);
    }
    /**
     * Same setup as the three-argument constructor, plus the email that show() puts into the email
     * field.
     */
    public SmsGetAlertDialog(Context context, String title, String phone, String email) {
        mContext = context;
        mTitle = title;
        mPhone = phone;
        mEmail = email;
        mContentDialog = new Dialog(mContext);
        mContentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    //隐藏支付密码
    public void hidePayPwdLayout() {
        if (mPayPwdLayout != null) {
            mPayPwdLayout.setVisibility(View.GONE);
        }
    }

    //显示支付密码
    public void showPayPwdLayout() {
        if (mPayPwdLayout != null) {
            mPayPwdLayout.setVisibility(View.VISIBLE);
        }
    }

    //隐藏电话验证码
    public void hidePhoneSmsLaout() {
        // Hides the phone row and the SMS code row together, and only when both were found in the
        // layout.
        if (mPhoneLayout != null&&mSmsLaout!=null) {
            mPhoneLayout.setVisibility(View.GONE);
            mSmsLaout.setVisibility(View.GONE);
        }
    }
    //隐藏邮箱
    public void hideEmailLayout() {
        // Hides the email row and the email code row together, and only when both views exist.
        if (mEmailLayout != null&&mEmailCodeLayout!=null) {
            mEmailLayout.setVisibility(View.GONE);
            mEmailCodeLayout.setVisibility(View.GONE);
        }
    }
    public void setPositiveBtnTxt(String txt) {
        // Unlike setPositiveBtnText, this accepts an empty string and is a no-op before show().
        if (mPositiveBtn != null) {
            mPositiveBtn.setText(txt);
        }
    }
    //说明标题
    public void setSubTitle(String title) {
        if (mPayTitle != null) {
            mPayTitle.setText(title);
        }
    }

    //更改支付密码的提示
    public void setPaypwdHint(String paypwdHint) {
        if (mPayPwdEv != null) {
            mPayPwdEv.setHint(paypwdHint);
        }
    }

    //电话是否可编辑
    public void setCanInputPhone(boolean canInputPhone) {
        // Switching focusability makes the field read-only without disabling it. Passing true also
        // moves focus into the field.
        if (mPhoneTv != null) {
            if (canInputPhone) {
                mPhoneTv.setFocusable(true);
                mPhoneTv.setFocusableInTouchMode(true);
                mPhoneTv.requestFocus();
            } else {
                mPhoneTv.setFocusable(false);
                mPhoneTv.setFocusableInTouchMode(false);
            }
        }
    }
    //邮箱是否可编辑
    public void setCanInputEmail(boolean canInputEmail) {
        if (mEmailEv != null) {
            if (canInputEmail) {
                mEmailEv.setFocusable(true);
                mEmailEv.setFocusableInTouchMode(true);
                mEmailEv.requestFocus();
            } else {
                mEmailEv.setFocusable(false);
                mEmailEv.setFocusableInTouchMode(false);
            }
        }
    }

    //更改支付密码的输入类型
    public void setPayPwdInputType(int type) {
        if (mPayPwdEv != null) {
            // The type is a combination of android.text.InputType flags, for example a numeric
            // password type.
            mPayPwdEv.setInputType(type);
        }
    }


    public void show() {
        // The layout is inflated only on the first call, so a later show() reuses the same views
        // and any text already typed in them.
        if (mContentView == null) {
            mContentView = mLayoutInflater.inflate(R.layout.sms_send_alert_dialog, null);
        }
        mTitleView = (TextView) mContentView.findViewById(R.id.title);
        mPhoneTv = (EditText) mContentView.findViewById(R.id.phone);
        mGetCodeTv = (TextView) mContentView.findViewById(R.id.get_code);
        mPayTitle = (TextView) mContentView.findViewById(R.id.pay_title);
        mCodeEv = (EditText) mContentView.findViewById(R.id.code);
        mPayPwdEv = (EditText) mContentView.findViewById(R.id.payPwd);
        mPayPwdLayout = (LinearLayout) mContentView.findViewById(R.id.pwdlayout);
        mPhoneLayout = (LinearLayout) mContentView.findViewById(R.id.phone_layout);
        mSmsLaout = (LinearLayout) mContentView.findViewById(R.id.sms_layout);
        mPositiveBtn = (Button) mContentView.findViewById(R.id.positive_btn);
        mNegativeBtn = (Button) mContentView.findViewById(R.id.negative_btn);
        mEmailLayout = (LinearLayout) mContentView.findViewById(R.id.email_layout);
        mEmailCodeLayout = (LinearLayout) mContentView.findViewById(R.id.email_code_layout);
        mEmailEv = (EditText) mContentView.findViewById(R.id.email);
        mEmailCodeEv = (EditText) mContentView.findViewById(R.id.email_code);
        mGetEmailCodeTv = (TextView) mContentView.findViewById(R.id.get_email_code);

        // An empty title leaves whatever text the layout defines.
        if (mTitleView != null && !TextUtils.isEmpty(mTitle)) {
            mTitleView.setText(mTitle);
        }
        if (mPhoneTv != null && !TextUtils.isEmpty(mPhone)) {
            mPhoneTv.setText(mPhone);
        }
        if (mEmailEv != null && !TextUtils.isEmpty(mEmail)) {
            mEmailEv.setText(mEmail);
        }
        if (mPositiveBtn != null) {
            mPositiveBtn.setOnClickListener(v -> {
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.onPositiveBtnClick();
                }
            });
        }

        if (mNegativeBtn != null) {
            mNegativeBtn.setOnClickListener(v -> {
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.onNegativeBtnClick();
                }
            });
        }

        if (mGetCodeTv != null) {
            mGetCodeTv.setOnClickListener(v -> {
                if (mOnBtnClickListener != null) {

                    // The link is disabled before the callback runs, so it cannot be clicked again
                    // until onFinish re-enables it, whether at the end of the 60 seconds or on
                    // dismiss.
                    mCountDownTimer.start();
                    mGetCodeTv.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_two_color));
                    mGetCodeTv.setEnabled(false);
                    mOnBtnClickListener.onGetCodeBtnClick();
                }
            });
        }
        if (mGetEmailCodeTv != null) {
            mGetEmailCodeTv.setOnClickListener(v -> {
                if (mOnBtnClickListener != null) {
                    mEmailCountDownTimer.start();
                    mGetEmailCodeTv.setTextColor(ContextCompat.getColor(mContext, R.color.default_text_two_color));
                    mGetEmailCodeTv.setEnabled(false);
                    mOnBtnClickListener.onGetEmailCodeBtnClick();
                }
            });
        }

        // A Dialog holds one dismiss listener. This one resets both timers and then forwards to
        // any listener passed to setOnDismissListener.
        mContentDialog.setOnDismissListener(dialog -> {
            // CountDownTimer.cancel() does not call onFinish, so it is called by hand to restore
            // the link label at once for the next show().
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
                if (mGetCodeTv != null) {
                    mCountDownTimer.onFinish();
                }
            }
            if (mEmailCountDownTimer != null) {
                mEmailCountDownTimer.cancel();
                if (mGetEmailCodeTv != null) {
                    mEmailCountDownTimer.onFinish();
                }
            }
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss(dialog);
            }
        });
        mContentDialog.setContentView(mContentView);
        // This runs on every show(), so it overrides an earlier setCanceledOnTouchOutside(false).
        // Call that setter after show() to keep it.
        mContentDialog.setCanceledOnTouchOutside(true);
        mContentDialog.show();
    }

    /**
     * Returns the trimmed text, or null before show() has bound the field.
     */
    public String getSmsCode() {
        if (mCodeEv != null) {
            return mCodeEv.getText().toString().trim();
        }
        return null;
    }

    /**
     * Returns the trimmed email code, or null before show().
     */
    public String getEmailCode() {
        if (mEmailCodeEv != null) {
            return mEmailCodeEv.getText().toString().trim();
        }
        return null;
    }

    /**
     * Returns the phone as shown or typed, trimmed.
     */
    public String getInputPhone() {
        if (mPhoneTv != null) {
            return mPhoneTv.getText().toString().trim();
        }
        return null;
    }

    /**
     * The password is trimmed too, so leading and trailing spaces are not part of the result.
     */
    public String getInputPayPwd() {
        if (mPayPwdEv != null) {
            return mPayPwdEv.getText().toString().trim();
        }
        return null;
    }

    /**
     * Unlike the setter above, this one has no null guard, so show() must have run first. Empty
     * text is ignored.
     */
    public void setPositiveBtnText(String positiveBtnText) {
        if (!TextUtils.isEmpty(positiveBtnText)) {
            mPositiveBtn.setText(positiveBtnText);
        }
    }

    /**
     * Also requires show() first. Empty text keeps the current label.
     */
    public void setNegativeBtnText(String negativeBtnText) {
        if (!TextUtils.isEmpty(negativeBtnText)) {
            mNegativeBtn.setText(negativeBtnText);
        }
    }

    /**
     * Takes a View visibility constant and requires show() first, like the other unguarded button
     * setters.
     */
    public void setPositiveBtnVisibility(int visibility) {
        mPositiveBtn.setVisibility(visibility);
    }

    public void setNegativeBtnVisibility(int visibility) {
        mNegativeBtn.setVisibility(visibility);
    }

    public void dismiss() {
        // Dismissing fires the listener set in show(), which resets both countdowns before
        // forwarding.
        mContentDialog.dismiss();
    }

    public void setCanceledOnTouchOutside(boolean touchOut) {
        // Works before show(), but show() sets this back to true.
        if (null != mContentDialog) {
            mContentDialog.setCanceledOnTouchOutside(touchOut);
        }
    }

    /**
     * The two get-code callbacks run right after the matching countdown has started.
     */
    public interface OnBtnClickListener {
        void onPositiveBtnClick();

        void onNegativeBtnClick();

        void onGetCodeBtnClick();

        void onGetEmailCodeBtnClick();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        // Called after the dialog resets its countdowns, not in place of that reset.
        mOnDismissListener = onDismissListener;
    }
}
