/*
 * Shows the user's quick-pay records in a pull-to-refresh list, one server page at a time, under a
 * header that states the app name and the total paid. getlist requests currentPag and passes that
 * page number as the tag. OnMessageResponse clears the list for page 1, appends rows only for
 * pages not beyond currentPag, refreshes the header and ends both the refresh and load-more
 * indicators.
 */
package com.welvozo.app.my;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.R;
import com.welvozo.app.base.them.Eyes;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.Common;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.adapter.QuikPayRecordListViewAdapter;
import com.welvozo.app.my.beans.RapidPayBean;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 快你一步记录
 */
public class QuikPayRecordActivity extends BaseActivity implements BusinessResponse {

    private OkHttps httpclient;
    private PullToRefreshLayout ptrl;
    private ListView listview;
    private TextView rapid_detil;
    private TitleBarView title_bar;
    private QuikPayRecordListViewAdapter mRapidPayAdapter;
    /**
     * One-based page number: reset to 1 on refresh and increased by 1 on load-more before each
     * request.
     */
    private int currentPag = 1;
    private RapidPayBean mRapidPayBean;
    /**
     * Rows from every loaded page, accumulated here and pushed to the adapter after each reply.
     */
    private List<RapidPayBean.ListBean.DataBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rapidpay);
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        View header = LayoutInflater.from(this).inflate(R.layout.rapidpay_text, null, false);
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
        ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listview = (ListView) findViewById(R.id.list_view);
        // The header is added before setAdapter is called, which older ListView versions require.
        listview.addHeaderView(header);
        rapid_detil = (TextView) header.findViewById(R.id.rapid_detil);
        title_bar = (TitleBarView) findViewById(R.id.title_bar);
        title_bar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                QuikPayRecordActivity.this.finish();
            }

            @Override
            public void rightClick() {

            }
        });
        getlist();
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                    currentPag = 1;
                    getlist();
                }

                @Override
                public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                    currentPag += 1;
                    getlist();
                }
            }
        );
        mRapidPayAdapter = new QuikPayRecordListViewAdapter(this, list);
        listview.setAdapter(mRapidPayAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void getlist() {
        String[] key = new String[]{"pay", "page"};
        // The "pay" value is always "1".
        String[] values = new String[]{"1", currentPag + ""};
        // The requested page is passed as the tag, so OnMessageResponse knows which page a reply
        // belongs to.
        httpclient.httppost(Common.RAPIDPAY, httpclient.getCanshuPaixu(key, values), false, currentPag);
    }

    @Override
    public void OnMessageResponse(int where, String info) {
        if (info != null) {
            Log.i("qprecord", info);
            mRapidPayBean = httpclient.getGson().fromJson(info, new TypeToken<RapidPayBean>() {
            }.getType());
            // A page-1 reply replaces the list instead of appending, so a refresh does not repeat
            // rows.
            if (where == 1) {
                list.clear();
            }
            // Replies for pages above currentPag are ignored, e.g. a late page-3 reply that
            // arrives after a refresh reset currentPag to 1.
            if (where <= currentPag) {
                list.addAll(mRapidPayBean.getList().getData());
            }
            mRapidPayAdapter.pushData(list);
            // The app name and pay total are wrapped in font tags so Html.fromHtml draws them in
            // the accent colour.
            String format = getString(R.string.yourfirend) + "<font color=\"#5D9CEC\">" + getAppName(this) + "</font>" + "\n" + getString(R.string.topaywithyou) + "<font color=\"#5D9CEC\">" + mRapidPayBean.getPay_sum() + "</font>" + getString(R.string.app_string_64);
            rapid_detil.setText(Html.fromHtml(format));

            if (ptrl != null) {
                ptrl.refreshFinish(0);
            }
            if (ptrl != null) {

                if (currentPag > 1) {
                    // Only a later page with no rows shows the end-of-list message; an empty first
                    // page shows nothing.
                    if (mRapidPayBean.getList().getData().size() < 1) {
                        showResult(getString(R.string.wallet_change_result));
                    }
                }
                // Both indicators are finished after every reply, whichever gesture started the
                // request.
                ptrl.loadmoreFinish(0);
            }
        }
    }

    /**
     * Reads the application label from its string resource and returns null only when the package
     * lookup throws NameNotFoundException.
     */
    private String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
