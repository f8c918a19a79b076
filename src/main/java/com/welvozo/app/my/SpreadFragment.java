/*
 * Shows the shop's promotion web page inside ContentActivity. getIntent names this class for the
 * host to create, onCreateView inflates the layout and finds the top bar and WebView, and
 * initViews configures and loads the page. Back first steps through the page's history.
 */
package com.welvozo.app.my;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvozo.app.R;
import com.welvozo.app.base.activity.ContentActivity;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.base.view.TopBackBar;

/**
 * 商品推广: the shop's promotion page (goods the user can promote), shown in ContentActivity.
 */
public class SpreadFragment extends BaseFragment {
    private TopBackBar mTopBar;
    private WebView mWeb;

    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, ContentActivity.class);
        Bundle bundle = new Bundle();
        // KEY_CLASS carries this class's name, which the host reads to know which fragment to
        // show.
        bundle.putInt(KEY_TYPE, 0);
        bundle.putString(KEY_CLASS, SpreadFragment.class.getName());
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spread, container, false);
        mTopBar = view.findViewById(R.id.spread_topbar);
        mWeb = view.findViewById(R.id.spread_web);
        return view;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        // The left button closes the host activity, not only the page.
        mTopBar.setLeftTv(v -> mActivity.finish()).setMiddleTv(R.string.me_menu_tgurl, R.color.default_titlebar_title_color);
        // The path uses a # route, which script in the page resolves, so JavaScript must be on;
        // DOM storage is enabled alongside it.
        mWeb.getSettings().setJavaScriptEnabled(true);
        mWeb.getSettings().setDomStorageEnabled(true);
        // With a WebViewClient set, links open inside this WebView instead of going to a browser.
        mWeb.setWebViewClient(new WebViewClient());
        mWeb.loadUrl(HttpMethods.BASE_SITE + "wap/#/user/spread");
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page's history before leaving the screen.
        if (mWeb != null && mWeb.canGoBack()) {
            mWeb.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
