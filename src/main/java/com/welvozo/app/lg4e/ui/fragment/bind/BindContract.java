/*
 * Pairs the binding screen's presenter, which verifies phones, requests SMS codes, binds accounts
 * and logs in, with the view callbacks it reports to after a bind or login succeeds.
 */
package com.welvozo.app.lg4e.ui.fragment.bind;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;

import java.util.Map;

public interface BindContract {



    interface Presenter extends BasePresenter {

        void verifyPhone(String phone);

        void getSms(String phone);

        void bindUser(Map params);

        void login(String phone, String password);
    }

    interface View extends BaseFragmentView<Presenter> {

        void bindSuccess();

        void lgSuccess();
    }





}
