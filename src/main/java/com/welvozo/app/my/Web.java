/*
 * Opens a web page with its title and an optional title-bar button that opens a second page in a
 * new instance of this screen. The static builders put the address, the title, the right-button
 * data and caller parameters into the Intent. initData reads them back, configures the WebView
 * with its JS bridge and clients, and loads the page. Non-web links go to other apps, and the
 * progress dialog follows the load progress.
 */
package com.welvozo.app.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvozo.app.R;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.my.webjstoandroid.AndroidtoJs;
import com.welvozo.app.ui.view.TitleBarView;

import java.util.Map;

/**
 * Web page screen. Extras: "url", "title", "changeTitle" (the title follows the page's own title)
 * and any page parameters given to the builders, each as a String extra; "from" tells the page's
 * JS bridge (AndroidtoJs, "androidapp") where a payment started. Back walks the page history first.
 */
public class Web extends BaseActivity {
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";
    public static final String KEY_CHANGE_TITLE = "changeTitle";
    public static final String KEY_RIGHT_URL = "rightUrl";
    public static final String KEY_RIGHT_TITLE = "rightTitle";

    private TitleBarView mTitleBar;
    private WebView mWeb;

    public static Intent getIntentWebActivity(Context context, String url, String title, Map<String, ?> params) {
        Intent intent = new Intent(context, Web.class);
        // Starting an activity from a context that is not an Activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        // Each value is stored as text: {"id": 5} gives a String extra "id" = "5", and null stays
        // null. Parameters are put after url and title, so a key "url" or "title" replaces them.
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        return intent;
    }

    public static void startWebActivity(Context context, String url, String title, Map<String, ?> params) {
        context.startActivity(getIntentWebActivity(context, url, title, params));
    }

    /** As above, with a title-bar button (rightTitle) that opens a second page (rightUrl). */
    public static void startWebActivity(Context context, String url, String title, String rightUrl, String rightTitle, Map<String, ?> params) {
        Intent intent = getIntentWebActivity(context, url, title, params);
        // Added after the parameters, so these two keys win over parameters of the same name.
        intent.putExtra(KEY_RIGHT_URL, rightUrl);
        intent.putExtra(KEY_RIGHT_TITLE, rightTitle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_web);
    }

    @Override
    protected void initView() {
        super.initView();
        mTitleBar = findViewById(R.id.title_bar);
        mWeb = findViewById(R.id.web);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        String url = intent.getStringExtra(KEY_URL);
        String title = intent.getStringExtra(KEY_TITLE);
        boolean changeTitle = intent.getBooleanExtra(KEY_CHANGE_TITLE, false);
        if (!TextUtils.isEmpty(title)) {
            mTitleBar.setText(title);
        }
        String rightUrl = intent.getStringExtra(KEY_RIGHT_URL);
        String rightTitle = intent.getStringExtra(KEY_RIGHT_TITLE);
        // The button text is set only when there is a page for it to open.
        if (!TextUtils.isEmpty(rightUrl)) {
            mTitleBar.setRightText(rightTitle);
        }
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                onBackPressed();
            }

            @Override
            public void rightClick() {
                if (!TextUtils.isEmpty(rightUrl)) {
                    // The second page gets rightTitle as its title and no parameters.
                    startWebActivity(Web.this, rightUrl, rightTitle, null);
                }
            }
        });
        WebSettings settings = mWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode lays the page out at its own width and zooms
        // out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Pages reach the bridge under AndroidtoJs.METHOD_NAME; the "from" extra is passed as
        // given and may be null.
        mWeb.addJavascriptInterface(new AndroidtoJs(this, intent.getStringExtra("from")), AndroidtoJs.METHOD_NAME);
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if (link.startsWith("http://") || link.startsWith("https://")) {
                    // Returning false lets the WebView load web links itself.
                    return false;
                }
                // tel:, weixin:, alipays: ... go to the app that handles them
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                } catch (Exception e) {
                    // With no app for the scheme, ACTION_VIEW throws; the exception is caught and
                    // a message is shown instead.
                    showResult(getString(R.string.web_no_app));
                }
                // true tells the WebView the link was handled, so it does not try to load the
                // scheme itself.
                return true;
            }
        });
        mWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress under 100 keeps the dialog up and 100 closes it; it is not shown once
                // the activity is finishing.
                if (newProgress >= 100) {
                    myProgressDialog.dismiss();
                } else if (!myProgressDialog.isShowing() && !isFinishing()) {
                    myProgressDialog.show();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // The page's own title replaces the extra's title only when changeTitle is set and
                // the page gives one.
                if (changeTitle && !TextUtils.isEmpty(pageTitle)) {
                    mTitleBar.setText(pageTitle);
                }
            }
        });
        // The clients are set before this check; without a URL the screen reports it and closes
        // without loading anything.
        if (TextUtils.isEmpty(url)) {
            showResult(getString(R.string.web_no_url));
            finish();
            return;
        }
        mWeb.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (mWeb != null && mWeb.canGoBack()) {
            mWeb.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWeb != null) {
            // Destroying the WebView releases its resources once the screen is gone.
            mWeb.destroy();
        }
        super.onDestroy();
    }
}
