/*
 * Shows one agreement text fetched by type. initData sets the title and back button, then sends
 * the type to MallApi.getRules while the progress dialog is up. show() reads the reply either as a
 * page address, which the WebView opens, or as HTML, which it renders with a width-fitting style
 * put in front. The request's Disposable and the WebView are both released in onDestroy.
 */
package com.welvozo.app.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.welvozo.app.R;
import com.welvozo.app.base.fragment.mall.api.MallApi;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.ui.view.TitleBarView;

import java.util.Map;
import java.util.TreeMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * An agreement of the shop (extra "type": register, user_privacy, recharge...) under the extra
 * "title": its text comes from user/user/GetAgreement, as HTML or as the address of a page.
 */
public class AgreementWeb extends BaseActivity {
    /**
     * Fits pictures, frames and tables to the screen width.
     */
    private static final String HTML_STYLE = "<style type=\"text/css\">\nimg,iframe,video,div,table {height:auto; max-width:100%; word-break:break-all;} \n</style>\n";

    private TitleBarView mTitleBar;
    private WebView mWeb;
    private Disposable mDisposable;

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

    @Override
    protected void initData() {
        super.initData();
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            mTitleBar.setText(title);
        }
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
        // The map holds only the "type" extra; a missing extra puts null under the key.
        Map<String, Object> map = new TreeMap<>();
        map.put("type", getIntent().getStringExtra("type"));
        // Shown before the request; both the success and the error callback dismiss it.
        myProgressDialog.show();
        mDisposable = new MallApi().getRules(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, throwable -> {
                    myProgressDialog.dismiss();
                    showResult(getString(R.string.net_error));
                });
    }

    private void show(BaseEntity entity) {
        myProgressDialog.dismiss();
        // Any status but 1 is a failure, and the reply's info is shown as the message.
        if (entity.getStatus() != 1) {
            showResult(entity.getInfo());
            return;
        }
        Object data = entity.getData();
        // A String is used as is and any other object becomes JSON text; null gives "", which
        // renders a page with only the style.
        String content = data == null ? "" : data instanceof String ? (String) data : new Gson().toJson(data);
        if (content.startsWith("http://") || content.startsWith("https://")) {
            mWeb.loadUrl(content);
        } else {
            // With BASE_SITE as the base URL, relative image and link paths in the HTML resolve
            // against the site.
            mWeb.loadDataWithBaseURL(HttpMethods.BASE_SITE, HTML_STYLE + content, "text/html", "utf-8", null);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing first keeps a late reply from reaching show() after the WebView is destroyed.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        if (mWeb != null) {
            mWeb.destroy();
        }
        super.onDestroy();
    }
}
