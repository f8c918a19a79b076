/*
 * Drives the phone-and-SMS-code step of password recovery. getBundleData picks the password type
 * from the fragment argument, initViews fills in and locks the phone of a signed-in account and
 * creates the presenter, and initEvents wires the code button, the next button and a watcher on
 * the phone field. Editing the phone disables the code button until the presenter reports the
 * number as registered. Pressing the button and confirming the dialog requests a code and starts a
 * 60-second countdown that re-enables it. A successful verification reaches rpSucessed, which
 * hands phone, code and type to the next screen and closes this one.
 */
package com.welvozo.app.lg4e.ui.fragment.findPwd;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.AppApplication;
import com.welvozo.app.R;
import com.welvozo.app.RxBus;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.im.event.Notice;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.lg4e.ui.LoginUtil;
import com.welvozo.app.lg4e.ui.dialog.info.InfoDialog;
import com.welvozo.app.lg4e.ui.fragment.resetpwd.RestPwdFragment;
import com.welvozo.app.my.LoginPassword;
import com.welvozo.app.my.RxNotice;
import com.welvozo.app.utils.SpanString;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 设置新密码页：来自登陆页的忘记密码，输入手机号与验证码，点击下一步（RestPwdFragment）；
 * 来自我的设置，手机号自动输入且不可编辑，点击下一步（LoginPassword）
 */


