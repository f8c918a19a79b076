/*
 * Menu screen for changing passwords: its layout holds two entries, and the annotated onClick
 * opens the pay-password reset screen for one and the login-password reset screen for the other.
 * The title bar's left button closes the screen.
 */
package com.welvozo.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvozo.app.R;
import com.welvozo.app.mvvm.base.BaseActivity;
import com.welvozo.app.my.reset_paw.ResetLoginPwdMvvm;
import com.welvozo.app.my.reset_paw.ResetPayPwdActivity;
import com.welvozo.app.ui.view.TitleBarView;

/***
 * 更改密码
 */
public class ModifyPassword extends BaseActivity {

    private Intent intent;
    /**
     * Left package-visible because the binding class assigns it directly on the target.
     */
    @BindView(R.id.title_bar)
    TitleBarView titleBarView;

    @Override
    public int initContentView(Bundle bundle) {
        return R.layout.activity_modifypassword;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        //控制顶部栏的共有效果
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

    /**
     * Both view ids route to this one method; the switch picks the destination, and any other id
     * does nothing.
     */
    @OnClick({R.id.zhifumimaxiugai, R.id.denglumimaxiugai})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zhifumimaxiugai:
                intent = new Intent(this, ResetPayPwdActivity.class);
                startActivity(intent);
                break;

            case R.id.denglumimaxiugai:
                intent = new Intent(this, ResetLoginPwdMvvm.class);
                startActivity(intent);
                break;
        }
    }
}
