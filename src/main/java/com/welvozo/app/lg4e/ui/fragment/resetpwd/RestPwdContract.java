/*
 * Declares the reset-password screen's view and presenter pair: the presenter sends the reset
 * request, and the view reports success or opens the main tab.
 */
package com.welvozo.app.lg4e.ui.fragment.resetpwd;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;

public interface RestPwdContract {

    interface View extends BaseFragmentView<Presenter> {

        void restSuccess();

        void toMainTab();
    }

    interface Presenter extends BasePresenter {

        void resetPwd(String phone, String pwd, String code, String type, String verify_type);

    }
}
