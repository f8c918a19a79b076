/*
 * Passes the password-recovery fragment's requests to the shared LoginDataRepository and turns
 * each asynchronous result into a callback on the view.
 */
package com.welvozo.app.lg4e.ui.fragment.findPwd;

import com.welvozo.app.R;
import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.lg4e.model.LoginDataRepository;
import com.welvozo.app.utils.NetUtils;

public class RetrievePwdPresenter implements RetrievePwdContract.Presenter {
	private static final String TAG = "RetrievePwdPresenter";
	private RetrievePwdContract.View mView;
	private LoginDataRepository mLoginDataRepository;
	/**
	 * The constructor hands itself to the view through setPresenter, so creating it is enough to
	 * connect the two.
	 */
	public RetrievePwdPresenter(RetrievePwdContract.View view) {
		mView = view;
		mView.setPresenter(this);
		mLoginDataRepository = LoginDataRepository.getInstance();
	}

	@Override
	public void subscribe() {

	}

	@Override
	public void unsubscribe() {

	}

	@Override
	public void getVerifyCode(String phoneNum, String smsType) {
		mLoginDataRepository.getVerify(phoneNum, smsType, new NextSubscriber<Boolean>() {
			@Override
			public void dealData(Boolean isSucced) {
				// The sent message is shown whenever a result arrives, whatever the Boolean holds.
				mView.showMsg(R.string.login_send_code_succeed);
			}
		});
	}

	@Override
	public void verifyCode(String phone, String verify) {
		mLoginDataRepository.verifySmsCode(phone, verify, new NextSubscriber<Boolean>() {
			@Override
			public void dealData(Boolean isSucced) {
				if(mView == null) return;
				mView.rpSucessed();
			}
		});
	}

	@Override
	public void checkMobile(String phone) {
		// When offline, no check is made and the view's code button stays in whatever state the
		// phone watcher left it.
		if (!NetUtils.isNetworkConnected(mView.getContext())) {
			mView.showMsg(R.string.net_error);
			return;
		}

		mLoginDataRepository.checkMobile(phone, new NextSubscriber<Boolean>() {
			@Override
			public void dealData(Boolean isRegister) {
				// true means the number is registered and enables the code button; false shows the
				// not-registered message.
				if(isRegister){
					mView.hasRegister();
				}else{
					mView.showMsg(R.string.mobile_not_reg);
				}
			}
		});
	}
}
