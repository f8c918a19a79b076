/*
 * Screen that lists group-buy products with pull-to-refresh and load-more paging. initView binds
 * the views and creates the presenter and an adapter over mProducts. It also wires the title bar,
 * pull and click listeners, requests page 1 and starts a one-second redraw loop. The presenter's
 * callbacks replace or extend mProducts, toggle the empty view and adjust the page counter.
 * onDestroy stops the redraw loop and every row countdown.
 */
package com.welvozo.app.mall.groupbuy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.mall.CommodityDetails;
import com.welvozo.app.mall.miaosha.bean.MiaoShaProductBean;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.my.view.NoDataView;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableListView;
import com.welvozo.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class GroupBuyListActivity extends BaseActivity implements GroupBuyContract.View {

    @BindView(R.id.title_bar)
    TitleBarView mTitleBar;
    @BindView(R.id.list_view)
    PullableListView mListView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout mRefreshView;
    @BindView(R.id.no_data_view)
    NoDataView mNoDataView;

    /**
     * The adapter holds this same list object, so it is only changed in place with clear and
     * addAll. Assigning a new list would leave the adapter showing the old one.
     */
    private List<MiaoShaProductBean> mProducts = new ArrayList<>();//列表数据
    private GroupBuyAdapter mAdapter;//适配器

    Unbinder mUnbinder;

    GroupBuyContract.Presenter mPresenter;

    /**
     * Number of the last page requested, starting at 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_tuangou);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        // Binding must come first, because every step below uses the bound views.
        mUnbinder = ButterKnife.bind(this);
        // The activity serves both as the presenter's Activity and as its view.
        mPresenter = new GroupBuyPresenter(this, this);
        mAdapter = new GroupBuyAdapter(this, mProducts);
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                GroupBuyListActivity.this.finish();
            }

            @Override
            public void rightClick() {

            }
        });
        mRefreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Going back to page 1 makes showMiaoShaProducts clear the list before adding the
                // fresh results.
                page = 1;
                mPresenter.getMiaoShaProducts(page);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page is advanced before the request and is stepped back if the request
                // fails.
                page = page + 1;
                mPresenter.getMiaoShaProducts(page);
            }
        });
        mListView.setAdapter(mAdapter);
        mPresenter.getMiaoShaProducts(page);

        mListView.setOnItemClickListener((adapterView, view, i, l) ->    {
                // The clicked position indexes mProducts directly, and the product id is passed to
                // the details screen as a string extra.
                MiaoShaProductBean bean = mProducts.get(i);
                Intent intent = new Intent(this, CommodityDetails.class);
                intent.putExtra("productId", "" + bean.product_id);
                startActivity(intent);
        });

        // Refresh the list every second so the countdowns stay current
        handler_timeCurrent.sendEmptyMessageDelayed(0, 1000);

    }


    @Override
    public void setPresenter(GroupBuyContract.Presenter presenter) {

    }

    @Override
    public void showMiaoShaProducts(List<MiaoShaProductBean> products, int page) {
        // Page 1 replaces the list, and later pages append to it. An empty first page hides the
        // list and shows the no-data view. An empty later page only shows the no-more-data toast.
        if (page == 1) {
            mProducts.clear();
            if (products != null && products.size() > 0) {
                mRefreshView.setVisibility(View.VISIBLE);
                mNoDataView.setVisibility(View.GONE);
            } else {
                mRefreshView.setVisibility(View.GONE);
                mNoDataView.setVisibility(View.VISIBLE);
            }

        } else {
            if (products == null || products.size() == 0) {
                ToastUtil.showToast("没有更多数据了！");
            }
        }
        if (products != null && products.size() > 0) {
            mProducts.addAll(products);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void resetPullState() {
        // Ends both the refresh and the load-more gesture, whichever one is active.
        if (mRefreshView != null) {
            mRefreshView.refreshFinish(0);
            mRefreshView.loadmoreFinish(0);
        }
    }

    @Override
    public void showLoading() {
        myProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        myProgressDialog.dismiss();
    }

    @Override
    public void showErrorResult() {
        // Example: a failed load of page 3 sets page back to 2, so the next load-more asks for
        // page 3 again. A failed page 1 stays at 1.
        if (page > 1) {
            page = page - 1;
        }
        if (mRefreshView != null) {
            mRefreshView.refreshFinish(0);
            mRefreshView.loadmoreFinish(0);
        }
    }

    /**
     * Each message redraws the list, and getView then recomputes and restarts every visible row's
     * countdown from the current clock. Each message also schedules the next one, so the loop runs
     * until onDestroy removes it.
     */
    private Handler handler_timeCurrent = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mAdapter.notifyDataSetChanged();
            handler_timeCurrent.sendEmptyMessageDelayed(0, 1000);
        }
    };

    @Override
    protected void onDestroy() {
        // Drops the pending tick so the loop stops redrawing once the activity is gone, and stops
        // the rows' countdowns, which hold the rows' views.
        handler_timeCurrent.removeCallbacksAndMessages(null);
        mAdapter.cancelCountDowns();
        super.onDestroy();
    }

}
