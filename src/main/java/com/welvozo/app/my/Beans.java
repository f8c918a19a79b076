/*
 * Shows placeholder string entries in a pull-to-refresh list, and the title bar's right button
 * opens AddBeans. getdata appends entries to data, which is given to the adapter; each load-more
 * appends more and calls notifyDataSetChanged. Pull-to-refresh only ends the refresh after a delay
 * and leaves data unchanged.
 */
package com.welvozo.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.welvozo.app.R;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.my.adapter.ShoppingVouchersFragment1Adapter;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class Beans extends BaseActivity implements View.OnClickListener{
    private Intent intent;
    private TitleBarView titleBarView;
    private PullToRefreshLayout ptrl;
    private ListView listview;
    private ShoppingVouchersFragment1Adapter adapter;
    private List<String> data = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_beans);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView= (TitleBarView) findViewById(R.id.title_bar);
        ptrl= (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listview= (ListView) findViewById(R.id.list_view);
    }

    @Override
    protected void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                intent=new Intent(Beans.this,AddBeans.class);
                Beans.this.startActivity(intent);
            }
        });
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // The Handler posts a message after 2000 ms, and refreshFinish(0) then ends the
                // refresh without reloading anything.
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
                // After 2000 ms it appends two more entries, notifies the adapter and ends the
                // load-more, so 2 entries become 4.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        getdata();
                        adapter.notifyDataSetChanged();
                        // 千万别忘了告诉控件刷新完毕了哦！
                        pullToRefreshLayout
                                .loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 2000);
            }
        });
        // data is filled before the adapter is built, so the first display has "0" and "1".
        getdata();
        adapter=new ShoppingVouchersFragment1Adapter(this,data);
        listview.setAdapter(adapter);
    }
    private void getdata() {
        // Each call appends "0" and "1" without clearing data, so the same values repeat on every
        // load.
        for (int x=0;x<2;x++) {
            data.add(""+x);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
}
