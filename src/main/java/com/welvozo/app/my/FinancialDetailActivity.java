/*
 * Shows the financial detail layout with a title bar whose left button closes the screen; its
 * click handler has no cases.
 */
package com.welvozo.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.welvozo.app.R;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.model.DataRepository;
import com.welvozo.app.ui.view.TitleBarView;

public class FinancialDetailActivity extends BaseActivity  implements View.OnClickListener{
    private TitleBarView titleBarView;
    private Intent intent;
    private DataRepository mRepository = DataRepository.getInstance();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_financial_detail);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView =(TitleBarView) findViewById(R.id.title_bar);
    }

    @Override
    protected void initData() {
        super.initData();
        // Only the left title button does anything; it finishes the activity, and the right one is
        // ignored.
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
    public void onClick(View view) {
        switch (view.getId()){
        }
    }
}
