/*
 * Opens an order comment screen for the order id in the Intent, closing at once with a message
 * when that id is missing. While the comment is typed, it keeps a counter of the characters left.
 * The submit button is routed to onClick.
 */
package com.welvozo.app.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.model.DataRepository;
import com.welvozo.app.ui.view.TitleBarView;

public class EvaluationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Key under which callers pass the order id.
     */
    public static String KEY_ORDERID_PARAM = "orderId";
    private TitleBarView titleBarView;
    private TextView text;
    private String orderId;
    private EditText comments;
    private DataRepository mRepository = DataRepository.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_order_evaluation);
        orderId = getIntent().getStringExtra(KEY_ORDERID_PARAM);
        // An empty or absent order id shows a message and finishes the activity.
        if(TextUtils.isEmpty(orderId)){
            showResult(getString(R.string.order_info_null));
            finish();
        }
    }

    @Override
    protected void initView() {
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        text = (TextView) findViewById(R.id.text);
        comments = (EditText) findViewById(R.id.comments);
        findViewById(R.id.go).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Only the left title button acts; it closes the screen.
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
        comments.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts down from 100; with 30 characters typed the label shows 70.
                text.setText(getString(R.string.app_string_400) + String.valueOf(100 - s.length()) + getString(R.string.app_string_401));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
