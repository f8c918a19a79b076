/*
 * Shows a withdrawal screen built from activity_cashwithdrawal, whose title bar back button closes
 * the activity. It sends no requests, and its right title button and onClick do nothing.
 */
package com.welvozo.app.merchants;

import android.os.Bundle;
import android.view.View;

import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.ui.view.TitleBarView;

/**
 * 提现
 */
public class CashWithdrawal extends BaseActivity implements View.OnClickListener {
    private TitleBarView titleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_cashwithdrawal);
    }
    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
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
    /**
     * Implements the listener with an empty body, so any view bound to it does nothing.
     */
    @Override
    public void onClick(View v) {
    }

}
