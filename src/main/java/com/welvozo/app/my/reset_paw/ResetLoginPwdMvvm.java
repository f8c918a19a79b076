/*
 * Runs the screen that changes the login password. initParam reads the SMS verification code from
 * the launching Intent, and initView shows the account's user name, wires both click targets and
 * registers the result observer. On submit the three password fields are validated, each is
 * RSA-encrypted, and they go in a sorted map to the view model. The observer reacts to the view
 * model's resetResult. On success the returned guid replaces the access token, an RxNotice is
 * posted on RxBus and the screen closes. The forgot link needs a non-empty account value;
 * otherwise it offers to open the mobile-binding screen.
 */
package com.welvozo.app.my.reset_paw;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.welvozo.app.AppApplication;
import com.welvozo.app.R;
import com.welvozo.app.RxBus;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.lg4e.ui.fragment.findPwd.RetrievePwdFragment;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.mvvm.base.BaseActivity;
import com.welvozo.app.my.BindMobile;
import com.welvozo.app.my.RxNotice;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.utils.digest.EAICoderUtil;

import java.util.Map;
import java.util.TreeMap;

public class ResetLoginPwdMvvm extends BaseActivity<ResetLoginPwsViewModel> implements View.OnClickListener {
    /**
     * Intent extra key read in initParam, so callers must put the SMS code under this name.
     */
    public static final String KEY_SMS = "verifySms";
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.oldPwd)
    TextView oldPwd;
    @BindView(R.id.newPwd)
    TextView newPwd;
    @BindView(R.id.reNewPwd)
    TextView reNewPwd;
    @BindView(R.id.wangjimima)
    TextView wangjimima;
    @BindView(R.id.update)
    TextView update;
    private Intent intent;
    /**
     * The "" default is overwritten in initParam by getStringExtra, which returns null when the
     * extra is absent, so verify_sms may be sent as null.
     */
    private String verifySms = "";
    /**
     * Passed to RetrievePwdFragment.getIntent by the forgot link; the pay-password screen passes
     * "2" instead.
     */
    private final String TYPE_PWD_LOGIN = "1";

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_reset_login_pwd_mvvm;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Without an account the name field shows a not-logged-in string rather than staying
        // blank.
        if (AppApplication.getInstance().getAccount() != null) {
            userName.setText(AppApplication.getInstance().getAccount().userName);
        } else {
            userName.setText(getString(R.string.zanweidenglu));
        }
        update.setOnClickListener(this);
        wangjimima.setOnClickListener(this);

        initEvent();
    }

    private void initEvent() {
        getViewModel().observe(getViewModel().resetResult, new Observer<ResetPwdResultBean>() {
            @Override
            public void onChanged(ResetPwdResultBean bean) {
                if (bean != null) {
                    // The guid from the response becomes the stored account's access token;
                    // getAccount() is used here without a null check.
                    AppApplication.getInstance().getAccount().setAccessToken(bean.getGuid());
                    ToastUtil.showToast(getString(R.string.pwd_update_success));
                    // Posted before finish so RxBus subscribers learn of the change while this
                    // screen closes.
                    RxBus.getInstance().post(new RxNotice(13));
                    finish();
                } else {
                    // Reached only if a null bean is delivered, since the view model sets the
                    // value only in its success callback.
                    ToastUtil.showToast(getString(R.string.xiugaishibai));
                }

            }
        });

    }

    @Override
    public void initParam() {
        super.initParam();
        // Runs as part of BaseActivity setup, so verifySms is filled before any click can call
        // update.
        verifySms = getIntent().getStringExtra(KEY_SMS);
    }

    private void update() {
        // TreeMap sorts keys, giving the order newPwd, oldPwd, rePwd, type, verify_sms.
        Map<String, Object> map = new TreeMap<>();
        // Each field is trimmed before encryption, matching checkInput, so the value that was
        // validated is the one sent.
        map.put("oldPwd", EAICoderUtil.getRSAPublicCode(oldPwd.getText().toString().trim()));
        map.put("newPwd", EAICoderUtil.getRSAPublicCode(newPwd.getText().toString().trim()));
        map.put("rePwd", EAICoderUtil.getRSAPublicCode(reNewPwd.getText().toString().trim()));
        map.put("type", "pwd");
        map.put("verify_sms", verifySms);

        getViewModel().resetPwd(map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update:
                if (checkInput()) {
                    update();
                }
                break;
            case R.id.wangjimima:
                // checkPhone already shows the bind dialog when it returns null, so this branch
                // only has to stop.
                if (TextUtils.isEmpty(checkPhone())) {
                    return;
                }

                intent = RetrievePwdFragment.getIntent(this, TYPE_PWD_LOGIN);
                startActivity(intent);
                break;
        }
    }


    /**
     * Checks run in order: all three fields non-empty, new equals repeat, then new length at least
     * 6 after trimming; the first failure shows its own toast. Example: "abc12" twice passes the
     * first two checks but fails at length 5.
     */
    private boolean checkInput() {
        String old = oldPwd.getText().toString().trim();
        String news = newPwd.getText().toString().trim();
        String reNews = reNewPwd.getText().toString().trim();
        if (TextUtils.isEmpty(old) || TextUtils.isEmpty(news) || TextUtils.isEmpty(reNews)) {
            ToastUtil.showToast(getString(R.string.pwd_login_update_suggest));
            return false;
        }
        if (!news.equals(reNews)) {
            ToastUtil.showToast(getString(R.string.pwd_login_diff_suggest));
            return false;
        }
        if (news.length() < 6) {

            ToastUtil.showToast(getString(R.string.pwd_login_at_suggest));
            return false;
        }
        return true;
    }

    /**
     * Returns the account's account value, or null after showing the bind dialog when there is no
     * account or that value is empty.
     */
    private String checkPhone() {
        Account account = AppApplication.getInstance().getAccount();
        if (account == null || TextUtils.isEmpty(account.account)) {
            bindMobileAlert();
            return null;
        }
        return account.account;
    }

    private void bindMobileAlert() {
        MyAlertDialog dialog = new MyAlertDialog(this, getString(R.string
                .transfer_bind_mobile));
        // Yes opens BindMobile and then dismisses; No only dismisses, leaving the user on this
        // screen.
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                intent = new Intent(ResetLoginPwdMvvm.this, BindMobile.class);
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
        dialog.setYesText(getString(R.string.to_bind));
        dialog.show();
    }
}
