/*
 * Shows a paged history of one wallet's records, with a filter by trade type. The wallet type
 * comes from the KEY_WALLET_TYPE extra, and without it the screen closes. getdata builds the
 * request through getParaMap, calls DataRepository.getHistory and merges the reply into the data
 * list that WalletHistoryAdapter shows. The first load, pull to refresh, load more and the filter
 * dialog all go through getdata and share currentPag and tradeType. Each successful reply with a
 * trade_type map rebuilds mTradeTypes, which showTradeTypeList offers as filter choices.
 */
package com.welvozo.app.my;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welvozo.app.R;
import com.welvozo.app.base.them.Eyes;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.model.DataRepository;
import com.welvozo.app.my.adapter.TradeTypeAdapter;
import com.welvozo.app.my.adapter.WalletHistoryAdapter;
import com.welvozo.app.my.view.AllDialog;
import com.welvozo.app.pojo.ResultList;
import com.welvozo.app.pojo.WalletHistory;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Consumption extends BaseActivity implements View.OnClickListener {

    public static final String KEY_WALLET_TYPE="wallet_type";//钱包余额的钱包类型
    public static final String KEY_WALLET_TITLE="wallet_title";//钱包余额的钱包标题

    private TitleBarView titleBarView;
    private PullToRefreshLayout ptrl;

    private ListView listview;
    private Intent intent;
    private List<WalletHistory.History> data = new ArrayList<>();
    private WalletHistoryAdapter adapter;

    private String walletType = null;
    /**
     * Null until a filter is picked. getParaMap turns null into an empty string, so the first
     * requests send leixing as "".
     */
    private String tradeType = null;
    private LinearLayout top;

    private String walletTitle = null;

    private View emptyView = null;//空视图
    private View dataView = null;//有数据显示的控件父布局

    private List<WalletHistory.TradeType> mTradeTypes = new ArrayList<>();

    /**
     * Page sent with each request. It is reset to 1 on refresh or filter change, raised before a
     * load more, lowered when a load more fails, and replaced by the server's current_page on
     * success.
     */
    private int currentPag = 1;

    private MyProgressDialog progressDialog;
    private DataRepository mRepository = DataRepository.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_consumption);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listview = (ListView) findViewById(R.id.list_view);
        top = (LinearLayout) findViewById(R.id.top);
        // On API level 22 the status bar is left alone. On other levels it becomes translucent and
        // the top bar is padded down by the status bar height, so its content starts below the
        // bar.
        if(Build.VERSION.SDK_INT==22) {

        }else{
            // 透明化状态栏
            Eyes.setTranslucent(this);
            top.setPadding(0,Eyes.getStatusBarHeight(this),0,0);
        }

        emptyView = findViewById(R.id.nodata);
        dataView = findViewById(R.id.data);

        progressDialog = new MyProgressDialog(this, getResources().getString(R.string.hold_on));

    }

    @Override
    protected void initData() {
        super.initData();

        walletType = getIntent().getStringExtra(KEY_WALLET_TYPE);
        // Without a wallet type the activity finishes before any listener is set or any request is
        // sent.
        if(TextUtils.isEmpty(walletType)){
            finish();
            return;
        }

        walletTitle = getIntent().getStringExtra(KEY_WALLET_TITLE);
        if(walletTitle != null)
            titleBarView.setText(walletTitle + getString(R.string.shoukuanjilu));

        titleBarView.setRightText(getString(R.string.wallet_history_filter));
        titleBarView.setRightTextColor(getResources().getColor(R.color.default_stress_color));
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                showTradeTypeList();
            }
        });

        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout view) {
                // A refresh restarts at page 1 and passes the layout as blockView, so the reply
                // replaces the list rather than adding to it.
                currentPag = 1;
                getdata(false, view, null);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout view) {

                // The page is raised before the request. If the reply carries no list, getdata
                // lowers it again.
                currentPag++;
                getdata(false, null, view);
            }
        });


        // Passing neither pull view makes getdata show the progress dialog and replace the list.
        getdata(true, null, null);
        adapter = new WalletHistoryAdapter(this, data);
        listview.setAdapter(adapter);
    }

    /**
     * Pairs keys with values by index. Null arrays, unequal lengths or zero length give an empty
     * map, and a null or empty value is stored as "". Example: keys {wallet_type, leixing} with
     * values {"a", null} give {wallet_type=a, leixing=}.
     */
    public Map getParaMap(String[] keys, String[] values) {
        Map map = new HashMap<>();
        if (keys == null || values == null || keys.length != values.length || keys.length <= 0) {
            return map;
        }
        int count = keys.length;
        for (int i = 0; i < count; i++) {
            if (!TextUtils.isEmpty(values[i])) {
                map.put(keys[i], values[i]);
            } else {
                map.put(keys[i], "");
            }
        }
        return map;
    }

