/*
 * Declares the contract for the registration screen: the presenter loads the configuration and
 * rules, sends and checks SMS codes, validates and submits the form, and reports back through the
 * view's callbacks.
 */
package com.welvozo.app.lg4e.ui.fragment.register;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.lg4e.pojo.RegisterInfo;

import java.util.Map;

public interface RegisterContact {
    interface View extends BaseFragmentView<Presenter> {
        void showRegisterConfig(RegisterInfo registerInfo);

        void getVerifySuccess();

        void getVerifyFail(String msg);

        void jump();

        void resetTimer();

        void loadRules(String rules);

        void toMainTab();
    }

    interface Presenter extends BasePresenter {


        void checkRegister(Map param);

        void getRegisterConfig();

        void valideSms(String mobile, String code, SmsValidateCallBack callBack);

        void getVerify(String s);

        void getRegisterRules();

        void register(Map param, String username, String pwd);
    }

    /**
     * Receives the outcome of valideSms; RegisterPresenter also passes false when the check ends
     * in an error.
     */
    interface SmsValidateCallBack {
        void checkResult(boolean result);
    }
}
