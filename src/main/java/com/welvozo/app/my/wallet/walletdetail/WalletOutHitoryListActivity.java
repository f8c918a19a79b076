/*
 * Shows the paged withdrawal history for one currency, given by the "wallet_type" extra. initView
 * builds the adapter over mData. initData registers the pull-to-refresh handlers and then loads
 * page 1. getdata requests page currentPag through getOutlogs: refresh resets it to 1 and
 * load-more advances it. Page 1 results replace the list and later pages append to it. A failed
 * later page steps currentPag back so the same page is requested next time. mData is the list the
 * adapter reads, and it is only changed in place through clear and addAll.
 */
package com.welvozo.app.my.wallet.walletdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welvozo.app.R;
import com.welvozo.app.base.fragment.mall.api.CommonMallApi;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.my.adapter.WalletOutHistoryAdapter;
import com.welvozo.app.my.beans.BaseWalletOutHistoryBean;
import com.welvozo.app.my.beans.WalletOutHistoryBean;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableListView;
import com.welvozo.app.ui.view.TitleBarView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 钱包转出记录
 */
public class WalletOutHitoryListActivity extends BaseActivity {

    TitleBarView titleBarView;
    PullableListView listView;
    PullToRefreshLayout ptrl;
    private WalletOutHistoryAdapter mAdapter;
    private String walletType = "";//币种
    private MyProgressDialog mProgressDialog;
    /**
     * Page number sent as "page", starting at 1. Refresh sets it back to 1, and load-more
     * increments it before the request.
     */
    private int currentPag = 1;
    /**
     * The R.id.nodata view, shown in place of the refresh layout when a successful load leaves
     * mData empty.
     */
    private View emptyView = null;
    private List<WalletOutHistoryBean> mData = new ArrayList<>();
    private CommonMallApi mApi = new CommonMallApi();
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_wallet_outhistory_list);
    }

    @Override
    protected void initView() {
        super.initView();
        //绑定butterknife
        ButterKnife.bind(this);
        emptyView = findViewById(R.id.nodata);
        mAdapter = new WalletOutHistoryAdapter(this, mData);
        listView.setAdapter(mAdapter);
        mProgressDialog = new MyProgressDialog(WalletOutHitoryListActivity.this, getString(R.string.hold_on));
    }

    @Override
    protected void initData() {
        super.initData();
        // An empty or missing currency ends the screen before listeners are set or any request is
        // sent.
        walletType = getIntent().getStringExtra("wallet_type");
        if (TextUtils.isEmpty(walletType)) {
            finish();
            return;
        }
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            // The right button has no action on this screen.
            @Override
            public void rightClick() {

            }
        });
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                currentPag = 1;
                getdata();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                currentPag++;
                getdata();
            }
        });
        // The first load uses currentPag's initial value of 1.
        getdata();
    }

    private void getdata() {
        mProgressDialog.show();
        Map<String, Object> parameters = new TreeMap<>();
        parameters.put("symbol", walletType);
        // Sent as a string; for example, page 2 is sent as "2".
        parameters.put("page", currentPag + "");
        mApi.getOutlogs(parameters)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(this) {
                    @Override
                    public void onNexts(BaseEntity baseModel) {

                        mProgressDialog.dismiss();

                        // 0: success
                        if (currentPag == 1) {
                            mData.clear();
                            mAdapter.notifyDataSetChanged();
                            ptrl.refreshFinish(0);
                        } else {
                            ptrl.loadmoreFinish(0);
                            // A later page with a status other than 1 steps the counter back. For
                            // example, a failed load-more of page 3 returns currentPag to 2, so
                            // the next pull asks for page 3 again.
                            if (baseModel.getStatus() != 1) {
                                currentPag--;
                            }
                        }
                        if (baseModel.getStatus() == 1) {

                            // The payload is turned back into JSON with Gson and parsed as
                            // BaseWalletOutHistoryBean; its records sit under getList().getData().
                            BaseWalletOutHistoryBean listAll = gson.fromJson(gson.toJson(baseModel.getData()), BaseWalletOutHistoryBean.class);
                            mData.addAll(listAll.getList().getData());
                            // Visibility follows the whole accumulated list, so the empty view
                            // appears when no records are loaded at all, not when a later page
                            // alone comes back empty.
                            if( mData == null || mData.size() < 1 ){
                                emptyView.setVisibility(View.VISIBLE);
                                ptrl.setVisibility(View.GONE);
                            }else{
                                emptyView.setVisibility(View.GONE);
                                ptrl.setVisibility(View.VISIBLE);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mProgressDialog.dismiss();

                        // 1: failure
                        if (currentPag == 1) {
                            ptrl.refreshFinish(1);
                        } else {
                            ptrl.loadmoreFinish(1);
                            currentPag--;
                        }
                    }
                });
    }

}
