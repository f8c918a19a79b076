/*
 * Shows a pull-to-refresh, paged list of sale products and opens a product's detail screen when a
 * row is tapped. Requests go through the presenter, which calls back showMiaoShaProducts,
 * resetPullState, showErrorResult and the loading methods. The page field is shared by the refresh
 * listeners and showErrorResult, which steps it back after a failed later page. mProducts is the
 * same list object the adapter reads, so it is changed in place and then notifyDataSetChanged is
 * called. A handler redraws the list once a second so each row's countdown moves on, and its
 * queued messages are removed in onDestroy.
 */
package com.welvozo.app.mall.miaosha;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.mall.CommodityDetails;
import com.welvozo.app.mall.miaosha.adapter.MiaoShaListAdapter;
import com.welvozo.app.mall.miaosha.bean.MiaoShaProductBean;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.my.view.NoDataView;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableListView;
import com.welvozo.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀列表页面
 */
public class MiaoShaListActivity extends BaseActivity implements MiaoShaListContract.View {

    Unbinder            mUnbinder;
    MiaoShaListContract.Presenter mPresenter;

    /**
     * Shared with the adapter by reference; replacing this object instead of mutating it would
     * leave the adapter showing the old list.
     */
    private List<MiaoShaProductBean> mProducts = new ArrayList<>();
    private MiaoShaListAdapter mAdapter;
    /**
     * Last page number requested: starts at 1, is reset to 1 by pull-down refresh, is raised by
     * load-more and is lowered again by showErrorResult.
     */
    private int                page         = 1;

    /**
     * These view fields are null until the ButterKnife bind call in initView assigns them.
     */
    TitleBarView        mTitleBar;
    PullableListView    mListView;
    PullToRefreshLayout mRefreshView;
    LinearLayout   mDataView;
    NoDataView mNoDataView;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_miaoshalist);
    }


    @Override protected void initData() {
        super.initData();
    }

    @Override protected void initView() {
        super.initView();
        // Must run before the listener and adapter setup below, because it fills mTitleBar,
        // mListView, mRefreshView, mDataView and mNoDataView; touching them earlier would throw a
        // NullPointerException.
        mUnbinder = ButterKnife.bind(this);
        mPresenter = new MiaoShaListPresenter(this, this);
        // The adapter keeps mProducts itself, so later clear and addAll calls show up after
        // notifyDataSetChanged.
        mAdapter = new MiaoShaListAdapter(this, mProducts);

        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override public void leftClick() {
                MiaoShaListActivity.this.finish();
            }

            @Override public void rightClick() {
            }
        });

        mRefreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A refresh restarts at page 1; showMiaoShaProducts then clears the old items
                // before adding the new ones.
                page = 1;
                mPresenter.getMiaoShaProducts(page);
            }

            @Override public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page is raised before the reply arrives; if the request fails,
                // showErrorResult lowers it again.
                page += 1;
                mPresenter.getMiaoShaProducts(page);
            }
        });
        mListView.setAdapter(mAdapter);
        mPresenter.getMiaoShaProducts(page);
        mListView.setOnItemClickListener(((parent, view, position, id) -> {
            // The row position indexes mProducts directly, the same list the adapter's getItem
            // reads.
            MiaoShaProductBean miaoShaProductBean = mProducts.get(position);
            Intent intent = new Intent(MiaoShaListActivity.this, CommodityDetails.class);
            // The product id is passed as a string extra under the "productId" key.
            intent.putExtra("productId", miaoShaProductBean.product_id+"");
            startActivity(intent);
        }));
        // Starts the redraw loop; handleMessage re-posts itself each time, so the loop runs until
        // onDestroy clears the queue.
        handler_timeCurrent.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Worked cases: page 1 with no items shows the empty view and leaves the list cleared; page 3
     * with no items shows a toast and leaves the list unchanged; page 2 with 5 items appends them.
     */
    @Override public void showMiaoShaProducts(List<MiaoShaProductBean> products, int page) {
        if (page == 1) {
            mProducts.clear();
            if (products == null || products.size() <= 0) {
                mDataView.setVisibility(View.GONE);
                mNoDataView.setVisibility(View.VISIBLE);
            } else {
                mDataView.setVisibility(View.VISIBLE);
                mNoDataView.setVisibility(View.GONE);
            }
        } else if (products == null || products.size() == 0) {
            ToastUtil.showToast("没有更多数据了！");
        }
        if (products != null && products.size() > 0) {
            mProducts.addAll(products);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Ends both the refresh and the load-more animation, because the same callback follows either
     * gesture.
     */
    @Override public void resetPullState() {
        if (mRefreshView != null) {
            mRefreshView.refreshFinish(0);
            mRefreshView.loadmoreFinish(0);
        }
    }

    @Override public void setPresenter(MiaoShaListContract.Presenter presenter) {

    }

    @Override public void showLoading() {
        myProgressDialog.show();
    }

    @Override public void hideLoading() {
        myProgressDialog.dismiss();
    }

    /**
     * Does nothing once mRefreshView is null, so in that case neither the visible view nor the
     * page counter changes.
     */
    @Override public void showErrorResult() {
        if (mRefreshView != null) {
            mRefreshView.refreshFinish(0);
            mRefreshView.loadmoreFinish(0);
            // Only a failed first page switches to the empty view; a failed later page keeps the
            // items already loaded and steps the page back so it is requested again.
            if (page == 1) {
                mDataView.setVisibility(View.GONE);
                mNoDataView.setVisibility(View.VISIBLE);
            } else {
                page -= 1;
            }
        }
    }

    /**
     * Removing every queued message stops the loop started in initView; otherwise it would keep
     * re-posting itself and touching the adapter after the activity is gone.
     */
    @Override protected void onDestroy() {
        // 清空handler的消息队列
        handler_timeCurrent.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 用来实时刷新倒计时数值
     * */
    private Handler handler_timeCurrent = new Handler() {

        // Each tick redraws the visible rows, and the adapter's getView recomputes every countdown
        // from the current clock; the next tick is then queued one second later.
        @Override public void handleMessage(Message msg) {
            mAdapter.notifyDataSetChanged();
            handler_timeCurrent.sendEmptyMessageDelayed(0,1000);


        }
    };



}
