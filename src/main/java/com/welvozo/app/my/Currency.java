/*
 * Shows a list built from strings made locally instead of fetched data. getdata appends the
 * entries "0" and "1" to the data list that ShoppingVouchersFragment1Adapter displays. The right
 * title button opens AddCurrency. Pulling to refresh only ends the indicator after 2 seconds.
 * Loading more waits the same time, then appends two more entries and redraws the list.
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

/**  我的 - 优惠券
 */

public class Currency extends BaseActivity implements View.OnClickListener{


    private TitleBarView titleBarView;
    private Intent intent;

    private PullToRefreshLayout ptrl;

    private ListView listview;


    private List<String> data=new ArrayList<>();
    private ShoppingVouchersFragment1Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_currency);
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
                intent=new Intent(Currency.this,AddCurrency.class);
                startActivity(intent);
            }
        });

        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // A Handler made this way uses the calling thread's looper, and it ends the
                // refresh after 2000 ms without touching the data.
                new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        pullToRefreshLayout.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 2000);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        // Each load more appends the same two values again. After one load the
                        // list holds 0, 1, 0, 1.
                        getdata();
                        adapter.notifyDataSetChanged();
                        pullToRefreshLayout.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 2000);

            }
        });


        // The list is filled before the adapter is built on it, so the first display shows two
        // rows.
        getdata();
        adapter=new ShoppingVouchersFragment1Adapter(this,data);
        listview.setAdapter(adapter);
    }

    private void getdata() {
        for (int i=0;i<2;i++){
            data.add(i+"");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case 0:
                break;
        }
    }

}
