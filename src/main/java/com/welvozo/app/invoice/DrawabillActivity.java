/*
 * Shows the activity_invoice layout with a title bar whose left tap finishes the activity. The
 * right tap is ignored, and no other view is wired.
 */
package com.welvozo.app.invoice;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.welvozo.app.base.base.BaseActivity;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.TitleBarView;

/**
 * 电子发票申请页面
 */

public class DrawabillActivity extends BaseActivity {
    TitleBarView title_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_invoice);
        // Must follow setView, since binding looks up title_bar in the content just set.
        unbinder= ButterKnife.bind(this);
        title_bar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }
}
