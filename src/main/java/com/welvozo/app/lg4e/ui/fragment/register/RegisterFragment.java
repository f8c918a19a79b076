/*
 * Drives the registration form from the server's register config through to login. initViews asks
 * the presenter for the config and the rules; these come back through showRegisterConfig, which
 * shows the fields and stores mRegisterInfo, and loadRules, which stores mRules. On submit,
 * checkInput builds the form from mRegisterInfo and the form is kept in mParams. The presenter
 * then calls back: jump() once the pre-check passes, and toMainTab() after login. The SMS button
 * and the countdown timer share the same mRegister4code view.
 */
package com.welvozo.app.lg4e.ui.fragment.register;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.R;
import com.welvozo.app.RxBus;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.im.event.Notice;
import com.welvozo.app.lg4e.pojo.RegisterInfo;
import com.welvozo.app.lg4e.ui.LoginUtil;
import com.welvozo.app.lg4e.ui.dialog.info.InfoDialog;
import com.welvozo.app.lg4e.ui.view.TouchableSpan;
import com.welvozo.app.utils.LanguageUtil;
import com.welvozo.app.utils.digest.EAICoderUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Registration form. The server's register info decides which fields show and which are required;
 * on submit the SMS code is checked (when a phone is given), then user/register/RegisterCheck,
 * then user/register/Register, after which the presenter logs the new account in.
 * Form keys: username, nickname, mobile, verify, intro, province, address, passwd_one and paypwd
 * (both passwords RSA-encoded as in the other login screens).
 */
public class RegisterFragment extends BaseFragment<RegisterContact.Presenter> implements RegisterContact.View {
    ImageView back;
    EditText mRegisterName;
    EditText mRegisterPhone;
    EditText mRegisterCode;
    TextView mRegister4code;
    Button mRegisterNext;
    TextView mRegisterRules;
    CheckBox mRegisterAgree;
    EditText mRegisterInviteCode;
    ImageView mInviteSuggestIco;
    EditText mUserName;
    EditText mRegisterLocation;
    EditText mRegisterAddr;
    RelativeLayout mIntroLayout;
    RelativeLayout mSmsLayout;
    EditText mResetPwd;
    EditText mResetPwd2;
    EditText mPayPwd;
    EditText mRepayPwd;
    TextView changeLang;
    LinearLayout goLogin;

    /**
     * Until showRegisterConfig replaces it, checkInput and the invite picker use whatever a fresh
     * RegisterInfo reports.
     */
    private RegisterInfo mRegisterInfo = new RegisterInfo();
    /**
     * The last valid form, set in submit and read by jump(); it is null until a submit passes
     * checkInput.
     */
    private Map<String, String> mParams;
    /**
     * Set by loadRules; while empty, showRules asks for the rules again instead of showing them.
     */
    private String mRules;