//    交易类型
    private void getTradType() {
        // On success, an entry with an empty key is put first, so choosing it sends leixing as ""
        // and requests every type. A failed reply is passed to showErrorResult.
        mRepository.getTradeType(null, result -> {
            if (result != null && result.isSuccess()) {
                mTradeTypes = result.getData();
                if (mTradeTypes != null && mTradeTypes.size() > 0) {
                    WalletHistory.TradeType allTradType = new WalletHistory.TradeType();
                    allTradType.key = "";
                    allTradType.name = getString(R.string.wallet_history_all);
                    mTradeTypes.add(0, allTradType);
                }
            } else {
                showErrorResult(result);
            }
        });
    }

    private void getdata(final boolean isFirstLoad, final PullToRefreshLayout blockView, PullToRefreshLayout loadmoreView) {
        // The dialog is shown only when no pull view is passed, which is the first load or a
        // filter change.
        if(blockView == null && loadmoreView == null) {
            progressDialog.show();
        }

        //wallet_type,leixing,numtype,page
        ArrayList<String> keys = new ArrayList<>();
        // Keys and values are added in the same order because getParaMap pairs them by position.
        // numtype is always sent empty.
        keys.add("wallet_type");
        keys.add("leixing");
        keys.add("numtype");
        keys.add("page");

        ArrayList<String> values = new ArrayList<>();
        values.add(walletType);
        values.add(tradeType);
        values.add("");
        values.add(String.valueOf(currentPag));

        mRepository.getHistory(getParaMap(keys.toArray(new String[keys.size()])
                , values.toArray(new String[values.size()]))
                , (result) -> {
                    progressDialog.dismiss();
                    if (result != null) {
                        List<WalletHistory.History> list = null;
                        if (result.isSuccess()) {
                            // A first load or a refresh clears the list before the new rows are
                            // added. A load more keeps the existing rows and appends.
                            if (isFirstLoad) {
                                data.clear();
                            } else if (blockView != null) {
                                data.clear();
                            }
                            WalletHistory wallet_history = result.getData();
                            if (wallet_history != null) {
                                Map type = wallet_history.trade_type;
                                ResultList<WalletHistory.History> resultList = wallet_history.list;
                                // The server's page replaces the local counter, so the next load
                                // more raises it from the page actually returned.
                                currentPag = resultList.getCurrent_page();
                                list = resultList.getData();
                                // A reply without the map, or a row type it lacks, shows the type key itself.
                                if (list != null) for(WalletHistory.History listPro : list){
                                    Object typeName = type == null ? null : type.get(listPro.type);
                                    listPro.typname = typeName != null ? (String) typeName : listPro.type;
                                }
                                // A non-empty map replaces the filter choices with its entries, in
                                // the map's iteration order.
                                if (type != null && !type.isEmpty()) {
                                    mTradeTypes.clear();
                                    for (Object obj : type.entrySet()) {
                                        WalletHistory.TradeType tradeType = new WalletHistory.TradeType();
                                        Map.Entry entry = (Map.Entry) obj;
                                        tradeType.name = (String) entry.getValue();
                                        tradeType.key = (String) entry.getKey();
                                        mTradeTypes.add(tradeType);
                                    }
                                }
                                if (list != null && list.size() > 0) {
                                    data.addAll(list);
                                }
                                // The adapter is told to redraw only when the reply carried a
                                // wallet_history object.
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            showResult(result.getInfo());
                        }
                        if (blockView != null) {
                            blockView.refreshFinish(0);
                        }
                        if (loadmoreView != null) {
                            // A failed load more, or one without rows, gives its page back so the
                            // next one asks for it again.
                            if (list == null) currentPag--;
                            // When the list is present but empty, only the message is shown and
                            // currentPag stays raised.
                            if (list != null && list.size() == 0) {
                                showResult(getString(R.string.wallet_change_result));
                            }
                            loadmoreView.loadmoreFinish(0);
                        }
                        // After a load more the data view stays visible, even if data is empty.
                        // Otherwise an empty list swaps in the empty view.
                        if (loadmoreView == null && data.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            dataView.setVisibility(View.GONE);
                        } else {
                            dataView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }
                    } else {
                        // A failed call ends the pull and gives a load more's page back.
                        if (blockView != null) {
                            blockView.refreshFinish(0);
                        }
                        if (loadmoreView != null) {
                            currentPag--;
                            loadmoreView.loadmoreFinish(0);
                        }
                    }


                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 0:
                break;
        }
    }

    private void showTradeTypeList() {
        // The filter button does nothing until a reply has filled mTradeTypes.
        if (mTradeTypes == null || mTradeTypes.size() == 0) {
            return;
        }

        View filterlist = LayoutInflater.from(Consumption.this).inflate(R.layout.money_hisoty_filter_list, null);
        final AllDialog dialog = new AllDialog(Consumption.this, filterlist, "");
        dialog.show();

        ListView listview = (ListView) filterlist.findViewById(R.id.listview);
        filterlist.findViewById(R.id.title).setOnClickListener(view -> dialog.dismiss());
        listview.setAdapter(new TradeTypeAdapter(Consumption.this,mTradeTypes));
        listview.setOnItemClickListener((adapterView, view, i, l) -> {
            // Picking a type stores its key and restarts at page 1. It then reloads as a first
            // load, so the list is replaced and the progress dialog is shown.
            tradeType = mTradeTypes.get(i).key;
            currentPag = 1;
            getdata(true, null, null);
            dialog.dismiss();
        });

    }
}
