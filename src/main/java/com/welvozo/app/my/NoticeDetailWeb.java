package com.welvozo.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.Common;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.beans.NoticeDetailBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.LogUtil;

/**
 * 公告详情页
 */
public class NoticeDetailWeb extends BaseActivity {
    private TitleBarView titleBarView;
    private WebView webview;
    private Intent intent;

    private MyProgressDialog Progress;
    private String mNoticeId;

    /**
     * Caps images, frames, videos, divs and tables at the view's width with automatic height, and
     * lets long words break, so inline HTML fits the screen.
     */
    public final String HTML_STYLE = "<style type=\"text/css\">\nimg,iframe,video,div,table {height:auto; max-width:100%; word-break:break-all;} \n</style>\n";
    //跳转到当前activity 公告id字段的key 值
    public static final String KEY_NOTICE_ID = "id";
    //跳转到当前activity title字段的key 值
    public static final String KEY_TITLE = "title";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_notice_detail_web);
    }


    @Override
    protected void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
        webview = findViewById(R.id.web);
    }

    @Override
    protected void initData() {
        super.initData();
        intent = getIntent();
        //传入了标题时显示该标题
        String title = intent.getStringExtra(KEY_TITLE);
        if (!TextUtils.isEmpty(title)) {
            titleBarView.setText(title);
        }
        //传递过来的公告id
        mNoticeId = intent.getStringExtra(KEY_NOTICE_ID);
        // The return stops setup after finish(), so no listeners are attached and no request is
        // sent.
        if (TextUtils.isEmpty(mNoticeId)) {
            showResult(getString(R.string.mall_408));
            finish();
            return;
        }

        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        //加载进度条
        Progress = new MyProgressDialog(this, getResources().getString(R.string.hold_on));

        //自由缩放网页
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(true);
        //设置是否应该使用其屏幕缩放控件和手势进行缩放
        webSettings.setBuiltInZoomControls(false);
       //设置是否显示缩放按钮，支持缩放为真。默认为真。
        webSettings.setDisplayZoomControls(false);


        this.webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this same WebView rather than being handed to another app.
                view.loadUrl(url);
                return true;
            }
        });

        this.webview.setWebChromeClient(new WebChromeClient() {
            //根据加载进度显示进度条

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The dialog is shown on every progress step below 100 and dismissed only at 100.
                if (100 == newProgress) {
                    Progress.dismiss();
                } else {
                    Progress.show();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        getNoticeDeatil();
    }

    /**
     * 得到消息的详情数据
     */
    private void getNoticeDeatil() {
        OkHttps httpclient = new OkHttps(this);
        // The listener is registered before the request is posted, so it is in place when the
        // reply arrives.
        httpclient.addResponseListener(new BusinessResponse() {
            @Override
            public void OnMessageResponse(int method, String url) {

                // The second argument holds the response text, which is parsed as JSON; empty text
                // or empty content leaves the page blank.
                if (!TextUtils.isEmpty(url)) {
                    NoticeDetailBean bean = httpclient.getGson().fromJson(url,
                            new TypeToken<NoticeDetailBean>() {
                            }.getType());
                    if (bean != null && !TextUtils.isEmpty(bean.content)) {
                        LogUtil.d("xucc", bean.content);
                        // The URL scheme decides whether the content is loaded as a remote page or
                        // rendered as HTML.
                        if (bean.content.startsWith("http://") || bean.content.startsWith("https://")) {
                            //加载网络的数据
                            webview.loadUrl(bean.content);
                        } else {
                            //加载HTML格式的数据
                            webview.loadDataWithBaseURL(Common.IMGURl, HTML_STYLE + bean.content, "text/html", "utf-8", null);
                        }
                    }
                }
            }
        });

        // The request carries one parameter, the notice id, passed through getCanshuPaixu before
        // posting.
        String[] names = {"id"};
        String[] pairs = {mNoticeId};
        httpclient.httppost(Common.NOTICE_DETAIL,
                httpclient.getCanshuPaixu(names, pairs), true, 1);

    }
}
