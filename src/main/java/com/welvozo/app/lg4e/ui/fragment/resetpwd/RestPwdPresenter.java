/*
 * Sends the password reset to LoginDataRepository and, for login-password resets, logs in straight
 * away with the new password. resetPwd's callback decides by type: type "2" closes the screen with
 * a payment-password message, while otherwise a true result starts login. The login callback opens
 * the main tab only when the returned account has a non-empty innerAccount. The view is held until
 * unsubscribe clears it, and both callbacks read it.
 */
package com.welvozo.app.lg4e.ui.fragment.resetpwd;

import android.text.TextUtils;

import com.welvozo.app.R;
import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.lg4e.model.LoginDataRepository;
import com.welvozo.app.utils.LogUtil;

public class RestPwdPresenter implements RestPwdContract.Presenter {
    private static final String TAG = "RestPwdPresenter";
    RestPwdContract.View mView;
    private LoginDataRepository mLoginDataRepository;

    public RestPwdPresenter(RestPwdContract.View view) {
        mView = view;
        // Hands itself to the view so that the fragment's confirm button can call resetPwd.
        mView.setPresenter(this);
        mLoginDataRepository = LoginDataRepository.getInstance();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mView = null;
    }

    @Override
    public void resetPwd(String phone, String pwd, String code, String type, String verify_type) {
        final String tips = mView.getContext().getString(R.string.set_pwd_loading_tips);
        mLoginDataRepository.findPwd(phone, pwd, code, type, verify_type, new NextSubscriber<Boolean>(mView, tips) {

            @Override
            public void dealData(Boolean s) {
                LogUtil.i(TAG, s + "\t" + phone);
                // For payment resets the Boolean result makes no difference; the activity closes
                // and the success message is shown either way.
                if (type.equals("2")) {
                    mView.getActivity().finish();
                    mView.showMsg(R.string.find_pay_pwd_success);
                } else {
                    if (s) {
                        login(phone, pwd);
                    }
                }
            }
        });
    }

    private void login(String phone, String pwd) {
        final String tips = mView.getContext().getString(R.string.login_loading_tips);
        mLoginDataRepository.login(phone, pwd, "", "","", new NextSubscriber<Account>(mView, tips) {
            @Override
            public void dealData(Account account) {
                // A null account or an empty innerAccount counts as a failed login and only shows
                // a message.
                if (account != null && !TextUtils.isEmpty(account.innerAccount)) {
                    mView.toMainTab();
                } else {
                    mView.showMsg(R.string.login_false);
                }
            }
        });
    }
}
