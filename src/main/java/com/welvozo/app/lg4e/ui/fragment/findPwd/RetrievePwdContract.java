/*
 * Declares the calls between the password-recovery fragment and its presenter: the presenter
 * requests a code, checks a phone and verifies a code, and the view gets the results.
 */
package com.welvozo.app.lg4e.ui.fragment.findPwd;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;

public class RetrievePwdContract {

	public interface View extends BaseFragmentView<Presenter> {
		void rpSucessed();

		void getVerifyFail(String msg);

		void hasRegister();
	}

	public interface Presenter extends BasePresenter {
		void getVerifyCode(String phone, String smsType);

		void verifyCode(String phone, String verify);

		void checkMobile(String phone);
	}
}
