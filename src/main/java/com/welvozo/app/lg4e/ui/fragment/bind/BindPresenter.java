/*
 * Carries out the binding screen's requests through the LoginDataRepository singleton and reports
 * results to its view. The constructor registers itself with the view through setPresenter, so
 * constructing it is enough to wire the two together. bindUser and login pass loading text from
 * string resources with their subscribers; after a bind the view is told, and both page fragments
 * respond by logging in with the same credentials.
 */
package com.welvozo.app.lg4e.ui.fragment.bind;

import android.text.TextUtils;

import com.welvozo.app.R;
import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.lg4e.model.LoginDataRepository;

import java.util.Map;

public class BindPresenter implements BindContract.Presenter {


    private final static String TAG = BindPresenter.class.getSimpleName();
    private BindContract.View mView;
    private LoginDataRepository mLoginDataRepository;

    private boolean temporary = false;

    public BindPresenter(BindContract.View view) {
        mView = view;
        // Because the presenter hands itself to the view here, callers can construct it and
        // discard the reference.
        mView.setPresenter(this);
        mLoginDataRepository = LoginDataRepository.getInstance();
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Drops the view reference; any callback reaching mView after this would throw a
        // NullPointerException.
        mView = null;
    }


    @Override
    public void verifyPhone(String phone) {

        if (temporary) {

            temporary = !temporary;
        } else {

            temporary = !temporary;


        }

    }

    @Override
    public void bindUser(Map params) {
        String loadingText = mView.getActivity().getString(R.string.bind_user_loading);
        mLoginDataRepository.bindUser(params, new NextSubscriber<Boolean>(mView, loadingText) {
            @Override
            public void dealData(Boolean isSu) {
                // Reports success to the view without inspecting the returned flag.
                mView.bindSuccess();
            }
        });
    }

    @Override
    public void login(String userName, String pwd) {
        String loadingText = mView.getContext().getString(R.string.login_loading_tips);
        // Only user name and password are supplied; the remaining three string arguments are
        // empty.
        mLoginDataRepository.login(userName, pwd, "", "",
                "", new NextSubscriber<Account>(mView, loadingText) {
                    @Override
                    public void dealData(Account data) {
                        // Login counts as successful only when an Account comes back with a
                        // non-empty innerAccount; otherwise the login_false message is shown.
                        if (data != null&&!TextUtils.isEmpty(data.innerAccount)) {
                            mView.lgSuccess();
                        }else{
                            mView.showMsg(R.string.login_false);
                        }
                    }
                });
    }

    @Override
    public void getSms(String phone) {

        // Unlike bindUser and login, this subscriber gets no view and no loading text.
        mLoginDataRepository.getRegistVerify(phone, new NextSubscriber<Boolean>() {

            @Override
            public void dealData(Boolean obj) {
                mView.showMsg(R.string.login_send_code_succeed);
            }

        });
    }




}
