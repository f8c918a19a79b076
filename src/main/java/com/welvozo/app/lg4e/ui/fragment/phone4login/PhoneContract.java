/*
 * Declares the contract between the phone-and-code login screen and its presenter: the presenter
 * takes requests to send a code, log in and check a number, and it answers through the view's
 * callbacks.
 */
package com.welvozo.app.lg4e.ui.fragment.phone4login;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;

public class PhoneContract {
    public interface View extends BaseFragmentView<Presenter> {
        void lgSuccess();

        void getVerifySuccess();

        void getVerifyFail(String msg);

        void hasRegister();
    }

    public interface Presenter extends BasePresenter {
        void getAverifyCode(String mobile);

        void login(String mobile, String mobileCode);

        void checkMobile(String mobile);
    }

}
