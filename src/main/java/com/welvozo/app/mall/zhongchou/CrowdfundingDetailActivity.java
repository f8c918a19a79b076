/*
 * Shows one crowdfunding product whose id arrives in the product_id intent extra. initContentView
 * reads the id. initView stops and finishes the page when the id is empty; otherwise it sets up
 * the translucent title bar, the option pop-up, the title colour that follows the scroll position,
 * and the WebView. initData then requests the detail and the categories. When the detail arrives,
 * showDetail fills the texts, progress, HTML description, pop-up and image carousel; tapping an
 * image opens Photo, and the submit button opens the pop-up, whose choice starts
 * ConfirmZhongOrderActivity.
 */
package com.welvozo.app.mall.zhongchou;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.base.them.Eyes;
import com.welvozo.app.base.view.bannervew.ImageCycleView;
import com.welvozo.app.mall.ConfirmZhongOrderActivity;
import com.welvozo.app.mall.bean.CrowdfundingDetailBean;
import com.welvozo.app.mall.bean.ZhongCategroysBean;
import com.welvozo.app.mall.pop.ZhongchouPopWindow;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.mvvm.base.BaseActivity;
import com.welvozo.app.my.Photo;
import com.welvozo.app.my.beans.LocationBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.MyScrollView;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.GlideUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CrowdfundingDetailActivity extends BaseActivity<CrowdfundingDetailViewModel> {
    private String productId;
    private CrowdfundingDetailBean mData;
    ImageCycleView viewPager;
    TextView productName;
    TextView productDesc;
    ProgressBar jindu;

    TextView personNum;
    TextView priceSum;
    TextView jinduNum;
    WebView webview;
    MyScrollView scrollView;
    TextView submit;
    private ZhongchouPopWindow mPop;
    View topview;
    TextView tvTitlebarName;
    View fengexian;
    private List<LocationBean> locationlist = new ArrayList<>();
    private List<String> imageList = new ArrayList<>();
    /**
     * Prepended to the description HTML so that images, frames, videos, tables and divs are scaled
     * to the page width instead of overflowing it.
     */
    public final String HTML_STYLE = "<style type=\"text/css\">\n" +
            "img,iframe,video,table,div {height:auto; max-width:100%; width:100% !important; word-break:break-all;} \n" +
            "</style>\n";

    @Override
    public int initContentView(Bundle savedInstanceState) {
        productId = getIntent().getStringExtra("product_id");
        return R.layout.activity_crowdfunding_detail;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string; the page shows
        // a toast and closes, and nothing below is set up, so mPop stays null.
        if (TextUtils.isEmpty(productId)) {
            ToastUtil.showToast("众筹商品不存在");
            finish();
            return;
        }
        fengexian.setVisibility(View.GONE);
        tvTitlebarName.setText(getString(R.string.mall_506));
        topview.setBackground(null);
        // On every SDK level except 22, the status bar is made translucent and the top view is
        // padded by the status bar height so its contents sit below the bar; on 22 neither
        // happens.
        if(Build.VERSION.SDK_INT != 22) {
            Eyes.setTranslucent(this);
            topview.setPadding(0, Eyes.getStatusBarHeight(this), 0,0);
        }
        mPop = new ZhongchouPopWindow(this);
        mPop.setItemListener(new ZhongchouPopWindow.IOnItemSelectListener() {
            @Override
            public void choose(String extids, String num) {
                Intent intent = new Intent(CrowdfundingDetailActivity.this, ConfirmZhongOrderActivity.class);
                intent.putExtra("nums", num);
                intent.putExtra("ext_ids", extids);
                startActivity(intent);
            }
        });
        getViewModel().observe(getViewModel().getZhongDetail, new Observer<CrowdfundingDetailBean>() {
            @Override
            public void onChanged(CrowdfundingDetailBean bean) {
                mData = bean;
                showDetail();
            }
        });
        getViewModel().observe(getViewModel().getZhongCategory, new Observer<ZhongCategroysBean>() {
            @Override
            public void onChanged(ZhongCategroysBean bean) {
            }
        });
        scrollView.setScrollViewListener(new MyScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(View view, int x, int y, int oldx, int oldy) {
                // Past a scroll offset of dip2px of 100, the top view takes the title bar colour;
                // above that offset it stays transparent over the carousel.
                if (y > AllUtils.dip2px(CrowdfundingDetailActivity.this, 100)) {
                    topview.setBackgroundColor(getResources().getColor(R.color.default_titlebar_bg_color));
                } else {
                    topview.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
        //初始化设置webview
        WebSettings set = webview.getSettings();
        //支持js
        set.setJavaScriptEnabled(true);
        // File access is switched off in all three forms, and passwords and form data are not
        // stored, while JavaScript and DOM storage stay on for the description content.
        set.setAllowFileAccess(false);
        set.setAllowFileAccessFromFileURLs(false);
        set.setAllowUniversalAccessFromFileURLs(false);
        set.setBuiltInZoomControls(true);
        set.setSupportZoom(true);
        set.setBuiltInZoomControls(true);
        set.setDisplayZoomControls(false);//设置放大缩小按钮不可见
        set.setSavePassword(false);
        set.setSaveFormData(false);
        set.setDomStorageEnabled(true);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            set.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        set.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this same WebView; returning true tells the WebView that the
                // URL was handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书无效时取消加载
                handler.cancel();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        addSubscription(subscribeEvents());
        getViewModel().getZhongDetail(productId);
        getViewModel().getZhongCategory();
    }

    /**
     * Called from the detail observer right after mData is set, so every getter below reads the
     * latest bean; a null bean would fail on the first line.
     */
    private void showDetail() {
        productName.setText(mData.getProduct_name());
        productDesc.setText(mData.getDescription());
        // The bar gets the integer part while the label shows the full plain value, e.g. a
        // progress of 45.5 fills the bar to 45 and reads 45.5%.
        jindu.setProgress(mData.getProgress().intValue());
        personNum.setText("" + mData.getSell_num());
        priceSum.setText(mData.getSymbol_price() + mData.getSell_price());
        jinduNum.setText(mData.getProgress().toPlainString() + "%");
        if (webview != null) {
            // The HTML body comes from getDesc, which is separate from the plain-text
            // getDescription shown above.
            String webData = HTML_STYLE + mData.getDesc();
            webview.loadDataWithBaseURL("", webData, "text/html", "utf-8", null);
        }
        mPop.bindData(mData);
        // Images arrive as one comma-separated string, and strings of four characters or fewer are
        // skipped. Each piece becomes both the image and the url of a carousel entry and is also
        // added to imageList for the full-screen viewer; for example, "a.jpg,b.jpg" gives two
        // entries.
        if (!TextUtils.isEmpty(mData.getImage()) && mData.getImage().length() > 4) {
            // 顶部广告栏数据
            final String[] picList = mData.getImage().split(",");
            List<AdvertEntity> adInfos = new ArrayList<>();
            for (String detail : picList) {
                AdvertEntity exchangeAdInfo = new AdvertEntity();
                exchangeAdInfo.setImage(detail);
                exchangeAdInfo.setName(mData.getProduct_name());
                exchangeAdInfo.setUrl(detail);
                adInfos.add(exchangeAdInfo);
                imageList.add(detail);
            }
            viewPager.setImageResources(adInfos, new ImageCycleView.ImageCycleViewListener() {
                @Override
                public void displayImage(String imageURL, ImageView imageView) {
                    GlideUtil.showImg(CrowdfundingDetailActivity.this, imageURL, imageView);
                }

                @Override
                public void onImageClick(AdvertEntity info, int pos, View imageView) {
                    locationlist.clear();
                    // One location entry per picture, but each is read from the tapped image view,
                    // so with three pictures all three entries hold the same position and size.
                    for (int i = 0; i < picList.length; i++) {
                        LocationBean locationBean = new LocationBean();
                        int[] location = new int[2];
                        imageView.getLocationOnScreen(location);
                        locationBean.setLocationX(location[0]);
                        locationBean.setLocationY(location[1]);
                        locationBean.setWidth(imageView.getWidth());
                        locationBean.setHeight(imageView.getHeight());
                        locationlist.add(locationBean);
                    }
                    Intent intent = new Intent(CrowdfundingDetailActivity.this, Photo.class);
                    // The cast works because imageList is created as an ArrayList; pos is the
                    // index of the tapped picture.
                    intent.putExtra("images", (ArrayList<String>) imageList);
                    intent.putExtra("position", pos);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("locationlist", (Serializable) locationlist);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_titlebar_left://返回
                finish();
                break;
            case R.id.submit:
                // mPop is null only when initView returned early for an empty product id.
                if (mPop != null && view != null) {
                    mPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
                break;
        }
    }
}
