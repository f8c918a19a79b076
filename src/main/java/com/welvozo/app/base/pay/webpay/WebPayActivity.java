package com.welvozo.app.base.pay.webpay;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvozo.app.base.pay.PayResultListener;
import com.welvozo.app.common.R;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.my.webjstoandroid.AndroidtoJs;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.TitleBarView;

/**
 * 微信H5支付/支付宝H5
 */
public class WebPayActivity extends BaseActivity {

    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";
    private static final String TAG = "WebPayActivity";
    /**
     * Static so that WebPay can set it before the activity starts; a later payment replaces it.
     */
    private static PayResultListener mPayResultListener;
    TitleBarView mTitleBar;
    WebView mWeb;
    private String mUrl;
    private Unbinder mUnbinder;
    private String mTitle;
    private MyProgressDialog Progress;

    public static void setPayResultListener(PayResultListener PayResultListener) {
        mPayResultListener = PayResultListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_webpay);
    }

    @Override
    protected void initView() {
        super.initView();
        mUnbinder = ButterKnife.bind(this);
        mUrl = getIntent().getStringExtra(KEY_URL);
        mTitle = getIntent().getStringExtra(KEY_TITLE);
        // An empty URL closes the activity with an error message, and the return skips the title
        // setup.
        if (TextUtils.isEmpty(mUrl)) {
            finish();
            showResult("支付参数错误！");
            return;
        }
        if (!TextUtils.isEmpty(mTitle)) {
            mTitleBar.setText(mTitle);
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // The left title button acts like back and walks the history first; the right one goes
        // straight to the closing dialog.
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                onBackPressed();
            }

            @Override
            public void rightClick() {
                showCancelAlert();
            }
        });
        Progress = new MyProgressDialog(this, getResources().getString(R.string.hold_on));
        WebSettings settings = mWeb.getSettings();
        settings.setJavaScriptEnabled(true);//支持js
        settings.setAllowFileAccess(true);

        settings.setBuiltInZoomControls(true);//显示放大缩小
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);//是否显示缩放按钮

        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setSupportMultipleWindows(true);
        // 允许网页执行window.open()
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWeb.loadUrl(mUrl);

        /*支付的时候不让跳转webview*/
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                if (url.contains("alipays://platformapi")) {
                    if (checkAliPayInstalled()) {
                        Intent alipay_intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        startActivity(alipay_intent);
                    } else {
                        showResult(getString(R.string.app_string_34));
                    }
                } else {
                    view.loadUrl(url);
                }

                return true;
            }

            // Same routing as the String overload, for API 21 and later, where the request object
            // carries the address; the two differ only in the message shown when no handler
            // exists.
            @TargetApi(21)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (url != null && url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                if (url != null && url.contains("alipays://platformapi")) {
                    if (checkAliPayInstalled()) {
                        Intent alipay_intent = new Intent("android.intent.action.VIEW", Uri.parse(request.getUrl().toString()));
                        startActivity(alipay_intent);
                        return true;
                    } else {
                        showResult(getString(R.string.app_string_35));
                    }
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        mWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The dialog is hidden once progress passes 70, before the page finishes, and
                // shown again at 70 or below.
                if (newProgress > 70) {
                    Progress.dismiss();
                } else {
                    Progress.show();
                }
            }

        });

        // 接口回调
        mWeb.addJavascriptInterface(new AndroidtoJs(this, ""), "androidapp");

    }

    public boolean checkAliPayInstalled() {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        return componentName != null;
    }

    private void showCancelAlert() {
        // Both buttons end the activity: Yes reports success and No reports failure, each with a
        // null message. The button labels come from string resources set below.
        final MyAlertDialog dialog = new MyAlertDialog(this, getString(R.string.surepay));
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                dialog.dismiss();
                if (mPayResultListener != null) {
                    mPayResultListener.onSuccess(null);
                }
                finish();
            }

            @Override
            public void No() {
                dialog.dismiss();
                if (mPayResultListener != null) {
                    mPayResultListener.onFail(null);
                }
                finish();
            }
        });
        dialog.setYesText(getString(R.string.app_string_36));
        dialog.setNoText(getString(R.string.app_string_37));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and shows the closing dialog only from the first
        // page.
        if (mWeb.canGoBack()) {
            mWeb.goBack();
        } else {
            showCancelAlert();
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding through WebPayActivity_ViewBinding sets mTitleBar and mWeb to null after
        // destruction.
        super.onDestroy();
        if (mUnbinder != null) mUnbinder.unbind();
    }
}
