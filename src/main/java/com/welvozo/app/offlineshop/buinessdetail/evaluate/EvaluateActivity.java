/*
 * Shows a shop's reviews in a pull-to-refresh list, with an empty-state view when there are none.
 * On start it reads the shop id from the intent, builds an EvaluatePresenter and asks it for the
 * "all" reviews. The presenter reports back through showCommandList, showError and the loading
 * calls. Pull-down and pull-up set isRefresh before calling the presenter, and the callbacks read
 * it to end the matching gesture, so the flag must be set before each request.
 */
package com.welvozo.app.offlineshop.buinessdetail.evaluate;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.offlineshop.bean.OfflineShopCommandBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class EvaluateActivity extends BaseActivity implements EvaluateContract.View {
    TitleBarView titleBar;
    PullToRefreshLayout refreshView;
    private ListView listview;
    /**
     * Replaced by whatever list each showCommandList call receives.
     */
    private List<OfflineShopCommandBean> mData = new ArrayList<>();
    private View nodate;
    private EvaluateContract.Presenter mParsenter;
    private EvaluateAdapter adapter;

    /**
     * 1 means the current request came from a pull-down refresh or the first load, 2 from
     * load-more; it picks refreshFinish or loadmoreFinish when results or errors arrive.
     */
    private int isRefresh = 1;

    private String shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_evaluater_list);
    }

    @Override
    protected void initData() {
        super.initData();
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // Binding fills titleBar and refreshView, and refreshView is used below to attach the
        // refresh listener.
        ButterKnife.bind(this);
        shopId = getIntent().getStringExtra("shopId");
        // A missing or empty id shows a message and closes the screen; the return keeps the
        // presenter and list from being built.
        if (shopId == null || shopId.length() < 1) {
            Toast.makeText(this, getString(R.string.mall_501), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mParsenter = new EvaluatePresenter(this, this, shopId);
        nodate = (View) findViewById(R.id.nodata);
        listview = (ListView) findViewById(R.id.content_view);
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                isRefresh = 1;
                mParsenter.getEvaluationByType("all");
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                isRefresh = 2;
                mParsenter.getMoreEvaluationByType();

            }
        });
        adapter = new EvaluateAdapter(this);
        listview.setAdapter(adapter);

        // The first load goes through the same path as a pull-down, with isRefresh still at its
        // initial value of 1.
        mParsenter.getEvaluationByType("all");
    }

    @Override
    public void showCommandList(List<OfflineShopCommandBean> list) {
        mData = list;
        // For a null or empty list the adapter is not rebound, so it keeps its previous rows while
        // they are hidden behind the empty-state view.
        if (mData == null || mData.size() <= 0) {
            refreshView.setVisibility(View.GONE);
            nodate.setVisibility(View.VISIBLE);
        } else {
            adapter.bind(mData);
            refreshView.setVisibility(View.VISIBLE);
            nodate.setVisibility(View.GONE);
        }
        // Runs in both branches; with isRefresh 1 the pull-down is closed, otherwise the pull-up,
        // passing 0 here and 1 in showError.
        adapter.notifyDataSetChanged();
        if (isRefresh == 1) {
            refreshView.refreshFinish(0);
        } else {
            refreshView.loadmoreFinish(0);
        }
    }

    /**
     * Ignored; the presenter is held in mParsenter, created in initView.
     */
    @Override
    public void setPresenter(EvaluateContract.Presenter presenter) {

    }

    @Override
    public void showLoading() {
        myProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        myProgressDialog.dismiss();
    }

    /**
     * Ends whichever gesture is running, chosen by isRefresh, passing 1 instead of the 0 used on
     * success.
     */
    @Override
    public void showError() {
        if (isRefresh == 1) {
            refreshView.refreshFinish(1);
        } else {
            refreshView.loadmoreFinish(1);
        }
    }
}
