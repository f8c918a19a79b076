/*
 * Shows a pull-to-refresh, paged list of receipt records fetched from the mall API, with an
 * empty-state view when nothing is loaded. initView binds the adapter to the shared mList and
 * wires pull-down to reset page to 1 and pull-up to fetch the next page, while initData makes the
 * first request. Every fetch goes through loadMore, which sends the current page and merges the
 * parsed records into mList on the main thread. It advances page only after a successful response
 * that is kept. The page counter and mList are the state that refresh, load-more and the response
 * handler share.
 */
package com.welvozo.app.mall;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welvozo.app.base.fragment.mall.api.MallApi;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.mall.adapter.ReceiptRecordAdapter;
import com.welvozo.app.mall.bean.BaseReceiptRecordBean;
import com.welvozo.app.mall.bean.ReceiptRecordBean;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableListView;
import com.welvozo.app.ui.view.TitleBarView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 云收账-付款记录
 */

public class ReceiptRecordsActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBarView titleBar;

    @BindView(R.id.list_view)
    PullableListView listView;

    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;

    /**
     * Next page to request, starting at 1. onRefresh resets it and a kept successful response
     * increments it, so after the first page loads it reads 2 and the next pull-up asks for page
     * 2.
     */
    private int page = 1;
    private View nodata;
    /**
     * The adapter is bound to mList itself, so changes to mList show up once notifyDataSetChanged
     * is called.
     */
    private ReceiptRecordAdapter mAdapter;
    private MallApi mApi = new MallApi();
    private Gson gson = new Gson();
    private List<ReceiptRecordBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_receiptrecord);
    }

    @Override
    protected void initView() {
        super.initView();
        // Binding must happen before the bound view fields are used, since they stay null until
        // then.
        ButterKnife.bind(this);
        nodata = findViewById(R.id.nodata);
        titleBar.setRightText(getString(R.string.mall_187));
        mAdapter = new ReceiptRecordAdapter(this);
        mAdapter.bindData(mList);
        listView.setAdapter(mAdapter);
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });

        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Resetting before the call makes the response handler treat the result as a
                // refresh: it closes the pull-down indicator and clears mList before adding.
                page = 1;
                loadMore();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                loadMore();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        loadMore();
    }

    private void loadMore() {
        // A TreeMap keeps the query entries in key order rather than insertion order.
        Map<String, Object> queryMap = new TreeMap<>();
        queryMap.put("pay", "2");
        queryMap.put("fdate", "");
        queryMap.put("ldate", "");
        queryMap.put("page", page);
        // The dialog is dismissed in both the success and the error callback.
        myProgressDialog.show();
        mApi.getUserQuickOrderList(queryMap)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(this) {
                    @Override
                    public void onNexts(BaseEntity mData) {
                        myProgressDialog.dismiss();
                        // The current page decides which indicator to close: 0 is passed to the
                        // pull-down or pull-up finish call on any response, and 1 on error.
                        if (page == 1) {
                            refreshView.refreshFinish(0);
                        } else {
                            refreshView.loadmoreFinish(0);
                        }
                        if (mData.getStatus() == 1) {
                            if (page == 1) {
                                // Clearing happens only once a successful first page arrives, so a
                                // failed refresh keeps the old rows on screen.
                                mList.clear();
                            }
                            // The generic data object is turned back into JSON and parsed again to
                            // get it as a typed BaseReceiptRecordBean.
                            String listString = gson.toJson(mData.getData());
                            BaseReceiptRecordBean mBaseReceiptBean = gson.fromJson(listString, BaseReceiptRecordBean.class);
                            // An absent or empty list on a later page ends loading: a toast is
                            // shown and the method returns before page is incremented, so the next
                            // pull-up asks for the same page again. On page 1 an empty result
                            // falls through so the empty-state view can be shown.
                            if ((mBaseReceiptBean == null || mBaseReceiptBean.getList() == null || mBaseReceiptBean.getList().getData() == null || mBaseReceiptBean.getList().getData().size() < 1) && page > 1) {
                                ToastUtil.showToast(getString(R.string.mall_188));
                                return;
                            }
                            if (mBaseReceiptBean != null && mBaseReceiptBean.getList() != null && mBaseReceiptBean.getList().getData() != null) {
                                mList.addAll(mBaseReceiptBean.getList().getData());
                            }
                            // The empty-state view replaces the whole refresh layout when mList
                            // ends up empty.
                            if (mList.size() > 0) {
                                refreshView.setVisibility(View.VISIBLE);
                                nodata.setVisibility(View.GONE);
                            } else {
                                refreshView.setVisibility(View.GONE);
                                nodata.setVisibility(View.VISIBLE);
                            }
                            mAdapter.notifyDataSetChanged();
                            page++;
                        } else {
                            // Any other status shows the server's info text and leaves mList and
                            // page unchanged.
                            ToastUtil.showToast(mData.getInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        myProgressDialog.dismiss();
                        if (page == 1) {
                            refreshView.refreshFinish(1);
                        } else {
                            refreshView.loadmoreFinish(1);
                        }
                    }
                });
    }
}
