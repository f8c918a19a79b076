/*
 * Shows the saved shop API host, app id and IM host, port and upload address in editable fields,
 * and writes them back through SpUtil. initView binds the views and sets the title. initData fills
 * the fields from SpUtil and wires the exit button to save. save either stores the built-in
 * defaults, when zdyClose is checked, or stores the trimmed field values. It then calls
 * HttpMethods.reload() and closes the screen.
 */
package com.welvozo.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.utils.SpUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Hidden settings screen (from About and the login screen's debug button): the shop API host, the
 * IM server host, port and upload address, and the app id, kept through SpUtil. "Restore defaults"
 * puts the built-in values back. Saving reloads the HTTP layer and closes the screen.
 */
public class ApiSettingActivity extends BaseActivity {
    EditText appid;
    /**
     * When checked, save ignores every field and stores the SpUtil defaults, with an empty app id
     * and an empty upload address.
     */
    RadioButton zdyClose;
    EditText imIp;
    EditText imDuankou;
    EditText imOss;
    Button exit;
    private EditText mApiHost;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_api_setting);
    }

    @Override
    protected void initView() {
        super.initView();
        mUnbinder = ButterKnife.bind(this);
        mApiHost = findViewById(R.id.api_host);
        setTitle(R.string.api_setting_title);
    }

    @Override
    protected void initData() {
        super.initData();
        mApiHost.setText(SpUtil.getApiHost(this));
        appid.setText(SpUtil.getAppid());
        imIp.setText(SpUtil.getIMHostApi());
        imDuankou.setText(String.valueOf(SpUtil.getIMPort()));
        imOss.setText(SpUtil.getIMUploadUrl());
        exit.setOnClickListener(v -> save());
    }

    private void save() {
        if (zdyClose.isChecked()) {
            SpUtil.saveApiHost(this, SpUtil.DEFAULT_API_HOST);
            SpUtil.saveAppid("");
            SpUtil.saveIMHostApi(SpUtil.DEFAULT_IM_HOST);
            SpUtil.saveIMPort(SpUtil.DEFAULT_IM_PORT);
            SpUtil.saveIMUploadUrl("");
        } else {
            // The port is parsed before anything is written. A non-numeric or empty port, such as
            // "80a" or "", shows an error and returns with every setting left as it was.
            int port;
            try {
                port = Integer.parseInt(imDuankou.getText().toString().trim());
            } catch (NumberFormatException e) {
                showResult(getString(R.string.api_setting_port_error));
                return;
            }
            String host = mApiHost.getText().toString().trim();
            // An empty host field keeps the previously saved API host instead of storing an empty
            // one.
            if (!TextUtils.isEmpty(host)) {
                // The host is always stored with a trailing slash: "api.example.com" becomes
                // "api.example.com/", and "api.example.com/" stays as it is.
                SpUtil.saveApiHost(this, host.endsWith("/") ? host : host + "/");
            }
            SpUtil.saveAppid(appid.getText().toString().trim());
            SpUtil.saveIMHostApi(imIp.getText().toString().trim());
            SpUtil.saveIMPort(port);
            SpUtil.saveIMUploadUrl(imOss.getText().toString().trim());
        }
        // This runs after both branches, so the HTTP layer is rebuilt from whichever values were
        // just saved.
        HttpMethods.reload();
        showResult(getString(R.string.api_setting_saved));
        finish();
    }

    @Override
    protected void onDestroy() {
        // mUnbinder is null if the screen is destroyed before initView ran, so it is only unbound
        // when it is set.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
