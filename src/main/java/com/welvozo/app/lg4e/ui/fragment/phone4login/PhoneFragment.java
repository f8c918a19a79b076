/*
 * Drives a login screen where the user enters a phone number and an SMS code. Any edit to the
 * number disables the send-code button. If the number passes LoginUtil.isPhone, the presenter
 * checks it, and only its hasRegister callback turns the button back on. Sending a code needs a
 * number that matches the pattern and a confirm in an InfoDialog, and it then starts a 60-second
 * countdown that keeps the button off. Login hands both fields to the presenter, and lgSuccess
 * posts a notice, opens the main screen and closes this one.
 */
package com.welvozo.app.lg4e.ui.fragment.phone4login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.R;
import com.welvozo.app.RxBus;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.event.Notice;
import com.welvozo.app.lg4e.ui.LoginUtil;
import com.welvozo.app.lg4e.ui.dialog.info.InfoDialog;
import com.welvozo.app.utils.SpanString;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneFragment extends BaseFragment<PhoneContract.Presenter> implements PhoneContract.View {
    private static final String TAG = PhoneFragment.class.getSimpleName();
    TopBackBar mPhoneTopbar;
    EditText mVerPhone;
    EditText mVerCode;
    TextView mVer4code;
    Button mVerLogin;

    private String mPhone;

    /**
     * Counts down 60 seconds in 1-second ticks; onTick gets the milliseconds left, so with 42500
     * left the label shows 42 followed by the time_text string. onFinish re-enables the button so
     * a new code can be asked for.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            mVer4code.setText(l / 1000 + getString(R.string.time_text));
        }

        @Override
        public void onFinish() {
            mVer4code.setEnabled(true);
            mVer4code.setText(R.string.register_sms);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_phone, container, false);
        mUnbinder = ButterKnife.bind(this, v);
        return v;
    }

    /**
     * Takes the phone number handed to the fragment when the parameter is a String, so initViews
     * can prefill the field; any other type leaves mPhone null.
     */
    @Override
    protected void getBundleData(boolean isUpdate) {
        super.getBundleData(isUpdate);
        if (mParamData instanceof String) {
            mPhone = (String) mParamData;
        }
    }

    @Override
    protected void initViews() {
        mVerPhone.setText(mPhone);
        // The presenter's constructor hands itself to this view through setPresenter; the
        // listeners added in initEvents call mPresenter.
        new PhonePresenter(this);
        mPhoneTopbar.setLeftTv(view -> mActivity.finish()).setMiddleTv(R.string.login, R.color.default_text_color);
        mVerPhone.setHint(getString(R.string.retrieve_phone));
        mVerCode.setHint(SpanString.getHintSpannableString(getActivity(), R.string.retrieve_code, R.dimen.hintsize));

    }

    @Override
    protected void initEvents() {

        mVerLogin.setOnClickListener(view -> {
            String phone = mVerPhone.getText().toString();
            String code = mVerCode.getText().toString();
            // Both the phone and the code are needed before the login request is sent.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                showMsg(R.string.login_phone_err);
                return;
            }
            mPresenter.login(phone, code);
        });

        mVer4code.setOnClickListener(view -> {
            String phone = mVerPhone.getText().toString();

            if (TextUtils.isEmpty(phone)) {
                showMsg(R.string.login_by_code_err);
                return;
            }
            // Accepts exactly 11 digits with a leading 1; a 10-digit number or one starting with 2
            // fails, shows phone_pattern_err and opens no dialog.
            Pattern p = Pattern.compile("^1[0-9]{10}$");
            Matcher m = p.matcher(phone);
            if (!m.matches()) {
                showMsg(R.string.phone_pattern_err);
                return;
            }
            InfoDialog infoDialog = new InfoDialog();
            Bundle bundle = InfoDialog.getBundle(getString(R.string.code_tip), phone);
            infoDialog.setArguments(bundle);
            // The button is disabled and the countdown started only once the user confirms the
            // dialog, so dismissing it sends nothing.
            infoDialog.setInfoClick(() -> {
                        mVer4code.setEnabled(false);
                        mPresenter.getAverifyCode(phone);
                        mCountDownTimer.start();
                    }
            );
            infoDialog.show(getChildFragmentManager(), infoDialog.getTag());

        });
        // Each edit disables and greys the send-code button; it comes back on only through
        // hasRegister, so a number that fails isPhone or is not registered leaves it off.
        mVerPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                mVer4code.setEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                mVer4code.setTextColor(getColor(R.color.invitate_un_ok));
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phone = mVerPhone.getText().toString().trim();
                boolean p = LoginUtil.isPhone(phone);
                if (p) {
                    mPresenter.checkMobile(phone);
                }
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick writes to the label after the fragment is destroyed.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Posts a Notice with code 3 on the bus before switching screens, then starts the main
     * activity and finishes the host activity.
     */
    @Override
    public void lgSuccess() {
        RxBus.getInstance().post(new Notice(3));
        Intent intent = ActivityRouter.getMainActivityIntent(mActivity);
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    @Override
    public void getVerifySuccess() {
        showMsg(R.string.login_send_code_succeed);
    }

    /**
     * Calling onFinish by hand right after cancel restores the button at once instead of waiting
     * out the remaining seconds.
     */
    @Override
    public void getVerifyFail(String msg) {
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
            mCountDownTimer.onFinish();
        }
        showMsg(msg);
        mCountDownTimer.cancel();
    }

    /**
     * Marks the number as usable by giving the button the ok colour and enabling it, undoing what
     * the text watcher did.
     */
    @Override
    public void hasRegister() {
        mVer4code.setTextColor(getColor(R.color.invitate_ok));
        mVer4code.setEnabled(true);
    }
}
