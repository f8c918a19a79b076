/*
 * Subsidy screen with a title bar: the left button closes it and the right button starts
 * AddSubsidy.
 */
package com.welvozo.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welvozo.app.R;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.ui.view.TitleBarView;

/**
 * 我的补助
 */
public class MySubsidy extends BaseActivity implements View.OnClickListener {
    private TitleBarView titleBarView;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_mysubsidy);
    }


    @Override
    protected void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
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
                // A new intent is created on each tap and kept in the field, so every tap opens
                // another AddSubsidy screen.
                intent = new Intent(MySubsidy.this, AddSubsidy.class);
                startActivity(intent);
            }

        });

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
