/*
 * Sets up an order list fragment: it inflates the layout, looks up the list, empty and data views,
 * and binds an adapter to the shared data list. The pull callbacks only adjust currentPag,
 * resetting it to 1 on refresh and advancing it by one on load-more.
 */
package com.welvozo.app.my.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.welvozo.app.model.MallDataRepository;
import com.welvozo.app.my.adapter.OrdersallFragmentAdapter;
import com.welvozo.app.pojo.Order;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 订单列表
 */
public class OrdersallFragment extends Fragment {
    private final String TAG = "OrdersallFragment";

    private PullToRefreshLayout ptrl;// 列表刷新控件
    private ListView listview;// 订单列表
    private OrdersallFragmentAdapter adapter;// 列表适配器

    private List<Order.OrderInfo> data = new ArrayList<>();// 数据

    private MallDataRepository mRepository = MallDataRepository.getInstance();

    /**
     * One-based: the first page is 1, and a refresh sets it back to 1.
     */
    private int currentPag = 1;// 分页页码
    private View emptyView = null;
    private View dataView = null;
    private   int  mNowStatus;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ordersallfragment, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        ptrl = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        listview = (ListView) view.findViewById(R.id.list_view);
        emptyView = view.findViewById(R.id.nodata);
        dataView = view.findViewById(R.id.data);
    }

    private void initData() {
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                currentPag = 1;
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                currentPag++;
            }
        });

        // The adapter holds this same data list, so rows added to it show up after
        // notifyDataSetChanged.
        adapter = new OrdersallFragmentAdapter(getActivity(), data, mNowStatus,null);

        listview.setAdapter(adapter);
    }


    /**
     * Uses getContext, so it should only be called while the fragment is attached.
     */
    private void showResult(String result){
        Toast.makeText(getContext(),result,Toast.LENGTH_SHORT).show();
    }

}