    /**
     * Counts 60 seconds in 1-second ticks while the code button stays disabled.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: for example, 45500 ms left shows 45 followed by
            // time_text.
            mRegister4code.setText(millisUntilFinished / 1000 + getString(R.string.time_text));
        }

        @Override
        public void onFinish() {
            mRegister4code.setEnabled(true);
            mRegister4code.setBackgroundResource(R.drawable.round_3f8ef7_15bg);
            mRegister4code.setText(R.string.register_sms);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        new RegisterPresenter(this);
        String rules = getString(R.string.register_rules_text);
        // When the text has no 《 character, indexOf gives -1 and Math.max makes the whole text
        // clickable; otherwise the span runs from that character to the end.
        int start = rules.indexOf("《");
        SpannableString span = new SpannableString(rules);
        span.setSpan(new TouchableSpan(getColor(R.color.login_blue), getColor(R.color.login_grey), v -> showRules()),
                Math.max(start, 0), rules.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRegisterRules.setText(span);
        setTouchableSpan(mRegisterRules);
        // Both requests are asynchronous; their results arrive through showRegisterConfig and
        // loadRules.
        mPresenter.getRegisterConfig();
        mPresenter.getRegisterRules();
    }

    @Override
    protected void initEvents() {
        back.setOnClickListener(v -> mActivity.finish());
        goLogin.setOnClickListener(v -> mActivity.finish());
        // After the language is chosen, the main screen starts in a new, cleared task and this
        // screen closes.
        changeLang.setOnClickListener(v -> LanguageUtil.showSettingDialog(getActivity(), () -> {
            startActivity(ActivityRouter.getMainActivityIntent(mActivity)
                    .setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK));
            mActivity.finish();
        }));
        mInviteSuggestIco.setOnClickListener(v -> {
            // With no suggested introducers the tap does nothing; showRegisterConfig also hides
            // the icon in that case.
            if (mRegisterInfo.introducer == null || mRegisterInfo.introducer.isEmpty()) {
                return;
            }
            String[] items = mRegisterInfo.introducer.toArray(new String[0]);
            new AlertDialog.Builder(getActivity()).setTitle(R.string.register_invite_pick)
                    .setItems(items, (dialog, which) -> mRegisterInviteCode.setText(items[which])).show();
        });
        mRegister4code.setOnClickListener(v -> {
            // The phone is checked twice, first for being empty and then against the 11-digit
            // pattern, each with its own message. The code is requested only when the confirm
            // dialog's button is pressed, and the button stays disabled until onFinish runs.
            String phone = text(mRegisterPhone);
            if (TextUtils.isEmpty(phone)) {
                showMsg(R.string.login_by_code_err);
                return;
            }
            if (!LoginUtil.isPhone(phone)) {
                showMsg(R.string.phone_pattern_err);
                return;
            }
            InfoDialog infoDialog = new InfoDialog();
            infoDialog.setArguments(InfoDialog.getBundle(getString(R.string.code_tip), phone));
            infoDialog.setInfoClick(() -> {
                mPresenter.getVerify(phone);
                mCountDownTimer.start();
                mRegister4code.setBackgroundResource(R.drawable.round_cccccc_15bg);
                mRegister4code.setEnabled(false);
            });
            infoDialog.show(getChildFragmentManager(), infoDialog.getTag());
        });
        mRegisterNext.setOnClickListener(v -> submit());
    }

    private void submit() {
        // A null result means checkInput has already shown the reason.
        Map<String, String> params = checkInput();
        if (params == null) {
            return;
        }
        // The form is stored before the asynchronous checks so that their callback and the later
        // jump() see it.
        mParams = params;
        String phone = params.get("mobile");
        if (!TextUtils.isEmpty(phone)) {
            // The SMS code is checked only when a phone was entered; a false result stops with a
            // message and nothing is sent.
            mPresenter.valideSms(phone, params.get("verify"), result -> {
                if (result) {
                    mPresenter.checkRegister(mParams);
                } else {
                    showMsg(R.string.register_code_err);
                }
            });
        } else {
            mPresenter.checkRegister(mParams);
        }
    }

    /**
     * Reads the shown fields, checks the required ones and the passwords, and builds the form; null
     * (after a message) when something is missing or wrong.
     */
    private Map<String, String> checkInput() {
        // The checks run in form order, and the first failure stops with its own message; the ||
        // chains stop at the first putField that returns false.
        RegisterInfo info = mRegisterInfo;
        Map<String, String> params = new HashMap<>();
        if (!putField(params, "username", mUserName, info.isShowUserName(), info.mustInputUserName(), R.string.register_user_name_hint)
                || !putField(params, "nickname", mRegisterName, info.isShowNickName(), info.mustInputNickName(), R.string.register_name_hint)
                || !putField(params, "mobile", mRegisterPhone, info.isShowMobile(), info.mustInputMobile(), R.string.retrieve_phone)) {
            return null;
        }
        String phone = params.get("mobile");
        // "mobile" is present only for a shown, non-empty phone field, so "verify" is required and
        // sent only in that case.
        if (!TextUtils.isEmpty(phone)) {
            if (!LoginUtil.isPhone(phone)) {
                showMsg(R.string.phone_pattern_err);
                return null;
            }
            if (TextUtils.isEmpty(text(mRegisterCode))) {
                showMsg(R.string.input_ver_code);
                return null;
            }
            params.put("verify", text(mRegisterCode));
        }
        if (!putField(params, "intro", mRegisterInviteCode, info.isShowIntro(), info.mustInputIntro(), R.string.register_invite_hint)
                || !putField(params, "province", mRegisterLocation, info.isShowLocaion(), info.mustInputLocation(), R.string.register_location_hint)
                || !putField(params, "address", mRegisterAddr, info.isShowAddr(), info.mustInputAddr(), R.string.register_addr_hint)) {
            return null;
        }
        // The password is checked under every config: at least 6 characters after trimming and
        // equal to the confirm field. For example, "abc12" is rejected for being too short.
        String pwd = text(mResetPwd);
        if (pwd.length() < 6 || !pwd.equals(text(mResetPwd2))) {
            showMsg(R.string.reset_pwd_err2);
            return null;
        }
        // Only the encoded password goes into the form; jump() passes the plain text separately.
        params.put("passwd_one", EAICoderUtil.getRSAPublicCode(pwd));
        if (info.isShowPayPwd()) {
            String payPwd = text(mPayPwd);
            // The pay password is checked when it is required or when either pay field has text;
            // if both are empty and it is optional, no "paypwd" key is sent.
            if (info.mustInputPayPwd() || !TextUtils.isEmpty(payPwd) || !TextUtils.isEmpty(text(mRepayPwd))) {
                if (payPwd.length() < 6 || !payPwd.equals(text(mRepayPwd))) {
                    showMsg(R.string.register_pay_pwd_err);
                    return null;
                }
                params.put("paypwd", EAICoderUtil.getRSAPublicCode(payPwd));
            }
        }
        // The agreement box must be ticked only when is_show_agreement is 1, the same value that
        // makes it visible.
        if (info.is_show_agreement == 1 && !mRegisterAgree.isChecked()) {
            showMsg(R.string.login_agree_err);
            return null;
        }
        return params;
    }

