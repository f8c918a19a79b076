/*
 * Collects a return contact name, phone, address and optional note for one refund, given by a
 * non-empty "refundid" extra, and posts them to AGREERETURNREFUND. Tapping submit sends only after
 * isOk passes. Any non-empty flag 1 reply counts as success, sets RESULT_OK and closes the screen.
 */
package com.welvozo.app.merchants;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.merchants.shophttp.Common;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.ui.view.TitleBarView;

public class Return extends BaseActivity implements View.OnClickListener,BusinessResponse {
    private EditText nameEditText;
    private EditText phoneEditText;
    private EditText dizhiEditText;
    private EditText shuomingEditText;
    private OkHttps httpclient;
    private String refundid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_return);
    }

    @Override
    protected void initView() {
        super.initView();
        ((TitleBarView) findViewById(R.id.title_bar)).setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        findViewById(R.id.tijiaoButton).setOnClickListener(this);
        nameEditText = (EditText) findViewById(R.id.nameEditText);
        phoneEditText = (EditText) findViewById(R.id.phoneEditText);
        shuomingEditText = (EditText) findViewById(R.id.shuomingEditText);
        dizhiEditText = (EditText) findViewById(R.id.dizhiEditText);
    }

    @Override
    protected void initData() {
        super.initData();
        refundid = getIntent().getStringExtra("refundid");
        // An empty or missing id closes the screen before the client exists, so submit can never
        // post without it.
        if (TextUtils.isEmpty(refundid)) {
            finish();
            return;
        }
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tijiaoButton && isOk()) {
            getData();
        }
    }

    /**
     * Checks name, phone and address in that order after trimming and stops with a toast at the
     * first empty one, so a name of only spaces fails; the note field is optional.
     */
    private boolean isOk() {
        if (TextUtils.isEmpty(nameEditText.getText().toString().trim())) {
            toast("收货人不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(phoneEditText.getText().toString().trim())) {
            toast("手机号不能为空！");
            return false;
        }
        if (TextUtils.isEmpty(dizhiEditText.getText().toString().trim())) {
            toast("退货地址不能为空！");
            return false;
        }

        return true;
    }

    @Override
    public void OnMessageResponse(int flag, String url) {
        // The reply body is not inspected; any non-empty text is treated as success.
        if (flag == 1 && !TextUtils.isEmpty(url)) {
            toast("操作成功！");
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    private void getData() {
        // Five names paired by position with trimmed values, the same trimmed text that isOk
        // validated.
        String[] name = {"refund_id", "name", "mobile", "address", "remark"};
        String[] value = {refundid, nameEditText.getText().toString().trim(), phoneEditText.getText().toString().trim(), dizhiEditText.getText().toString().trim(), shuomingEditText.getText().toString().trim()};
        httpclient.httppost(Common.AGREERETURNREFUND, httpclient.getCanshuPaixu(name, value), true, 1);
    }

}
