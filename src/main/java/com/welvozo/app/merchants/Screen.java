/*
 * Reads five fields, trimmed. When OK is tapped, it checks the two dates before returning all five
 * values. An empty date skips both checks, so either end of the range can be left open. The title
 * bar's right text only empties the fields; nothing is returned until OK is tapped.
 */
package com.welvozo.app.merchants;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.ui.view.TitleBarView;

import java.util.regex.Pattern;

/**
 * Filters for the refund list: refund number, order number, buyer and the application dates
 * (yyyy-MM-dd, both optional). Returns them as refund, order, username, startdate, enddate; the
 * title bar's right text clears them.
 */
public class Screen extends BaseActivity implements View.OnClickListener {
    /**
     * Checks only the shape: four digits, a hyphen, two digits, a hyphen, two digits. Whether the
     * month or day is in range is not checked.
     */
    private static final Pattern DATE = Pattern.compile("\\d{4}-\\d{2}-\\d{2}");
    private EditText refundEditText, orderEditText, usernameEditText, startEditText, endEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_screen);
    }

    @Override
    protected void initView() {
        super.initView();
        refundEditText = findViewById(R.id.refundEditText);
        orderEditText = findViewById(R.id.orderEditText);
        usernameEditText = findViewById(R.id.usernameEditText);
        startEditText = findViewById(R.id.startEditText);
        endEditText = findViewById(R.id.endEditText);
        findViewById(R.id.okButton).setOnClickListener(this);
        ((TitleBarView) findViewById(R.id.title_bar)).setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                refundEditText.setText("");
                orderEditText.setText("");
                usernameEditText.setText("");
                startEditText.setText("");
                endEditText.setText("");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only okButton is registered with this listener, but any other view is ignored here all
        // the same.
        if (v.getId() != R.id.okButton) {
            return;
        }
        String start = text(startEditText), end = text(endEditText);
        // A date that has text but the wrong shape stops the return with a toast. An empty date
        // passes.
        if ((!start.isEmpty() && !DATE.matcher(start).matches()) || (!end.isEmpty() && !DATE.matcher(end).matches())) {
            toast(getString(R.string.screen_date_format));
            return;
        }
        // Plain string comparison is enough here because both dates are fixed-width and
        // zero-padded. The year decides first, then the month, then the day. Equal dates give 0
        // and are accepted.
        if (!start.isEmpty() && !end.isEmpty() && start.compareTo(end) > 0) {
            toast(getString(R.string.screen_date_order));
            return;
        }
        Intent data = new Intent();
        data.putExtra("refund", text(refundEditText));
        data.putExtra("order", text(orderEditText));
        data.putExtra("username", text(usernameEditText));
        data.putExtra("startdate", start);
        data.putExtra("enddate", end);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The trimmed text is used both for the checks and for the returned extras, so surrounding
     * spaces never reach the caller.
     */
    private static String text(EditText e) {
        return e.getText().toString().trim();
    }
}
