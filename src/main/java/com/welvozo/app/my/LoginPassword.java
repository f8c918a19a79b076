/*
 * Change-login-password screen. It shows the current account number and checks the three password
 * fields in checkInput. On success, update sends the old, new and repeated passwords, plus the
 * verifySms value from the starting intent, to DataRepository, and a progress dialog stays up
 * until the consumer runs. A successful change posts RxNotice 13 and closes the screen. The
 * forgot-password link opens the retrieval screen only when the account has a number; otherwise it
 * offers to bind a mobile.
 */
package com.welvozo.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welvozo.app.AppApplication;
import com.welvozo.app.R;
import com.welvozo.app.RxBus;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.lg4e.ui.fragment.findPwd.RetrievePwdFragment;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.model.DataRepository;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.TitleBarView;

import io.reactivex.functions.Consumer;

/**
 * 我的 - 登录密码 修改
 */
public class LoginPassword extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the starting screen passes the SMS verification value.
     */
    public static final String KEY_SMS = "verifySms";
    private EditText oldPwd, newPwd, reNewPwd;
    private Button mUpdate;
    private TextView login_number;
    /**
     * Passed to RetrievePwdFragment.getIntent to pick the login-password retrieval flow.
     */
    private final String TYPE_PWD_LOGIN = "1";
    /**
     * Read once when the activity object is constructed; checkPhone reads the account again at
     * click time.
     */
    private Account mLoginAccount = AppApplication.getInstance().getAccount();
    private TitleBarView titleBarView;
    private Intent intent;
    private MyProgressDialog Progress;
    private String verifySms = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_loginpassword);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
        findViewById(R.id.wangjimima).setOnClickListener(this);

        oldPwd = (EditText) findViewById(R.id.oldPwd);
        newPwd = (EditText) findViewById(R.id.newPwd);
        reNewPwd = (EditText) findViewById(R.id.reNewPwd);
        findViewById(R.id.update).setOnClickListener(this);

        Progress = new MyProgressDialog(this, getResources().getString(R.string.hold_on));

        login_number = (TextView) findViewById(R.id.login_number);
        if (mLoginAccount != null) {
            // Html.fromHtml renders the font tag, which colours the account number; the label is
            // left unset when there is no account.
            String login = getString(R.string.youaccount) + "：<font color=\"#3F8EF7\">"
                    + mLoginAccount.getAccount() + "</font>" + "\n";
            login_number.setText(Html.fromHtml(login));
        }
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, which replaces the empty default,
        // and that value is passed on in update.
        verifySms = intent.getStringExtra(KEY_SMS);
    }

    @Override
    protected void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void rightClick() {
            }

            @Override
            public void leftClick() {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wangjimima: // 忘记登录密码
                // checkPhone returns null and shows the bind dialog when no number is set, so the
                // retrieval screen only opens for accounts that have one.
                if (!TextUtils.isEmpty(checkPhone())) {
                    intent = RetrievePwdFragment.getIntent(this, TYPE_PWD_LOGIN);
                    startActivity(intent);
                }
                break;
            case R.id.update:
                // A request is sent only when all three fields pass validation.
                if (checkInput()) {
                    update();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 检测绑定手机号
     *
     * @return mobile or none
     */
    private String checkPhone() {
        Account account = AppApplication.getInstance().getAccount();
        // TextUtils.isEmpty treats null and "" alike, so either case leads to the bind prompt.
        if (account != null && !TextUtils.isEmpty(account.account)) {
            return account.account;
        } else {
            bindMobileAlert();
            return null;
        }
    }

    private void bindMobileAlert() {
        final MyAlertDialog dialog = new MyAlertDialog(LoginPassword.this, getString(R.string.transfer_bind_mobile));
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                intent = new Intent(LoginPassword.this, BindMobile.class);
                startActivity(intent);
                dialog.dismiss();
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
        // The Yes button text is set before show, so the dialog appears with it.
        dialog.setYesText(getString(R.string.to_bind));
        dialog.show();

    }

    private boolean checkInput() {
        // Values are trimmed, so a field holding only spaces counts as empty.
        String oldPwdValue = oldPwd.getText().toString().trim();
        String newPwdValue = newPwd.getText().toString().trim();
        String reNewPwdValue = reNewPwd.getText().toString().trim();
        // Checks run in order, and only the first failure's message is shown: any empty field,
        // then a mismatch, then length. For example, "abc12" entered twice passes the first two
        // checks but fails because 5 < 6. Only the new password's length is checked.
        if (TextUtils.isEmpty(oldPwdValue)
                || TextUtils.isEmpty(newPwdValue)
                || TextUtils.isEmpty(reNewPwdValue)) {
            showResult(getString(R.string.pwd_login_update_suggest));
            return false;
        } else if (!newPwdValue.equals(reNewPwdValue)) {
            showResult(getString(R.string.pwd_login_diff_suggest));
            return false;
        } else if (newPwdValue.length() < 6) {
            showResult(getString(R.string.pwd_login_at_suggest));
            return false;
        }
        return true;
    }

    private void update() {
        // Runs when the repository delivers a result. The progress dialog is dismissed first so it
        // closes on every outcome; a null result does nothing else.
        Consumer<Result> consumer = result -> {
            Progress.dismiss();
            if (result != null) {
                if (result.isSuccess()) {
                    showResult(getString(R.string.pwd_update_success));
                    RxBus.getInstance().post(new RxNotice(13));
                    finish();
                } else {
                    // On failure, the server's message is shown and the screen stays open for
                    // another try.
                    showResult(result.getInfo());
                }
            }
        };
        Progress.show();
        // Fields are re-read and trimmed the same way as in checkInput, so the values sent are the
        // ones validated; "pwd" is passed as a fixed argument alongside them.
        DataRepository.getInstance().updatePwd(oldPwd.getText().toString().trim(),
                newPwd.getText().toString().trim(),
                reNewPwd.getText().toString().trim(), "pwd", verifySms, consumer);
    }

    /**
     * Starts the given class with extras TYPE set to 0 and CLASS holding the title.
     */
    private void targetFragment(Class<?> clazz, String title) {
        Intent intent = new Intent(this, clazz);
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", 0);
        bundle.putString("CLASS", title);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
