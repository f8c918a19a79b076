/*
 * Runs the screen that sets or changes the payment password. initData asks the view model whether
 * a pay password already exists. The observer shows the old-password row, and makes it required,
 * only when the returned UserInfo has a non-empty pay_password. On submit the fields are
 * validated, RSA-encrypted and sent with type "pay" and the SMS code from the Intent. A non-null
 * result stores the returned guid as the access token and closes the screen. The forgot link needs
 * a non-empty account value; otherwise it offers to open the mobile-binding screen.
 */
package com.welvozo.app.my.reset_paw;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.welvozo.app.AppApplication;
import com.welvozo.app.R;
import com.welvozo.app.im.pojo.UserInfo;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.lg4e.ui.fragment.findPwd.RetrievePwdFragment;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.mvvm.base.BaseActivity;
import com.welvozo.app.my.BindMobile;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.utils.digest.EAICoderUtil;

import java.util.Map;
import java.util.TreeMap;

public class ResetPayPwdActivity extends BaseActivity<ResetPayPayViewModel> implements View
        .OnClickListener {
    public static final String KEY_SMS = "verifySms";
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.oldPwd)
    EditText oldPwd;
    @BindView(R.id.newPwd)
    EditText newPwd;
    @BindView(R.id.reNewPwd)
    EditText reNewPwd;
    @BindView(R.id.wangjimima)
    TextView wangjimima;
    @BindView(R.id.set)
    TextView set;
    @BindView(R.id.old_pay_pwd_layout)
    LinearLayout old_pay_pwd_layout;

    private Intent intent;
    private String verifySms = "";
    /**
     * Stays false until the existence check answers, so a submit before then does not require the
     * old password.
     */
    private boolean needCheckOld = false;
    private final String TYPE_PWD_PAY = "2";

    @Override
    public void initData() {
        super.initData();
        // The answer arrives through isSetPayPwd; LiveData hands its latest value to an observer
        // once it is active, so a reply that comes before initEvent runs still reaches it.
        getViewModel().checkIsSetPayPwd();
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_reset_pay_pwd;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Unlike the login screen, the name field is left as laid out when there is no account.
        if (AppApplication.getInstance().getAccount() != null) {
            userName.setText(AppApplication.getInstance().getAccount().userName);
        }
        wangjimima.setOnClickListener(this);
        set.setOnClickListener(this);

        initEvent();
    }

    private void initEvent() {
        getViewModel().observe(getViewModel().isSetPayPwd, new Observer<UserInfo>() {
            @Override
            public void onChanged(UserInfo info) {
                // A null info or an empty pay_password both mean no pay password exists, so the
                // row is hidden and old input is optional.
                if (info != null && !TextUtils.isEmpty(info.getPay_password())) {
                    old_pay_pwd_layout.setVisibility(View.VISIBLE);
                    needCheckOld = true;
                } else {
                    old_pay_pwd_layout.setVisibility(View.GONE);
                    needCheckOld = false;
                }
            }
        });
        getViewModel().observe(getViewModel().resetPwdResult, new Observer<ResetPwdResultBean>() {
            @Override
            public void onChanged(ResetPwdResultBean bean) {
                if (bean != null) {
                    // Only non-null beans reach here, because the view model filters nulls, so
                    // there is no failure toast on this screen.
                    AppApplication.getInstance().getAccount().setAccessToken(bean.getGuid());
                    ToastUtil.showToast(getString(R.string.pwd_update_success));
                    finish();
                }
            }
        });
    }

    @Override
    public void initParam() {
        super.initParam();
        verifySms = getIntent().getStringExtra(KEY_SMS);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wangjimima) {
            if (TextUtils.isEmpty(checkPhone())) {
                return;
            }

            intent = RetrievePwdFragment.getIntent(this, TYPE_PWD_PAY);
            startActivity(intent);

        } else if (v.getId() == R.id.set) {
            // Validation uses needCheckOld as last set by the existence observer.
            if (checkInput()) {
                set();
            }
        }

    }

    private void set() {
        Map<String, Object> map = new TreeMap<>();
        // The old field is still encrypted and sent when its row is hidden, usually as an empty
        // string.
        map.put("oldPwd", EAICoderUtil.getRSAPublicCode(oldPwd.getText().toString().trim()));
        map.put("newPwd", EAICoderUtil.getRSAPublicCode(newPwd.getText().toString().trim()));
        map.put("rePwd", EAICoderUtil.getRSAPublicCode(reNewPwd.getText().toString().trim()));
        map.put("type", "pay");
        map.put("verify_sms", verifySms);

        getViewModel().resetPwd(map);
    }

    private boolean checkInput() {
        String old = oldPwd.getText().toString().trim();
        String news = newPwd.getText().toString().trim();
        String reNews = reNewPwd.getText().toString().trim();
        // The ternary adds the old-password check only when needCheckOld is true. Example: with
        // needCheckOld false, old "" and both new fields "123456", every check passes.
        if (TextUtils.isEmpty(news) || TextUtils.isEmpty(reNews)|| (needCheckOld ?
                TextUtils.isEmpty(old) : false)) {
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
     * Returns the account's account value, or null after showing the bind dialog.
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
        // Yes opens BindMobile and then dismisses; No only dismisses.
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                intent = new Intent(ResetPayPwdActivity.this, BindMobile.class);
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
