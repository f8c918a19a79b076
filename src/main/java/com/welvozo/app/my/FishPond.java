/*
 * Shows a pull-to-refresh list filled with placeholder rows below an inflated header view. The
 * rows are not fetched. getdata appends six numbered strings to the data list, and the adapter
 * reads that list directly. Each load-more waits two seconds, grows the list by six and notifies
 * the adapter. A refresh only waits two seconds and reports completion without changing the data.
 */
package com.welvozo.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.welvozo.app.R;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.my.adapter.FishPondAdapter;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 向你推荐
 *
 */

public class FishPond extends BaseActivity implements View.OnClickListener {

    private TitleBarView titleBarView;
    private Intent intent;
    /**
     * Backs the adapter and is only ever appended to, never cleared, so it grows by six entries
     * per load.
     */
    private List<String> data = new ArrayList<>();
    private FishPondAdapter adapter;
    private PullToRefreshLayout ptrl;
    private ListView listview;
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_fishpond);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
        ptrl = findViewById(R.id.refresh_view);
        listview = findViewById(R.id.list_view);
        // Inflated with no parent, so the layout's root parameters are not applied; initData adds
        // it to the list as a header.
        view= LayoutInflater.from(this).inflate(R.layout.fishpond_top,null);
    }

    @Override
    protected void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void rightClick() {
            }

            @Override
            public void leftClick() {
                finish();
            }
        });
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        pullToRefreshLayout.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 2000);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {

                        // The new rows must be in the list before notifyDataSetChanged, or the
                        // adapter redraws the old contents.
                        getdata();
                        adapter.notifyDataSetChanged();
                        // 千万别忘了告诉控件加载完毕了哦！
                        pullToRefreshLayout.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 2000);
            }
        });
        getdata();
        adapter = new FishPondAdapter(this, data);
        // The header is added before setAdapter because older Android versions throw if it is
        // added afterwards; it takes list position 0, which shifts every data row down by one.
        listview.addHeaderView(view);
        listview.setAdapter(adapter);
    }

    private void getdata() {
        // Appends "0" through "5" on each call, so after the initial call and two load-mores the
        // list holds eighteen entries, that sequence three times.
        for (int i = 0; i < 6; i++) {
            data.add(i + "");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
