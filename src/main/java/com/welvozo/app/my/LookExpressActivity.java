/*
 * Screen for viewing an order's shipping that sets its layout, then closes itself with a message
 * when no order id arrives in the intent; initData only wires the title bar's left button to
 * finish the screen.
 */
package com.welvozo.app.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.welvozo.app.R;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.model.DataRepository;
import com.welvozo.app.ui.view.TitleBarView;

/***
 * 看物流
 */
public class LookExpressActivity extends BaseActivity implements View.OnClickListener {
    public static String KEY_ORDERID_PARAM = "orderId";
    private String orderId;
    private TitleBarView titleBarView;
    private DataRepository mRepository = DataRepository.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_look_express);
        orderId = getIntent().getStringExtra(KEY_ORDERID_PARAM);
        // The layout is set before this check, so an empty id still inflates the screen before
        // finish is called.
        if (TextUtils.isEmpty(orderId)) {
            showResult(getString(R.string.order_info_null));
            finish();
        }
    }

    @Override
    protected void initView() {
        titleBarView = findViewById(R.id.title_bar);
    }

    @Override
    protected void initData() {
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

    @Override
    public void onClick(View v) {

    }
}
