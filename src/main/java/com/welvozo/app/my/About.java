package com.welvozo.app.my;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.R;
import com.welvozo.app.base.fragment.mall.api.HttpUtil;
import com.welvozo.app.base.fragment.mall.model.SignSettingBean;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.AppVerUtil;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.NetUtils;

public class About extends BaseActivity implements View.OnClickListener, BusinessResponse {
    /**
     * Request code sent with the about request and matched in OnMessageResponse to recognise its
     * reply.
     */
    private static final int Req_About = 100;
    private TitleBarView titleBarView;
    private Intent intent;
    private OkHttps okHttps;
    private TextView appVerView;
    private ImageView iv_logo;
    private TextView tv_copyright;

    //跳转到隐藏后台模式
    private long clickTime;
    /**
     * clickTime holds the time of the last logo tap and n counts taps that came less than one
     * second apart; clickTime starts at zero, so the first tap always resets n.
     */
    private int n;


    private final String KEY_LOGO = "about_logo";
    private final String KEY_COPYRIGHT = "about_copyright";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_about);
    }

    @Override
    protected void initView() {
        super.initView();

        // Registers this activity to receive responses; the request below is tagged with Req_About
        // so its reply can be told apart.
        okHttps = new OkHttps(this);
        okHttps.addResponseListener(this);

        titleBarView = findViewById(R.id.title_bar);
        appVerView = findViewById(R.id.app_ver);
        appVerView.setText(getPackageInfo().versionName);
        iv_logo = findViewById(R.id.iv_logo);
        tv_copyright = findViewById(R.id.tv_copyright);

        findViewById(R.id.xieyi).setOnClickListener(this);
        findViewById(R.id.ll_check_ver).setOnClickListener(this);
        findViewById(R.id.bug_submit).setOnClickListener(this);

        // Posts the parameters from getCanshuPaixu to the about endpoint; the reply arrives in
        // OnMessageResponse with what equal to Req_About.
        okHttps.httppost(HttpUtil.GET_ABOUT, okHttps.getCanshuPaixu(), false, Req_About);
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

        //跳转到隐藏后台模式
        iv_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: taps at 0 ms, 400 ms and 900 ms raise n to 2, while any gap of a second
                // or more sets it back to 0. One tap followed by nine quick ones, ten taps in all,
                // reaches n = 9 and opens the settings activity.
                if (System.currentTimeMillis() - clickTime < 1 * 1000) {
                    n++;
                    if (n >= 9) {
                        try {
                            // Started by class name through ActivityRouter; any exception from the
                            // launch is swallowed, so the tap then has no visible effect.
                            ActivityRouter.startActivity(About.this, "com.welvozo.app.ApiSettingActivity");
                        } catch (Exception e) {
                        }
                    }
                } else {
                    n = 0;
                }
                // Updated on every tap, so each gap is measured from the tap just before it.
                clickTime = System.currentTimeMillis();
            }
        });

        // Shows values cached by an earlier OnMessageResponse; the empty default means nothing was
        // saved yet, and the layout's own logo and text stay.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String logo = sharedPreferences.getString(KEY_LOGO, "");
        if (!TextUtils.isEmpty(logo)) {
            GlideUtil.showImg(this, logo, iv_logo);
        }

        String copyright = sharedPreferences.getString(KEY_COPYRIGHT, "");
        if (!TextUtils.isEmpty(copyright)) {
            tv_copyright.setText(copyright);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_check_ver:
                // Version checking is skipped with a toast when no network is connected.
                if (!NetUtils.isNetworkConnected(this)) {
                    showError(getString(R.string.connect_failuer_toast));
                    return;
                }
                AppVerUtil appVerUtil = new AppVerUtil(this);
                appVerUtil.checkVer(null);
                break;
            case R.id.bug_submit:
                startActivity(new Intent(this, BugSubmitActivity.class));
                break;

            case R.id.xieyi:
                Intent intent = new Intent(this, AgreementWeb.class);
                intent.putExtra("type", "register");
                intent.putExtra("title", getString(R.string.agreement));
                startActivity(intent);
                break;

        }
    }

    private void showError(String errorInfo) {
        Toast.makeText(this, errorInfo, Toast.LENGTH_SHORT).show();
    }


    /**
     * Looks up this app's own package with no flags; on NameNotFoundException the trace is printed
     * and null is returned.
     */
    private PackageInfo getPackageInfo() {
        PackageInfo pi = null;
        try {
            PackageManager pm = getPackageManager();
            pi = pm.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    @Override
    public void OnMessageResponse(int what, String jo) {
        // A null body is ignored, and only replies tagged with Req_About are handled.
        if (jo == null) {
            return;
        }
        if (what == Req_About) {
            SignSettingBean signSettingBean = okHttps.getGson().fromJson(jo, new TypeToken<SignSettingBean>() {
            }.getType());
            // Null fields become empty strings, and empty values neither replace what is shown nor
            // overwrite the cache, so a reply without a logo keeps the previous one.
            String logo = signSettingBean.getLogo_mobile_abort_logo() == null ? "" : signSettingBean.getLogo_mobile_abort_logo();
            String copyright = signSettingBean.getCopyright() == null ? "" : signSettingBean.getCopyright();
            if (!TextUtils.isEmpty(logo)) {
                GlideUtil.showImg(this, logo, iv_logo);
            }
            if (!TextUtils.isEmpty(copyright)) {
                tv_copyright.setText(copyright);
            }

            // Each value is saved with its own apply(), which writes asynchronously, so a later
            // visit can show it from initData.
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            if (!TextUtils.isEmpty(logo)) {
                sharedPreferences.edit().putString(KEY_LOGO, logo).apply();
            }

            if (!TextUtils.isEmpty(copyright)) {
                sharedPreferences.edit().putString(KEY_COPYRIGHT, copyright).apply();
            }
        }
    }


}
