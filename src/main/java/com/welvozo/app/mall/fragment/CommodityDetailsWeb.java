/*
 * Shows a product's rich-text description in a WebView, under a title bar whose back button
 * reports to the host through a callback. onCreateView inflates the layout, and initView
 * configures the WebView and its clients and then calls initData. initData posts the product id in
 * the static id_2 and loads the returned HTML into the page. id_2 and the callback must be set
 * before the fragment's view is created and before back is tapped.
 */
package com.welvozo.app.mall.fragment;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welvozo.app.base.them.Eyes;
import com.welvozo.app.mall.CommodityDetailsOneCallback;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.Common;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.TitleBarView;

public class CommodityDetailsWeb extends Fragment {

    private WebView webview;
    private CommodityDetailsOneCallback callback;
    private MyProgressDialog Progress;

    /**
     * Static, so it is shared by every instance and read only when initData builds the request.
     */
    public static String id_2;
    private TitleBarView titleBarView;
    /**
     * leftClick calls callback without a null check, so this must be called before the back button
     * is tapped.
     */
    public void setOnClicks(CommodityDetailsOneCallback callback){
        this.callback=callback;
    }
    /**
     * Caps images, iframes and video at the container's width, with automatic height so they keep
     * their aspect ratio.
     */
    public final String HTML_STYLE = "<style type=\"text/css\">\n"
            + "img,iframe,video {height:auto; max-width:100%; word-break:break-all;} \n" + "</style>\n";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.commoditydetails_two, container, false);
        Eyes.addStatusBar(getActivity(), (ViewGroup) view, Color.WHITE);
        initView(view,inflater);

        return view;
    }

    private void initView(View view, final LayoutInflater inflater) {
        titleBarView=(TitleBarView) view.findViewById(R.id.title_bar);
        webview = (WebView) view.findViewById(R.id.web);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                callback.onClicks(1);
            }

            @Override
            public void rightClick() {

            }
        });
        Progress=new MyProgressDialog(getActivity(),getResources().getString(R.string.hold_on));
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // Pinch zoom is enabled, and setDisplayZoomControls(false) hides the on-screen zoom
        // buttons.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(false);
        webSettings.setDomStorageEnabled(true);

        webSettings.setAppCachePath(getActivity().getApplicationContext().getCacheDir().getAbsolutePath());
        webSettings.setAppCacheEnabled(true);

        webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only http and https links load inside this view. Since true is always returned,
                // "tel:123" or a null url is dropped rather than handed to the system.
                String scheme = url == null ? null : Uri.parse(url).getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The dialog is shown on each update below 100 and dismissed at 100.
                if (100 == newProgress) {
                    Progress.dismiss();
                } else {
                    Progress.show();

                }
            }
        });
        // Runs last, because the response handler loads into webview, which must already be set
        // up.
        initData();
    }

    public void initData() {
        OkHttps https=new OkHttps(getActivity());
        https.addResponseListener(new BusinessResponse() {
            @Override
            public void OnMessageResponse(int url, String json) {
                // An empty or null response leaves the page blank.
                if (!TextUtils.isEmpty(json)) {
                    // Common.IMGURl is the base URL, so relative image paths in the returned HTML
                    // resolve against it.
                    webview.loadDataWithBaseURL(Common.IMGURl, HTML_STYLE + json, "text/html", "utf-8", null);
                }
            }
        });
        // Parallel arrays: index 0 pairs product_id with id_2.
        String names[]={"product_id"};
        String values[]={id_2};
        https.httppost(Common.PRODUCT_DETAIL, https.getCanshuPaixu(names, values),true,1);
    }
}
