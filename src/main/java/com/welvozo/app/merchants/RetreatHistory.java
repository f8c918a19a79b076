/*
 * Lists the log entries of one refund, whose id arrives in the "id" extra; without it the activity
 * closes at once. initData binds the adapter to datalist, registers for OkHttps replies and posts
 * one REFUNDLOGS request with that id as refund_id. OnMessageResponse appends the parsed entries
 * and switches to the empty view only when a reply leaves nothing to show.
 */
package com.welvozo.app.merchants;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.merchants.adapter.RetreatHistoryAdapter;
import com.welvozo.app.merchants.beans.RetreatHistoryBean;
import com.welvozo.app.merchants.shophttp.Common;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.view.NoDataView;
import com.welvozo.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class RetreatHistory extends BaseActivity implements BusinessResponse {
    private OkHttps httpclient;
    /**
     * Same list object the adapter reads, so entries added here appear after notifyDataSetChanged.
     */
    private List<RetreatHistoryBean> datalist=new ArrayList<>();
    private RetreatHistoryAdapter adapter;
    private ListView listview;
    private NoDataView no;
    private String id_2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_retreathistory);
    }

    @Override
    protected void initView() {
        super.initView();
        ((TitleBarView) findViewById(R.id.title_bar)).setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        listview = (ListView) findViewById(R.id.list_view);
        no = (NoDataView) findViewById(R.id.no);
    }

    @Override
    protected void initData() {
        super.initData();
        id_2 = getIntent().getStringExtra("id");
        // Returning before the client is built means no request is sent for a missing id.
        if (id_2==null){
            finish();
            return;
        }
        adapter = new RetreatHistoryAdapter(this,datalist);
        listview.setAdapter(adapter);
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
        // The list is shown first and replaced by the no-data view only after a reply arrives.
        setmyVisibilitys(true);
        getData();
    }

    @Override
    public void OnMessageResponse(int flag, String url) {
        if (flag == 1) {
            if (!TextUtils.isEmpty(url)) {
                List<RetreatHistoryBean> list = httpclient.getGson().fromJson(url, new TypeToken<List<RetreatHistoryBean>>() {
                }.getType());
                // Entries are appended rather than replacing earlier ones; only one request is
                // made per launch.
                if (list.size()>0){
                    datalist.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                // An empty body or another flag never reaches here, so in those cases the empty
                // list stays visible instead of the no-data view.
                if (datalist.size()==0){
                    setmyVisibilitys(false);
                }
            }
        }
    }

    private void getData() {
        String[] name ={"refund_id"};
        String[] value = {id_2};
        // Parameter names and values pair up by position, giving a single refund_id entry.
        httpclient.httppost(Common.REFUNDLOGS, httpclient.getCanshuPaixu(name, value), true, 1);
    }
    private void setmyVisibilitys(boolean is) {
        if (is) {
            listview.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        } else {
            listview.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }
    }
}