    /**
     * Puts a shown field's trimmed text under key; false (after a message naming the field) when a
     * required field is empty.
     */
    private boolean putField(Map<String, String> params, String key, EditText field, boolean show, boolean must, int hintRes) {
        // A hidden field is neither checked nor sent, even when must is true.
        if (!show) {
            return true;
        }
        String value = text(field);
        if (TextUtils.isEmpty(value)) {
            if (must) {
                showMsg(getString(hintRes));
                return false;
            }
            // An optional field left empty puts no key in the form.
            return true;
        }
        params.put(key, value);
        return true;
    }

    /**
     * Every field is trimmed, the password fields included, so leading and trailing spaces are
     * never checked or sent.
     */
    private static String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    private void showRules() {
        // This tap shows nothing; a later tap shows the dialog once loadRules has stored the text.
        if (TextUtils.isEmpty(mRules)) {
            mPresenter.getRegisterRules();
            return;
        }
        new AlertDialog.Builder(getActivity()).setTitle(R.string.register_rules_title)
                .setMessage(Html.fromHtml(mRules)).setPositiveButton(R.string.reset_pwd_ok_text, null).show();
    }

    @Override
    public void showRegisterConfig(RegisterInfo registerInfo) {
        // A null config is ignored, and the previous mRegisterInfo stays in use.
        if (registerInfo == null) {
            return;
        }
        mRegisterInfo = registerInfo;
        // The SMS code row shows and hides together with the phone field.
        int phone = registerInfo.isShowMobile() ? View.VISIBLE : View.GONE;
        mRegisterPhone.setVisibility(phone);
        mSmsLayout.setVisibility(phone);
        mUserName.setVisibility(registerInfo.isShowUserName() ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(registerInfo.new_username)) {
            mUserName.setText(registerInfo.new_username);
        }
        mUserName.setEnabled(registerInfo.canEditUserName());
        mRegisterName.setVisibility(registerInfo.isShowNickName() ? View.VISIBLE : View.GONE);
        mIntroLayout.setVisibility(registerInfo.isShowIntro() ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(registerInfo.intro)) {
            mRegisterInviteCode.setText(registerInfo.intro);
        }
        mRegisterInviteCode.setEnabled(registerInfo.canEditIntro());
        // The suggestion icon appears only when there are introducers and the invite field can be
        // edited.
        boolean suggest = registerInfo.introducer != null && !registerInfo.introducer.isEmpty() && registerInfo.canEditIntro();
        mInviteSuggestIco.setVisibility(suggest ? View.VISIBLE : View.GONE);
        mRegisterLocation.setVisibility(registerInfo.isShowLocaion() ? View.VISIBLE : View.GONE);
        mRegisterAddr.setVisibility(registerInfo.isShowAddr() ? View.VISIBLE : View.GONE);
        int pay = registerInfo.isShowPayPwd() ? View.VISIBLE : View.GONE;
        mPayPwd.setVisibility(pay);
        mRepayPwd.setVisibility(pay);
        // The checkbox and the rules text show and hide together.
        int agreement = registerInfo.is_show_agreement == 1 ? View.VISIBLE : View.GONE;
        mRegisterAgree.setVisibility(agreement);
        mRegisterRules.setVisibility(agreement);
    }

    @Override
    public void getVerifySuccess() {
        showMsg(R.string.login_send_code_succeed);
    }

    @Override
    public void getVerifyFail(String msg) {
        // The countdown is cancelled so the user can ask for a new code at once.
        resetTimer();
        showMsg(TextUtils.isEmpty(msg) ? getString(R.string.register_sms_fail) : msg);
    }

    @Override
    public void jump() {
        // Called after the pre-check passes. It sends the stored form for registration, with the
        // username (null when that field was hidden or left empty) and the plain trimmed password
        // for the login that follows.
        mPresenter.register(mParams, mParams.get("username"), text(mResetPwd));
    }

    @Override
    public void resetTimer() {
        // CountDownTimer.cancel does not call onFinish, so it is called here to restore the
        // button's text, background and enabled state.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer.onFinish();
        }
    }

    @Override
    public void loadRules(String rules) {
        mRules = rules;
    }

    @Override
    public void toMainTab() {
        RxBus.getInstance().post(new Notice(1));
        mActivity.startActivity(ActivityRouter.getMainActivityIntent(mActivity));
        mActivity.finish();
    }

    @Override
    public void succeed(Object result) {
        // Only Notice events of type 1 or 3 close the screen; any other result is ignored.
        if (result instanceof Notice) {
            Notice notice = (Notice) result;
            if (1 == notice.mType || 3 == notice.mType) {
                mActivity.finish();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops ticks from writing into mRegister4code after the view is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
