/*
 * Lets a logged-in user set or change the payment password. On start, PayPwdCheckUtil reports
 * whether a payment password already exists, and the result decides whether the old-password field
 * is shown and required. Pressing set runs checkInput and, if it passes, sends the old and new
 * passwords with the "pay" type and the SMS code from the launching intent through
 * DataRepository.updatePwd, closing the screen on success. The forgot-password link opens the
 * retrieval screen only when the account has a non-empty account value; otherwise it offers to
 * bind a mobile number.
 */
package com.welvozo.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvozo.app.AppApplication;
import com.welvozo.app.R;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.util.PayPwdCheckUtil;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.lg4e.ui.fragment.findPwd.RetrievePwdFragment;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.model.DataRepository;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.TitleBarView;

import io.reactivex.functions.Consumer;

public class PaymentPassword extends BaseActivity implements View.OnClickListener {

    private TitleBarView titleBarView;
    private EditText oldPwd;
    private EditText newPwd;
    private EditText reNewPwd;
    private LinearLayout oldPwdLayout;
    private Button mSet;
    /**
     * Sent as the DATA extra by targetFragment.
     */
    private final String TYPE_PWD_PAY = "2";
    private Account mLoginAccount = AppApplication.getInstance().getAccount();
    /**
     * 是否需要验证旧密码
     */
    private boolean needCheckOld = false;
    private TextView login_number;
    private MyProgressDialog Progress;
    private Intent intent;
    public static final String KEY_SMS = "verifySms";
    /**
     * Overwritten in initView with the intent extra, which is null if the launcher did not pass
     * KEY_SMS.
     */
    private String  verifySms = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_paymentpassword);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        oldPwd = (EditText) findViewById(R.id.oldPwd);
        newPwd = (EditText) findViewById(R.id.newPwd);
        reNewPwd = (EditText) findViewById(R.id.reNewPwd);
        oldPwdLayout = (LinearLayout) findViewById(R.id.old_pay_pwd_layout);
        findViewById(R.id.set).setOnClickListener(this);
        findViewById(R.id.wangjimima).setOnClickListener(this);
        Progress = new MyProgressDialog(this, getResources().getString(R.string.hold_on));
        login_number = (TextView) findViewById(R.id.login_number);
        // Shows the account name in a coloured font inside the label text.
        String str = getString(R.string.youaccount) + "<font color=\"#3F8EF7\">" + mLoginAccount.getAccount() + "</font>" + "\n";
        login_number.setText(Html.fromHtml(str));
        verifySms = getIntent().getStringExtra(KEY_SMS);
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
        // true means a payment password already exists, so the old one must be entered; false
        // hides the field for a first-time setup.
        new PayPwdCheckUtil(this).checkPayPwd(aBoolean -> {
            if (aBoolean) {
                oldPwdLayout.setVisibility(View.VISIBLE);
                needCheckOld = true;
            } else {

                oldPwdLayout.setVisibility(View.GONE);
                needCheckOld = false;
            }
        },false);
    }


    /**
     * 跳转
     *
     * @param cla       要启动的Activity
     * @param type_code 拉取的数据类型
     */
    private void targetFragment(Class<?> cla, String type_code) {
        // Starts cla with TYPE 0, CLASS set to type_code and DATA set to the payment password
        // type.
        Intent targetIntent = new Intent(this, cla);
        Bundle up = new Bundle();
        up.putInt("TYPE", 0);
        up.putString("CLASS", type_code);
        up.putString("DATA", TYPE_PWD_PAY);
        targetIntent.putExtras(up);
        startActivity(targetIntent);
    }


    /**
     * Checks run in a fixed order and only the first failure is shown. Empty fields come first,
     * with the old password counted only when needCheckOld is set. Then the two new entries must
     * match, and then they must be at least 6 characters after trimming. For example, "12345" in
     * both fields passes the match check but fails the length check.
     */
    private boolean checkInput() {
        String oldPassword = oldPwd.getText().toString().trim();
        String newPassword = newPwd.getText().toString().trim();
        String reNewPassword = reNewPwd.getText().toString().trim();
        if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(reNewPassword) || (needCheckOld && TextUtils.isEmpty(oldPassword))) {
            showResult(getString(R.string.pwd_login_update_suggest));
            return false;
        }
        if (!newPassword.equals(reNewPassword)) {
            showResult(getString(R.string.pwd_login_diff_suggest));
            return false;
        }
        if (newPassword.length() < 6) {
            showResult(getString(R.string.pwd_login_at_suggest));
            return false;
        }

        return true;
    }

    /**
     * The callback dismisses the progress dialog for any result. A null result closes the dialog
     * without a message, a failure shows the server's info text, and success shows a confirmation
     * and finishes the activity.
     */
    private void set() {
        DataRepository repository = DataRepository.getInstance();
        Consumer<Result> mResultConsumer = new Consumer<Result>() {
            @Override
            public void accept(Result result) throws Exception {
                Progress.dismiss();
                if (result != null) {
                    if (result.isSuccess()) {
                        showResult(getString(R.string.pwd_update_success));
                        finish();
                    } else {
                        showResult(result.getInfo());
                    }
                }
            }
        };
        Progress.show();
        // Re-reads and trims the fields in the same way as checkInput, so the values sent are the
        // ones that were validated.
        repository.updatePwd(oldPwd.getText().toString().trim(), newPwd.getText().toString().trim(), reNewPwd.getText().toString().trim(), "pay",verifySms, mResultConsumer);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.set) {
            if (checkInput()) {
                set();
            }
        } else if (id == R.id.wangjimima) {
            // checkPhone returns null and has already shown the bind-mobile dialog when there is
            // no account value, so in that case nothing more happens here.
            if (!TextUtils.isEmpty(checkPhone())) {
                intent = RetrievePwdFragment.getIntent(this,"2");
                startActivity(intent);
            }
        }
    }

    /**
     * Reads the current account each time instead of using mLoginAccount, and returns its account
     * value or null when it is missing or empty.
     */
    private String checkPhone() {
        Account a = AppApplication.getInstance().getAccount();

        if (a == null || TextUtils.isEmpty(a.account)) {
            bindMobileAlert();
            return null;
        }

        return a.account;
    }

    /**
     * Yes opens BindMobile and then closes the dialog; No only closes it.
     */
    private void bindMobileAlert() {
        final MyAlertDialog dialog = new MyAlertDialog(this, getString(R.string.transfer_bind_mobile));
        dialog.setonclick(new MyAlertDialog.Onclick() {

            @Override
            public void No() {
                dialog.dismiss();
            }

            @Override
            public void Yes() {
                intent = new Intent(PaymentPassword.this, BindMobile.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setYesText(getString(R.string.to_bind));
        dialog.show();
    }


}
