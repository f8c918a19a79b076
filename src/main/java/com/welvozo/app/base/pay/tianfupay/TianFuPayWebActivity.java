/*
 * Shows the payment page in a WebView and turns its JavaScript calls into results for the listener
 * given to setPayResultListener. initView reads the KEY_URL extra and initData configures and
 * loads the WebView, so initView must run first. The page reports outcomes through the tianfuPay
 * bridge. Its calls act only while the page on screen has the same host as the starting URL.
 */
package com.welvozo.app.base.pay.tianfupay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.base.pay.PayResultListener;
import com.welvozo.app.common.R;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.ui.view.MyProgressDialog;

public class TianFuPayWebActivity extends BaseActivity {

    /**
     * Static so that TianFuPay can set it before the activity exists; a later payment replaces it.
     */
    private static PayResultListener mPayResultListener;
    public static final String KEY_URL = "url";
    WebView mWeb;
    private String mUrl;
    private Unbinder mUnbinder;
    private MyProgressDialog Progress;
    private Intent intent;

    // 添加银行卡的请求code
    private final int REQUEST_CODE_ADD_BANKCARD = 100;

    public static void setPayResultListener(PayResultListener PayResultListener) {
        mPayResultListener = PayResultListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_tianfubao);
    }

    @Override
    protected void initView() {
        super.initView();
        mUnbinder = ButterKnife.bind(this);
        mUrl = getIntent().getStringExtra(KEY_URL);
        // Without a URL nothing can load, so the activity closes and shows the missing-URL
        // message.
        if (TextUtils.isEmpty(mUrl)) {
            finish();
            showResult(getString(R.string.tianfu_url_null));
        }
    }

    @Override
    protected void initData() {
        super.initData();
        Progress = new MyProgressDialog(this, getResources().getString(R.string.hold_on));
        WebSettings settings = mWeb.getSettings();
        settings.setJavaScriptEnabled(true);//支持js
        settings.setAllowFileAccess(true);

        settings.setBuiltInZoomControls(true);//显示放大缩小
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);//是否显示缩放按钮
        mWeb.loadUrl(mUrl);

        /*支付的时候不让跳转webview*/
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation, whatever its scheme, loads in this same WebView, and returning
                // true keeps the system from opening it anywhere else.
                view.loadUrl(url);
                return true;
            }
        });

        mWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The progress dialog stays up until progress reaches 100 and shows again on any
                // lower value, as at the start of a reload.
                if (100 == newProgress) {
                    Progress.dismiss();
                } else {
                    Progress.show();
                }
            }
        });

        // 接口回调，只给支付页自己的域名用
        mWeb.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void paySuccess() {
                // Success reaches the listener with a null message and closes the activity.
                onPayPage(() -> {
                    if (mPayResultListener != null) {
                        mPayResultListener.onSuccess(null);
                    }
                    finish();
                });
            }

            @JavascriptInterface
            public void payFail(String msg) {
                onPayPage(() -> {
                    // A null or empty message shows nothing. Either way the listener is not called
                    // and the activity stays open, so the page can try again.
                    if (!TextUtils.isEmpty(msg)) {
                        showResult(msg);
                    }
                });
            }

            @JavascriptInterface
            public void addBankCard() {
                onPayPage(() -> {
                    // 点击添加银行卡
                    intent = ActivityRouter.getIntent(TianFuPayWebActivity.this, "com.welvozo.app.my.AddBankCard");
                    // 返回一个结果
                    intent.putExtra("returnResult", true);
                    // The returnResult extra asks the card screen for a result; RESULT_OK with
                    // this request code makes onActivityResult reload the page.
                    startActivityForResult(intent, REQUEST_CODE_ADD_BANKCARD);
                });
            }
        }, "tianfuPay");
    }

    /*js接口在后台线程调用：回到主线程，且当前页面是支付页的域名才执行*/
    private void onPayPage(Runnable action) {
        runOnUiThread(() -> {
            String page = mWeb == null ? null : mWeb.getUrl();
            String host = Uri.parse(mUrl).getHost();
            if (page != null && host != null && host.equals(Uri.parse(page).getHost())) {
                action.run();
            }
        });
    }

    private void showCancelAlert() {
        final MyAlertDialog dialog = new MyAlertDialog(this, "确认放弃支付?");
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                dialog.dismiss();
                // Confirming reports failure with a null message and closes; declining only
                // dismisses the dialog and keeps the page.
                if (mPayResultListener != null) {
                    mPayResultListener.onFail(null);
                }
                finish();
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 从添加银行卡返回的结果
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_ADD_BANKCARD) {
                mWeb.reload();
            }
        }

    }


    @Override
    public void onBackPressed() {
        // Back walks the WebView history first and asks to cancel only from the first page.
        if (mWeb.canGoBack()) {
            mWeb.goBack();
        } else {
            showCancelAlert();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) mUnbinder.unbind();
    }
}
