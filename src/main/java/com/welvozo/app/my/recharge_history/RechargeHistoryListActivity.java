/*
 * Shows the user's paged recharge history in a pull-to-refresh list. A first request fetches page
 * 1; pulling down resets to page 1 and replaces the rows, while pulling up asks for the next page
 * and appends it. Every path goes through getData, which fetches the page held in currentPag from
 * the repository and writes into datas, the same list the adapter draws from. The callback's two
 * layout arguments tell it which gesture, if any, started the request.
 */
package com.welvozo.app.my.recharge_history;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.welvozo.app.R;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.model.DataRepository;
import com.welvozo.app.my.Wallet;
import com.welvozo.app.pojo.MoneyRechargeHistoryBean;
import com.welvozo.app.pojo.RechargeWay;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class RechargeHistoryListActivity extends BaseActivity {



    private TitleBarView titleBarView;
    private PullToRefreshLayout ptrl;
    private ListView listview;
    private Intent intent;
    private RechargeHistoryLilstAdapter adapter;
    /**
     * Shared with the adapter by reference, so it must be changed in place and never reassigned.
     */
    private List<MoneyRechargeHistoryBean> datas = new ArrayList<>();
    private int type;
    DataRepository mRepository = DataRepository.getInstance();
    /**
     * One-based page number, sent to the server as a string and overwritten with the page the
     * server reports.
     */
    private int currentPag = 1;
    private View emptyView = null;
    private View dataView = null;
    public static final String KEY_WALLET_INFO = "walletItems";
    private ArrayList<Wallet.WalletItem> mWalletItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_rechager_history_list);

    }


    @Override
    protected void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
        ptrl = findViewById(R.id.refresh_view);
        listview = findViewById(R.id.list_view);
        emptyView = findViewById(R.id.nodata);
        dataView = findViewById(R.id.data);
        type = getIntent().getIntExtra("type", 0);
        // A type of 1 retitles the screen, and other values keep the layout's title.
        if (type == 1) {
            titleBarView.setText(getString(R.string.goumaijilu));

        }
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent().getExtras() != null) {
            mWalletItems = getIntent().getExtras().getParcelableArrayList(KEY_WALLET_INFO);
        }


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
                // Passing the layout as the first argument makes getData clear the old rows before
                // adding page 1.
                currentPag = 1;
                getData(pullToRefreshLayout, null);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

                // The page is raised before the request, lowered again if the request fails, and
                // replaced from the reply when items come back.
                currentPag++;
                getData(null, pullToRefreshLayout);

            }
        });
        // Both arguments being null marks the first load, the only case that may show the empty
        // view.
        getData(null, null);
        adapter = new RechargeHistoryLilstAdapter(this, datas);
        listview.setAdapter(adapter);

    }

    /**
     * 列表数据的接口请求
     */
    private void getData(final PullToRefreshLayout pullToRefreshLayoutR, final PullToRefreshLayout pullToRefreshLayoutL) {
        // A null reply means the request itself failed; any other reply carries a success flag.
        mRepository.getRechargeHistory(String.valueOf(currentPag), data -> {
            if (data != null) {

                if (data.isSuccess()) {

                    RechargeWay.RechargeHistory mRechargeHistory = data.getData();
                    if (mRechargeHistory != null) {
                        List<MoneyRechargeHistoryBean> mlist = mRechargeHistory.list.getData();
                        // An empty page changes nothing, so the rows and currentPag stay as they
                        // were.
                        if (mlist != null && mlist.size() > 0) {

                            currentPag = mRechargeHistory.list.getCurrent_page();
                            if (pullToRefreshLayoutR != null) {
                                // Only a refresh clears the rows, while the first load and
                                // load-more append to them.
                                datas.clear();
                            }
                            datas.addAll(mlist);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    showResult(data.getInfo());
                    // A failed load-more undoes its increment: page 2 raised to 3 falls back to 2,
                    // so the next pull asks for page 3 again.
                    if (pullToRefreshLayoutL != null) {
                        currentPag--;
                    }
                }

                boolean showEmpty = true;
                if (pullToRefreshLayoutR != null) {
                    pullToRefreshLayoutR.refreshFinish(0);
                    showEmpty = false;
                }
                if (pullToRefreshLayoutL != null) {
                    // Reports through showResult when load-more came back with no rows.
                    if (data.getData() == null || data.getData().list == null || data.getData().list.getData() == null || data.getData().list.getData().size() == 0) {
                        showResult(getString(R.string.wallet_change_result));
                    }
                    pullToRefreshLayoutL.loadmoreFinish(0);
                    showEmpty = false;
                }
                // The empty view appears only after a first load with no rows. Every other
                // non-null reply makes the data view visible, and neither view is hidden here.
                if (showEmpty && datas.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    dataView.setVisibility(View.VISIBLE);
                }

            } else {
                // On a failed request only the spinners are stopped, so the first load leaves both
                // views as they were.
                if (pullToRefreshLayoutR != null) {
                    pullToRefreshLayoutR.refreshFinish(0);
                }
                if (pullToRefreshLayoutL != null) {
                    currentPag--;
                    pullToRefreshLayoutL.loadmoreFinish(0);
                }
            }
        });


    }
}
