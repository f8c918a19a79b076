/*
 * Runs the registration flow for the register screen on top of the shared LoginDataRepository.
 * Each request wraps its reply in a NextSubscriber, and handlers that touch the view first check
 * mView, since unsubscribe may have cleared it. register chains three steps: the account is
 * created, CommonDataRepository.checkImReg runs, and then the private login signs in with the
 * returned username and the caller's password before opening the main tab.
 */
package com.welvozo.app.lg4e.ui.fragment.register;

import android.text.TextUtils;

import com.welvozo.app.R;
import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.lg4e.model.LoginDataRepository;
import com.welvozo.app.lg4e.pojo.RegisterInfo;
import com.welvozo.app.model.CommonDataRepository;
import com.welvozo.app.pojo.RegisterResultBean;

import java.util.Map;

public class RegisterPresenter implements RegisterContact.Presenter {
    private LoginDataRepository mLoginDataRepository;
    RegisterContact.View mView;


    /**
     * Hands itself to the view through setPresenter and takes the repository singleton, so
     * creating one instance is enough to wire the pair.
     */
    public RegisterPresenter(RegisterContact.View view) {
        mView = view;
        this.mView.setPresenter(this);
        mLoginDataRepository = LoginDataRepository.getInstance();
    }

    @Override
    public void subscribe() {

    }

    /**
     * Drops the view so later replies skip their view updates; getRegisterConfig, valideSms and
     * register read mView before sending, so they must not be called after this.
     */
    @Override
    public void unsubscribe() {
        mView = null;
    }

    @Override
    public void getRegisterConfig() {
        // Needs an attached view, since the loading text is read from its context.
        String loading = mView.getContext().getString(R.string.hold_on);
        mLoginDataRepository.mobileRequire(new NextSubscriber<RegisterInfo>(mView, loading) {
            @Override
            public void dealData(RegisterInfo registerInfo) {
                if (RegisterPresenter.this.mView != null) {
                    mView.showRegisterConfig(registerInfo);
                }
            }
        });
    }

    @Override
    public void checkRegister(Map param) {
        // Passes an empty loading text; Boolean.TRUE.equals treats a null reply like false, so
        // only an explicit true calls jump.
        mLoginDataRepository.registerCheck(param,new NextSubscriber<Boolean>(mView,""){
            @Override
            public void dealData(Boolean aBoolean) {
                // jump() runs only when the server accepts the form; a false shows a message.
                if (RegisterPresenter.this.mView != null) {
                    if (Boolean.TRUE.equals(aBoolean)) {
                        RegisterPresenter.this.mView.jump();
                    } else {
                        RegisterPresenter.this.mView.showMsg(R.string.data_check_error);
                    }
                }
            }

            // Hides loading on error too, after the subscriber's own error handling has run.
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (RegisterPresenter.this.mView != null) {
                    RegisterPresenter.this.mView.hindeLoading();
                }
            }
        });
    }


    @Override
    public void valideSms(String mobile, String code, final RegisterContact.SmsValidateCallBack callBack) {
        String loading = mView.getContext().getString(R.string.verify_code_ing);
        // Hides any loading already shown before the check starts; the subscriber gets
        // verify_code_ing as its text.
        mView.hindeLoading();
        mLoginDataRepository.verifySmsCode(mobile, code, new NextSubscriber<Boolean>(mView, loading) {
            @Override
            public void dealData(Boolean aBoolean) {
                if(null!=callBack){
                    callBack.checkResult(aBoolean);
                }
            }

            // Reports an error to the callback as false, so the caller hears back on failure as
            // well as on success.
            @Override
            protected void dealError(Throwable t) {
                super.dealError(t);
                if (RegisterPresenter.this.mView != null) {
                    RegisterPresenter.this.mView.hindeLoading();
                }
                if(null!=callBack){
                    callBack.checkResult(false);
                }
            }
        });
    }

    @Override
    public void getVerify(String mobile) {
        // Sends no loading text: true calls getVerifySuccess, false calls getVerifyFail with null,
        // and an error calls resetTimer instead.
        mLoginDataRepository.getRegistVerify(mobile, new NextSubscriber<Boolean>(){
            @Override
            public void dealData(Boolean aBoolean) {
                if (aBoolean) {
                    if (RegisterPresenter.this.mView != null) {
                        RegisterPresenter.this.mView.getVerifySuccess();
                    }
                } else {
                    if (RegisterPresenter.this.mView != null) {
                        RegisterPresenter.this.mView.getVerifyFail(null);
                    }
                }

            }

            @Override
            protected void dealError(Throwable t) {
                super.dealError(t);
                if (RegisterPresenter.this.mView != null) {
                    RegisterPresenter.this.mView.resetTimer();
                }
            }
        });
    }

    @Override
    public void getRegisterRules() {
        // Hands the rules string to loadRules unchanged while the view is still attached.
        mLoginDataRepository.getRegisterRule(new NextSubscriber<String>(){
            @Override
            public void dealData(String s) {
                if (RegisterPresenter.this.mView != null) {
                    RegisterPresenter.this.mView.loadRules(s);
                }
            }
        });
    }

    @Override
    public void register(Map param, String username, String pwd) {
        final String loading = mView.getActivity().getString(R.string.reg_loading);

        // The sign-in step uses bean.username from the server reply together with the pwd
        // argument.
        mLoginDataRepository.register(param, new NextSubscriber<RegisterResultBean>(mView, loading) {
            @Override
            public void dealData(RegisterResultBean bean) {
                // A null bean ends the flow without a message. Otherwise the view is retitled and
                // shows loading while checkImReg runs, and its callback hides loading and signs in
                // whatever result it reports.
                if (null != bean && null != mView) {
                    RegisterPresenter.this.mView.setTitle(loading);
                    RegisterPresenter.this.mView.showLoading();
                    CommonDataRepository.getInstance().checkImReg(result -> {
                        if (RegisterPresenter.this.mView != null) {
                            RegisterPresenter.this.mView.hindeLoading();
                            login(bean.username,pwd);
                        }
                    });

                }
            }
        });
    }


    /**
     * Signs in with empty strings for the three remaining parameters of the repository call.
     */
    private void login(String username, String password) {
        String loading = mView.getActivity().getString(R.string.register_success_login);

        mLoginDataRepository.login(username, password, "", "", "", new NextSubscriber<Account>(mView, loading) {
            @Override
            public void dealData(Account account) {
                if (RegisterPresenter.this.mView == null) {
                    return;
                }
                // Success needs a non-empty innerAccount, since TextUtils.isEmpty counts both null
                // and "" as failure, which shows login_false.
                if (account != null && (!TextUtils.isEmpty(account.innerAccount))) {
                    RegisterPresenter.this.mView.toMainTab();
                } else {
                    RegisterPresenter.this.mView.showMsg(R.string.login_false);
                }
            }
        });

    }

}