public class RetrievePwdFragment extends BaseFragment<RetrievePwdContract.Presenter>
	implements RetrievePwdContract.View {
	private static final String TAG = "RetrievePwdFragment";
	ImageView regist_back;
	EditText mRetrievePhone;
	EditText mRetrieveCode;
	TextView mRetrieve4code;
	TextView loginTitle;
	Button mRetrieveNext;


	private final String SMS_LOGIN_PWD = "findpwd";// findpwd 登录密码
	private final String SMS_PAY_PWD = "findpwd";// findpwd 支付密码
	/**
	 * Password type from the fragment argument: "3" gives the change-password title and sends
	 * rpSucessed to LoginPassword, while the other values go to RestPwdFragment.
	 */
	private static final String TYPE_PWD_LOGIN = "1";
	private static final String TYPE_PWD_PAY = "2";
	private static final String TYPE_CHANGE_PWD_LOGIN = "3";// 修改登陆密码
	private String mPwdType = TYPE_PWD_LOGIN;
	private String mFindSmsType = SMS_LOGIN_PWD; // 默认登录密码的忘记
	private CountDownTimer mCountDownTimer;

	/**
	 * Passes pwdType and this fragment's class name to getStrIntent; getChangeLoginIntent does the
	 * same with type "3".
	 */
	public static Intent getIntent(Context c, String pwdType) {
		return getStrIntent(c, pwdType, RetrievePwdFragment.class.getName());
	}
	public static Intent getChangeLoginIntent(Context c) {
		return getStrIntent(c, TYPE_CHANGE_PWD_LOGIN, RetrievePwdFragment.class.getName());
	}

	public RetrievePwdFragment() {
		// The timer runs 60 s in 1 s steps and is started only from the dialog confirm, so its
		// callbacks run after the views are bound.
		mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division drops the fraction: with 45,300 ms left the button shows 45
				// followed by the time_text string.
				mRetrieve4code.setText(millisUntilFinished / 1000
					+ RetrievePwdFragment.this.getString(R.string.time_text));
			}

			@Override
			public void onFinish() {

				// When the countdown ends, or when getVerifyFail calls this directly, the code
				// button is enabled again with its active background and text.
				mRetrieve4code.setEnabled(true);
				mRetrieve4code.setBackgroundResource(R.drawable.round_3f8ef7_15bg);
				mRetrieve4code.setText(R.string.register_sms);
			}
		};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.fragment_retrieve_pwd, container, false);
		mUnbinder = ButterKnife.bind(this, mView);
		return mView;
	}

	@Override
	protected void getBundleData(boolean hasBundle) {
		super.getBundleData(hasBundle);
		// mPwdType is replaced only by a String argument, so it is never null and stays "1"
		// otherwise; an unknown or empty type leaves the SMS type at its default.
		if (mParamData instanceof String) {
			mPwdType = (String) mParamData;
		}
		if (!TextUtils.isEmpty(mPwdType)) {
			if (mPwdType.equals(TYPE_PWD_LOGIN) || mPwdType.equals(TYPE_CHANGE_PWD_LOGIN)) {
				mFindSmsType = SMS_LOGIN_PWD;
			} else if (mPwdType.equals(TYPE_PWD_PAY)) {
				mFindSmsType = SMS_PAY_PWD;
			}
		}
	}

	@Override
	protected void initViews() {
		Account mAccount = AppApplication.getInstance().getAccount();

		// With a signed-in account the phone is filled from it and locked, and the code button is
		// enabled straight away rather than after a registration check.
		if (mAccount != null) {
			String mAccount1 = mAccount.account;
				mRetrievePhone.setText(mAccount1);
				mRetrievePhone.setEnabled(false);
				mRetrieve4code.setEnabled(true);
				mRetrieve4code.setBackgroundResource(R.drawable.round_3f8ef7_15bg);
		}
		// The presenter registers itself through setPresenter in its constructor, so the new
		// instance is not stored here.
		new RetrievePwdPresenter(this);
		String title = getString(R.string.forget_pwd);
		if(mPwdType.equals(TYPE_CHANGE_PWD_LOGIN)){
			title = getString(R.string.change_pwd_title);
			RxBus.getInstance().post(new RxNotice(12));
		}
		loginTitle.setText(title);
		regist_back.setOnClickListener(view -> mActivity.finish());
		mRetrievePhone.setHint(SpanString.getHintSpannableString(getActivity(),
			R.string.retrieve_phone, R.dimen.hintsize));
		mRetrieveCode.setHint(SpanString.getHintSpannableString(getActivity(),
			R.string.retrieve_code, R.dimen.hintsize));

	}

	@Override
	protected void initEvents() {
		mRetrieve4code.setOnClickListener(view -> {
			String phone = mRetrievePhone.getText().toString();
			if (TextUtils.isEmpty(phone)) {
				showMsg(R.string.login_by_code_err);
				return;
			}
			// The phone must be exactly 11 digits starting with 1: 13800000000 passes, but
			// 1380000000 (10 digits) and 23800000000 fail.
			Pattern regex = Pattern.compile("^1[0-9]{10}$");
			Matcher match = regex.matcher(phone);
			if (!match.matches()) {
				showMsg(R.string.phone_pattern_err);
				return;
			}

			// No code is requested until the user confirms the dialog; the confirm sends the
			// request, starts the countdown and disables the button so it cannot be pressed again
			// before onFinish.
			InfoDialog infoDialog = new InfoDialog();
			infoDialog.setArguments(InfoDialog.getBundle(getString(R.string.code_tip),phone));
			infoDialog.setInfoClick(() -> {
				mPresenter.getVerifyCode(phone, mFindSmsType);
				mCountDownTimer.start();
				mRetrieve4code.setBackgroundResource(R.drawable.round_cccccc_15bg);
				mRetrieve4code.setEnabled(false);
			});
			infoDialog.show(getChildFragmentManager(), infoDialog.getTag());

		});

		mRetrieveNext.setOnClickListener(view -> {
			// Next needs a phone accepted by LoginUtil.isPhone and a six-character code; on
			// success the presenter calls rpSucessed.
			if (canGoNext()) {
				String code = mRetrieveCode.getText().toString();
				String phone = mRetrievePhone.getText().toString();

				mPresenter.verifyCode(phone, code);
			} else {
				showMsg(R.string.login_phone_err);
			}
		});

		mRetrievePhone.addTextChangedListener(new TextWatcher() {
			// Any edit disables the code button, which comes back only through hasRegister after a
			// registration check or through the countdown's onFinish.
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				mRetrieve4code.setBackgroundResource(R.drawable.round_cccccc_15bg);
				mRetrieve4code.setEnabled(false);
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				mRetrieve4code.setBackgroundResource(R.drawable.round_cccccc_15bg);
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// The trimmed text is checked on every edit, and only a number accepted by
				// LoginUtil.isPhone reaches the presenter.
				String phone = mRetrievePhone.getText().toString().trim();
				if (LoginUtil.isPhone(phone)) {
					mPresenter.checkMobile(phone);

				}
			}
		});
	}

	private boolean canGoNext() {
		boolean isPhone = LoginUtil.isPhone(mRetrievePhone.getText().toString());
		boolean isVerifyCode = isVerifyCode();
		return isPhone && isVerifyCode;
	}

	private boolean isVerifyCode() {
		String code = mRetrieveCode.getText().toString();
		// Only the length is checked: 123456 and abcdef pass, while 12345 and 1234567 fail.
		return code != null && code.length() == 6;
	}

	@Override
	public void succeed(Object result) {
		if(result instanceof Notice){
			Notice notice = (Notice) result;
			// Only a Notice of type 2 closes the host activity; everything else is ignored.
			if(2 == notice.mType){
				mActivity.finish();
			}
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels the countdown so that no pending tick or finish writes to the code button after
		// the view is gone.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
		}
	}

	@Override
	public void rpSucessed() {
		// In change-password mode the code goes to LoginPassword as the extra verifySms. Otherwise
		// phone, code and type are joined with commas, e.g. 13800000000,123456,1, and passed to
		// RestPwdFragment. The activity is closed in both cases.
		if(mPwdType.equals(TYPE_CHANGE_PWD_LOGIN)){
			Intent changePwdIntent = new Intent(getContext(), LoginPassword.class);
			changePwdIntent.putExtra("verifySms", mRetrieveCode.getText().toString());
			startActivity(changePwdIntent);
		} else {
			String paramData =
				mRetrievePhone.getText().toString() + "," + mRetrieveCode.getText().toString() + ","
					+ mPwdType;
			targetFragment4S(RestPwdFragment.class.getName(), paramData);
		}
		mActivity.finish();
	}

	@Override
	public void getVerifyFail(String msg) {
		// CountDownTimer.cancel does not call onFinish, so it is called here to reset the code
		// button at once before the message is shown.
		if (mCountDownTimer != null) {
			mCountDownTimer.cancel();
			mCountDownTimer.onFinish();
		}
		showMsg(msg);
	}

	@Override
	public void hasRegister() {
		// Re-enables the code button that the phone watcher disabled.
		mRetrieve4code.setBackgroundResource(R.drawable.round_3f8ef7_15bg);
		mRetrieve4code.setEnabled(true);
	}
}
