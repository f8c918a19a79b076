/*
 * Password-recovery screen that only wires the title bar: the left button closes the activity and
 * the right button does nothing.
 */
package com.welvozo.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welvozo.app.R;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.ui.view.TitleBarView;

/**
 *
 *忘记密码
 *
 */
public class ForgetPassword extends BaseActivity implements View.OnClickListener {



    private TitleBarView titleBarView;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_forgetpassword);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
    }

    @Override
    protected void initData() {
        super.initData();
        // Uses titleBarView, so initView must already have looked it up before this runs.
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void rightClick() {
            }

            @Override
            public void leftClick() {
                // Closes the screen without setting any result for the caller.
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }
}
