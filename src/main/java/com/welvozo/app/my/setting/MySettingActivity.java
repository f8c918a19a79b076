/*
 * Wires each settings row to one click handler that opens the matching screen, with two rows
 * handled differently. The language row opens a choice dialog whose callback starts the main
 * screen in a fresh task, clearing the back stack. The logout row asks for confirmation, then
 * calls the repository's logout; on success it posts a notice on the shared RxBus, opens login and
 * closes this screen, and on failure it shows the returned message. The title bar's left button
 * closes the screen.
 */
package com.welvozo.app.my.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.R;
import com.welvozo.app.RxBus;
import com.welvozo.app.lg4e.ui.fragment.login.LoginFragment;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.model.DataRepository;
import com.welvozo.app.my.About;
import com.welvozo.app.my.Address;
import com.welvozo.app.my.MyPattern;
import com.welvozo.app.my.RxNotice;
import com.welvozo.app.my.Security;
import com.welvozo.app.my.personal_info.PersonalInfoActivity;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.LanguageUtil;

/**
 * 设置: profile, addresses, account security, display mode, language, about, and logout (which
 * closes the main screen and returns to login).
 */
public class MySettingActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView titleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_setting);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
        // Each row listed here goes to the single onClick below; a row left out of this list gets
        // no handler.
        findViewById(R.id.setting_personal).setOnClickListener(this);
        findViewById(R.id.setting_address).setOnClickListener(this);
        findViewById(R.id.setting_security).setOnClickListener(this);
        findViewById(R.id.setting_pattern).setOnClickListener(this);
        findViewById(R.id.setting_language).setOnClickListener(this);
        findViewById(R.id.setting_chat).setOnClickListener(this);
        findViewById(R.id.setting_about).setOnClickListener(this);
        findViewById(R.id.setting_logout).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_personal:
                startActivity(new Intent(this, PersonalInfoActivity.class));
                break;
            case R.id.setting_address:
                startActivity(new Intent(this, Address.class));
                break;
            case R.id.setting_security:
                startActivity(new Intent(this, Security.class));
                break;
            case R.id.setting_pattern:
                startActivity(new Intent(this, MyPattern.class));
                break;
            case R.id.setting_language:
                LanguageUtil.showSettingDialog(this, () -> {
                    Intent intent = ActivityRouter.getMainActivityIntent(this);
                    // NEW_TASK with CLEAR_TASK removes every activity in the task before the main
                    // screen starts, so no earlier screen stays on the back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                });
                break;
            case R.id.setting_chat:
                startActivity(com.welvozo.app.im.ui.fragment.setting.ImSettingFragment.getIntent(this));
                break;
            case R.id.setting_about:
                startActivity(new Intent(this, About.class));
                break;
            case R.id.setting_logout:
                // A new dialog is built on each tap; the listener captures it, so Yes and No must
                // each dismiss it themselves.
                MyAlertDialog dialog = new MyAlertDialog(this, getString(R.string.setting_logout_confirm));
                dialog.setonclick(new MyAlertDialog.Onclick() {
                    @Override
                    public void Yes() {
                        dialog.dismiss();
                        // The dialog is closed before the logout request starts.
                        logout();
                    }

                    @Override
                    public void No() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
        }
    }

    private void logout() {
        DataRepository.getInstance().logout(result -> {
            // A null result does nothing: no message is shown and the user stays on this screen.
            if (result != null) {
                if (result.isSuccess()) {
                    // RxNotice 3 closes MainActivity.
                    RxBus.getInstance().post(new RxNotice(3));
                    // Login is started before this screen finishes, so the task still has a screen
                    // once this one and the main screen close.
                    startActivity(LoginFragment.getIntent(this));
                    finish();
                } else {
                    // On failure the returned message is shown and the user stays on this screen.
                    showResult(result.getInfo());
                }
            }
        });
    }
}
