/*
 * Serves the phone login screen by passing its requests to the shared LoginDataRepository and
 * turning each async reply into a view callback. The constructor attaches the presenter to the
 * view and unsubscribe detaches it, so every reply handler checks mView before using it.
 */
package com.welvozo.app.lg4e.ui.fragment.phone4login;

import com.welvozo.app.R;
import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.lg4e.model.LoginDataRepository;

public class PhonePresenter implements PhoneContract.Presenter {
    private static final String TAG = PhonePresenter.class.getSimpleName();
    private PhoneContract.View mView;
    private LoginDataRepository mLoginDataRepository;

    public PhonePresenter(PhoneContract.View view) {
        this.mView = view;
        this.mView.setPresenter(this);
        mLoginDataRepository = LoginDataRepository.getInstance();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // After this the view reference is null, so the callbacks below check mView before use.
        mView = null;
    }

    @Override
    public void getAverifyCode(String mobile) {
        // Asks for a code with the purpose "login"; only a true reply shows the sent message, and
        // false gives no feedback here.
        mLoginDataRepository.getVerify(mobile, "login", new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean aBoolean) {
                if (aBoolean && null != mView) {
                    mView.showMsg(R.string.login_send_code_succeed);
                }
            }
        });
    }

    @Override
    public void login(String mobile, String mobileCode) {
        // Reads the loading text from the view's context when called, so login needs the view
        // still attached.
        String loading = mView.getContext().getString(
                R.string.login_loading_tips);
        mLoginDataRepository.loginBySms(mobile, mobileCode, new NextSubscriber<Account>(mView, loading) {
            @Override
            public void dealData(Account account) {
                if (null == mView) return;
                // Login counts as done only when both the account and its innerAccount are
                // non-null; anything else shows login_sms_err.
                if (null != account && null != account.innerAccount) {
                    mView.lgSuccess();
                } else {
                    mView.showMsg(R.string.login_sms_err);
                }
            }
        });
    }

    @Override
    public void checkMobile(String mobile) {
        mLoginDataRepository.checkMobile(mobile, new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean aBoolean) {
                if (null == mView) return;
                // True means the number is registered and enables the send-code button through
                // hasRegister; false shows mobile_not_reg.
                if (aBoolean) {
                    mView.hasRegister();
                }else {
                    mView.showMsg(R.string.mobile_not_reg);
                }
            }
        });
    }
}
