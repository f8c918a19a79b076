/*
 * Drives a two-step change of the account's bound mobile number. If the account already has a
 * number, step one sends an SMS code for the current number and checks it with checkUnBindVerify,
 * keeping the returned data as a token. Step two takes the new number, confirms it in a dialog,
 * sends a registration SMS and submits number, code and token through bindMobile. An account
 * without a number starts directly at step two with an empty token. mNowStep decides which request
 * the shared get-code button sends, and the 60-second timer keeps that button disabled between
 * sends.
 */
package com.welvozo.app.my;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvozo.app.AppApplication;
import com.welvozo.app.R;
import com.welvozo.app.RxBus;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.view.MsgDialog;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.model.DataRepository;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.TitleBarView;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class BindMobile extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBarView mTitleBar;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.get_code)
    Button mGetCode;
    @BindView(R.id.bind_btn)
    Button mBindBtn;
    @BindView(R.id.phone_layout)
    LinearLayout mPhoneLayout;
    @BindView(R.id.bind_next)
    Button mBindNext;

    private Unbinder mUnbinder;
    /**
     * Every SMS, check and bind request goes through this single repository instance; results
     * return through the Consumer callbacks.
     */
    private DataRepository mRepository = DataRepository.getInstance();

    private MyProgressDialog mProgressDialog;

    /**
     * The account's number when the screen opened. checkPhone rejects it as the new number in step
     * two.
     */
    private String mNowPhone;
    private String mIputPwd;  //输入的密码

    private final int STEP_UNBIND_OLD = 1;  // 第一步，解除绑定
    private final int STEP_BIND_NEW = 2;   // 第二步，绑定新号码
    private int mNowStep;   //当前步骤

    /**
     * Stays "" until the step-one check succeeds and stores the server's data here. bindMobile
     * sends it as "token", so an account that started at step two sends an empty token.
     */
    private String mVerifyToken = "";
    /**
     * Accepts exactly 11 digits where the first is 1: "12345678901" passes, while a 10-digit
     * "1234567890" or a "+" prefix fails.
     */
    Pattern pattern = Pattern.compile("^1[0-9]{10}$");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_bind_mobile);
    }

    @Override
    protected void initView() {
        super.initView();
        mUnbinder = ButterKnife.bind(this);
        mProgressDialog = new MyProgressDialog(this, getString(R.string.hold_on));
        // The whole flow depends on the logged-in account, so with no account the screen closes
        // right away.
        Account account = AppApplication.getInstance().getAccount();
        if (account != null) {
            String phone = account.account;
            if (!TextUtils.isEmpty(phone)) {
                mPhone.setText(phone);
                changeStep(STEP_UNBIND_OLD, phone);
            } else {
                changeStep(STEP_BIND_NEW, "");
            }
            mNowPhone = account.account;
        } else {
            finish();
        }
    }

    /**
     * Switches the visible controls for a step. In step one the number field is hidden and locked,
     * so the current number is used without edits and "next" replaces "bind". Step two clears the
     * field and the code for new input.
     */
    private void changeStep(int step, String phone) {
        mNowStep = step;
        mPhone.setText(phone);
        if (mNowStep == STEP_UNBIND_OLD) {
            mPhone.setEnabled(false);
            mPhone.setVisibility(View.GONE);
            mBindNext.setVisibility(View.VISIBLE);
            mBindBtn.setVisibility(View.GONE);
        } else {
            mPhone.setEnabled(true);
            mPhone.setVisibility(View.VISIBLE);
            mBindNext.setVisibility(View.GONE);
            mBindBtn.setVisibility(View.VISIBLE);
            mCode.setText("");
            // CountDownTimer.cancel() does not call onFinish, so it is called directly to
            // re-enable the get-code button and restore its label. This way the new number can
            // request a code at once, even if step one's countdown was still running.
            mCountDownTimer.cancel();
            mCountDownTimer.onFinish();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        // checkPhone runs in both steps. In step one it validates the hidden current number, so an
        // account number that fails the pattern blocks the whole flow.
        mGetCode.setOnClickListener(v -> {
            if (checkPhone()) {
                if (mNowStep == STEP_UNBIND_OLD) {
                    Map<String, String> params = null;
                    Consumer<Result> smsCallback = result -> {
                        if (result != null && result.isSuccess()) {
                            showResult(getString(R.string.login_send_code_succeed));
                        } else {
                            showErrorResult(result);
                            mCountDownTimer.cancel();
                            mCountDownTimer.onFinish();
                        }
                    };

                    // The unbind-code request carries no parameters, so the field's text is not
                    // sent.
                    mRepository.getUnBindVerify(params, smsCallback);

                    // The countdown starts as soon as the request is issued, without waiting for
                    // the reply. A failed reply cancels it and resets the button through onFinish.
                    mCountDownTimer.start();
                    mGetCode.setEnabled(false);
                } else if (mNowStep == STEP_BIND_NEW) {
                    String phone = mPhone.getText().toString();
                    // Shows the typed number in a dialog, and the SMS is sent only after the user
                    // confirms it.
                    MsgDialog smsDialog = new MsgDialog(this, getString(R.string.code_tip), phone);
                    smsDialog.setOnClick(() -> {
                        smsDialog.dismiss();
                        Consumer<Result> smsCallback = new Consumer<Result>() {
                            @Override
                            public void accept(Result result) throws Exception {
                                if (result != null && result.isSuccess()) {
                                    showResult(getString(R.string.login_send_code_succeed));
                                } else {
                                    showErrorResult(result);
                                    mCountDownTimer.cancel();
                                    mCountDownTimer.onFinish();
                                }
                            }
                        };
                        mRepository.getRegistSmsVerify(phone, smsCallback);

                        mCountDownTimer.start();
                        mGetCode.setEnabled(false);
                    });
                    smsDialog.show();
                }
            }
        });
        mBindBtn.setOnClickListener(v -> {
            // In step two the phone and code checks guard the request. The progress dialog is
            // dismissed first in the callback, so it closes on both success and failure.
            if (checkPhone() && checkCode()) {
                String codetext = mCode.getText().toString().trim(); //验证码

                String phonetext = mPhone.getText().toString().trim(); //手机号
                Map<String, String> params = new HashMap<>();
                params.put("mobile", phonetext);
                params.put("verify", codetext);
                params.put("token", mVerifyToken);
                mProgressDialog.show();
                mRepository.bindMobile(params, result -> {
                    mProgressDialog.dismiss();
                    if (result != null && result.isSuccess()) {
                        // Publishes an RxNotice with code 6 on the app-wide bus before finishing,
                        // so any subscriber for that code can react to the change of number.
                        RxBus.getInstance().post(new RxNotice(6));
                        showResult(getString(R.string.bind_mobile_success));
                        finish();
                    } else {
                        showErrorResult(result);
                    }
                });
            }
        });
        // Runs only in step one. It checks for an empty field and the code, but not the number
        // pattern, because the field holds the account's own number.
        mBindNext.setOnClickListener(v -> {
            String phone = mPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showResult(getString(R.string.phone_bind_code_err));
                return;
            }
            if (!checkCode()) {
                return;
            }
            String code = mCode.getText().toString().trim();

            Map<String, String> params = new HashMap<>();
            params.put("verify", code);
            mRepository.checkUnBindVerify(params, result -> {
                if (result != null && result.isSuccess()) {
                    // changeStep also clears mCode, so the code just used for unbinding does not
                    // stay in the field for the bind request.
                    changeStep(STEP_BIND_NEW, "");
                    mVerifyToken = result.getData();
                } else {
                    showErrorResult(result);
                }
            });

        });
    }

    private boolean checkPhone() {
        String phone = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showResult(getString(R.string.phone_bind_code_err));
            return false;
        }

        // Applies only to step two: entering the same number as the account already has is
        // rejected before the pattern check.
        if (mNowStep == STEP_BIND_NEW && phone.equals(mNowPhone)) {
            showResult(getString(R.string.phone_bind_new));
            return false;
        }

        if (!pattern.matcher(phone).matches()) {
            showResult(getString(R.string.phone_pattern_err));
            return false;
        }
        return true;
    }

    /**
     * Checks the untrimmed text for being non-empty and at least four characters long. "123" is
     * rejected, while "1234" or anything longer passes.
     */
    private boolean checkCode() {
        String code = mCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showResult(getString(R.string.code_bind_code_err));
            return false;
        }
        if (code.length() < 4) {
            showResult(getString(R.string.code_bind_code_patt_err));
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Stops a running countdown so that its callbacks do not touch views after the bindings
        // have been cleared.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }


    /**
     * Field initializers run when the activity is constructed, so the timer already exists when
     * initView calls changeStep. It counts 60000 ms in steps of 1000 ms.
     */
    CountDownTimer mCountDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 45300 ms left shows "45" followed by the
            // time_text string.
            mGetCode.setText(millisUntilFinished / 1000 + getString(R.string.time_text));
        }

        @Override
        public void onFinish() {
            mGetCode.setEnabled(true);
            mGetCode.setText(R.string.register_sms);
        }
    };
}
