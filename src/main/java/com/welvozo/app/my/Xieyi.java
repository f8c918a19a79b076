/*
 * Shows the activity_xieyi layout under a title bar whose left button closes the activity and
 * whose right button does nothing.
 */
package com.welvozo.app.my;

import android.os.Bundle;

import com.welvozo.app.R;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.ui.view.TitleBarView;

public class Xieyi extends BaseActivity{

    private TitleBarView titleBarView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_xieyi);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);

    }

    @Override
    protected void initData() {
        // titleBarView is assigned in initView, so initView must have run before this method or
        // the listener call below fails on null.
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                Xieyi.this.finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }
}
