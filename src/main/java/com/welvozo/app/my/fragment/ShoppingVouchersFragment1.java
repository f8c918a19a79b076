/*
 * Shows a ListView of locally built string rows, with pull-to-refresh and load-more driven by
 * delayed messages. Each pull action posts a message on a new Handler, and the pull layout is
 * finished 2000 ms later. Only load-more changes data, appending rows through getdata before it
 * notifies the adapter. The adapter shares the same data list.
 */
package com.welvozo.app.my.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.welvozo.app.R;
import com.welvozo.app.my.adapter.ShoppingVouchersFragment1Adapter;
import com.welvozo.app.ui.view.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 礼券列表
 */
public class ShoppingVouchersFragment1 extends Fragment  {
    private PullToRefreshLayout ptrl;// 列表刷新控件
    private ListView listview;// 礼券列表
    private ShoppingVouchersFragment1Adapter  adapter;// 列表适配器
    private List<String> data = new ArrayList<String>();// 数据

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.collectionfragment2, container, false);
        initView(view);
        initData();
        return view;
    }


    private void initView(View view) {
        ptrl = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        listview = (ListView) view.findViewById(R.id.list_view);
    }

    private void initData() {
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                new Handler() {
                    // Runs once, 2000 ms after the pull; a refresh leaves data unchanged and only
                    // ends the pull state.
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
                        // 千万别忘了告诉控件加载完毕了哦！
                        getdata();
                        // getdata has just changed data in place, so the adapter is notified
                        // before the layout finishes; after one load-more the list holds "0", "1",
                        // "0", "1".
                        adapter.notifyDataSetChanged();
                        pullToRefreshLayout.loadmoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 2000);
            }
        });
        //获取数据
        data.clear();
        // Fills the first two rows before the adapter is attached, so the list opens with "0" and
        // "1".
        this.getdata();
        //实例化适配器
        adapter = new ShoppingVouchersFragment1Adapter(getActivity(), data);
        //ListView绑定适配器
        listview.setAdapter(adapter);
    }

    /**
     * Appends and never replaces: each call adds the strings "0" and "1" to the end of data.
     */
    private void getdata() {
        //测试数据
        for ( int i=0;i<2;i++){
            data.add(i + "");
        }
    }


}
