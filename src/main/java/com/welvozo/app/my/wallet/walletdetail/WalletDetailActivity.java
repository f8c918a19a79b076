/*
 * Shows the balance totals and a paged transaction history for one wallet, chosen by the
 * wallet_type intent extra, and routes to transfer, recharge and withdrawal screens. initView
 * reads the extras and wires the pull-to-refresh listener. A refresh, a load-more or a filter-tab
 * tap first sets currentPag and tradeType and then calls initData. The initData callback appends
 * pages into the data list behind the adapter and shows or hides buttons from server flags. When
 * type is 1, initData also loads coin info whose address feeds the QR dialog; tixian and duihuan
 * first resolve the approval state through checkApprove, which caches a passed state.
 */
package com.welvozo.app.my.wallet.walletdetail;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.R;
import com.welvozo.app.base.fragment.mall.api.CommonMallApi;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.base.them.Eyes;
import com.welvozo.app.im.pojo.UserInfo;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.model.DataRepository;
import com.welvozo.app.mvvm.base.BaseActivity;
import com.welvozo.app.my.Recharge;
import com.welvozo.app.my.Wallet;
import com.welvozo.app.my.Withdrawals;
import com.welvozo.app.my.adapter.WalletHistoryNewAdapter;
import com.welvozo.app.my.beans.WalletCoinInfoBean;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.pojo.ResultList;
import com.welvozo.app.pojo.WalletHistory;
import com.welvozo.app.ui.view.CountView;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.NoScrollListView;
import com.welvozo.app.ui.view.PullToRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WalletDetailActivity extends BaseActivity {

    // 未认证
    private final int APPROVE_STATE_NO = -1;
    // 认证中
    private final int APPROVE_STATE_ING = 0;
    // 认证通过
    private final int APPROVE_STATE_OVER = 1;
    // 认证失败
    private final int APPROVE_STATE_FAIL = 2;

    // 认证状态
    private int approveState = APPROVE_STATE_NO;

    /**
     * These view fields, down to refreshViews, are assigned by ButterKnife.bind in initView and
     * set back to null on unbind, which is why the history callback checks refreshViews for null.
     */
    ImageView ivBack;
    TextView tvTitle;
    RelativeLayout titleBar;
    TextView yueTitle;
    CountView yue;
    /**
     * Filled with total_in from the history response; tvDm below gets total_out and yue gets
     * total_remain.
     */
    TextView tvShoppingVoucher;
    LinearLayout llShoppingVoucher;
    TextView tvDm;
    LinearLayout llDm;
    RelativeLayout topView;
    /**
     * The three filter tabs; changeBtn highlights the selected one and onViewClicked maps them to
     * a null, "ru" or "out" tradeType.
     */
    TextView walletHistoryAll;
    TextView walletChangeIn;
    TextView walletChangeOut;
    NoScrollListView walletHistoryList;
    TextView tixian;
    TextView btChongZhi;
    /**
     * Shown for type 0 unless both recharge and takecash are closed; walletCoinLin is shown
     * instead for type 1.
     */
    RelativeLayout walletLin;
    LinearLayout duihuan;
    LinearLayout zhuanru;
    LinearLayout zhuanchu;
    LinearLayout goumai;
    LinearLayout walletCoinLin;
    LinearLayout bottomLin;
    PullToRefreshLayout refreshViews;
    /**
     * Reused by every navigation case in onViewClicked, so it holds whichever intent was launched
     * last.
     */
    Intent intent;

    private WalletHistoryNewAdapter adapter;
    private View nodata;
    /**
     * Required: an empty value makes initView finish the activity.
     */
    private String walletType = null;
    private String walletTitle = null;
    /**
     * Null means all records; otherwise "ru" or "out". It is sent as numtype, with null sent as an
     * empty string.
     */
    private String tradeType = null;
    /**
     * One-based page number: reset to 1 on refresh or tab change, raised on load-more, stepped
     * back on a failed later page, then overwritten by the server's current page.
     */
    private int currentPag = 1;

    private DataRepository mRepository = DataRepository.getInstance();

    private MyProgressDialog progressDialog;
    /**
     * Rows gathered across all loaded pages; handed to the adapter in initView, then cleared or
     * appended by the history callback before notifyDataSetChanged.
     */
    private List<WalletHistory.History> data = new ArrayList<>();
    private List<WalletHistory.TradeType> mTradeTypes = new ArrayList<>();

    private CommonMallApi mApi = new CommonMallApi();

    /**
     * Read from the "type" extra with default 0; 1 turns on the coin info request and
     * walletCoinLin.
     */
    private int type = 0;                      //币的类型

    /**
     * Stays null until initCoin gets status 1, so zhuanru taps do nothing before that.
     */
    private WalletCoinInfoBean walletCoinInfoBean;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_wallet_detail;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // Must run before titleBar, walletHistoryList and refreshViews are used below, since
        // binding is what fills those fields.
        ButterKnife.bind(this);
        nodata = findViewById(R.id.nodata);
        //透明状态 fitsSystem  适配
        if (Build.VERSION.SDK_INT != 22) {
            Eyes.setTranslucent(this);
            titleBar.setPadding(0, Eyes.getStatusBarHeight(this), 0, 0);
        }

        // 查看的钱包类型
        walletType = getIntent().getStringExtra("wallet_type");

        // With no wallet type the screen closes at once and the adapter and refresh listener are
        // never set up.
        if (TextUtils.isEmpty(walletType)) {
            finish();
            return;
        }

        //货币名称
        walletTitle = getIntent().getStringExtra("wallet_title");
        if (walletTitle != null) tvTitle.setText(walletTitle + getString(R.string.wallet_change_title));

        // Defaults to 0 when the extra is absent.
        type = getIntent().getIntExtra("type",0);

        progressDialog = new MyProgressDialog(this, getResources().getString(R.string.hold_on));
        adapter = new WalletHistoryNewAdapter(this , data);

        walletHistoryList.setAdapter(adapter);
        // Refresh and load-more share initData; which one happened is told apart only by
        // currentPag, which decides whether the list is cleared or appended.
        refreshViews.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                currentPag = 1;
                initData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                currentPag++;
                initData();
            }
        });

    }

    @Override
    public void initData() {
        super.initData();

        //获取详情
        Map paraMap = getParaMap(new String[]{"wallet_type", "leixing", "numtype", "page"},
                new String[]{walletType, "", tradeType, String.valueOf(currentPag)});

        // getParaMap turns null or empty values into "", so leixing is always empty; e.g. page 1
        // of all records sends wallet_type=the type, leixing="", numtype="", page="1".
        mRepository.getHistory(paraMap, result -> {


            // Dismissed on every outcome, success or not.
            if (progressDialog != null) progressDialog.dismiss();
            // After unbind the view fields are null, so a late response changes nothing.
            if (refreshViews == null) {
                return;
            }

            // Page 1 clears old rows before the new ones are added and ends the refresh indicator;
            // later pages end the load-more indicator instead.
            if (currentPag == 1) {
                data.clear();
                refreshViews.refreshFinish(0);
            } else {
                refreshViews.loadmoreFinish(0);
            }

            // Rolls back the page a failed load-more advanced: page 3 failing sets it to 2, so the
            // next pull asks for 3 again. Page 1 is never lowered.
            if ((result == null || !result.isSuccess()) && currentPag > 1) {
                currentPag--;
            }

            if (result != null) {
                if (result.isSuccess()) {
                    WalletHistory walletHistory = result.getData();

                    // A success with no data returns before any view is updated.
                    if (walletHistory == null) return;

                    // 货币类型
                    Map trade_type = walletHistory.trade_type;
                    ResultList<WalletHistory.History> list = walletHistory.list;

                    yue.setText(walletHistory.getTotal_remain());
                    tvShoppingVoucher.setText(walletHistory.getTotal_in());
                    tvDm.setText(walletHistory.getTotal_out());

                    // The server's reported page replaces the local counter.
                    currentPag = list.getCurrent_page();
                    // "0" closes recharge: btChongZhi becomes INVISIBLE and keeps its space,
                    // goumai becomes GONE and frees it; any other value shows both.
                    if (walletHistory.getRecharge_open().equals("0")) {
                        btChongZhi.setVisibility(View.INVISIBLE);
                        goumai.setVisibility(View.GONE);
                    } else {
                        btChongZhi.setVisibility(View.VISIBLE);
                        goumai.setVisibility(View.VISIBLE);
                    }

                    // Same rule for takecash, applied to tixian and duihuan.
                    if (walletHistory.getTakecash_open().equals("0")) {
                        tixian.setVisibility(View.INVISIBLE);
                        duihuan.setVisibility(View.GONE);
                    } else {
                        tixian.setVisibility(View.VISIBLE);
                        duihuan.setVisibility(View.VISIBLE);
                    }

                    // Type 0 toggles walletLin, type 1 shows walletCoinLin, and any other type
                    // leaves both as they are.
                    if (type == 0) {
                        walletLin.setVisibility(View.VISIBLE);
                        if (walletHistory.getRecharge_open().equals("0") && walletHistory.getTakecash_open().equals("0")) {
                            walletLin.setVisibility(View.GONE);
                        }
                    }else if (type == 1){
                        walletCoinLin.setVisibility(View.VISIBLE);
                    }

                    List<WalletHistory.History> datalist = list.getData();
                    // A null page is handled as an empty one.
                    if (datalist == null) datalist = new ArrayList<>();

                    for (WalletHistory.History bean : datalist) {
                        // Each row's display label is looked up in trade_type by the row's own
                        // type key.
                        bean.typname = trade_type.get(bean.type).toString() ;
                    }

                    if (datalist != null && datalist.size() > 0) {
                        data.addAll(datalist);
                    }
                    // Judged on the gathered list, so the empty view appears only when no page so
                    // far has added a row.
                    if (data == null || data.size() < 1) {
                        nodata.setVisibility(View.VISIBLE);
                    } else {
                        nodata.setVisibility(View.GONE);
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(result.getInfo());
                }
            }
        });

        // Runs on every initData call, so each refresh, load-more or tab change fetches coin info
        // again, alongside the history request.
        if (type == 1){
            initCoin();
        }
    }

    /**
     * Asks for recharge info with coin_symbol set to walletType; the Gson round trip turns the
     * untyped data into a WalletCoinInfoBean, stored only when status is 1.
     */
    private void initCoin() {
        Map<String, Object> map = new TreeMap<>();
        map.put("coin_symbol",walletType);
        mApi.GetRechargeInfo(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(this) {
            @Override
            public void onNexts(BaseEntity baseEntity) {
                if (baseEntity.getStatus() == 1){
                    walletCoinInfoBean = new Gson().fromJson(new Gson().toJson(baseEntity.getData()),WalletCoinInfoBean.class);
                }
            }
        });
    }

    /**
     * Receives taps from the binding's listeners and switches on the tapped view's ID.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.zhuanchu: // 转出
                intent = new Intent(this, WalletOutActivity.class);
                intent.putExtra("wallet_type", walletType);
                intent.putExtra("wallet_title", walletTitle);
                startActivity(intent);
                break;
            case R.id.zhuanru: // 转入
                // Without a loaded, non-empty address the tap is ignored and no dialog opens.
                if (walletCoinInfoBean != null && !TextUtils.isEmpty(walletCoinInfoBean.getAddress())){
                    new WalletQrDialog(this,walletCoinInfoBean.getAddress()).show();
                }
                break;
            // goumai passes the type extra to Recharge; btChongZhi below opens the same screen
            // without it.
            case R.id.goumai:
                intent = new Intent(this, Recharge.class);
                intent.putExtra("wallet_type", walletType);
                intent.putExtra("wallet_title", walletTitle);
                intent.putExtra("type",type);
                startActivity(intent);
                break;
            case R.id.btChongZhi:
                intent = new Intent(this, Recharge.class);
                intent.putExtra("wallet_type", walletType);
                intent.putExtra("wallet_title", walletTitle);
                startActivity(intent);
                break;
            case R.id.tixian:
                // 获取实名认证状态
                checkApprove(approveState -> {
                    this.approveState = approveState;
                    if (this.approveState == APPROVE_STATE_OVER) {
                        intent = new Intent(this, Withdrawals.class);
                        intent.putExtra("wallet_type", walletType);
                        intent.putExtra("wallet_title", walletTitle);
                        startActivity(intent);
                    } else {
                        showAuthenDialog(this.approveState);
                    }
                });
                break;
            case R.id.duihuan:
                // 获取实名认证状态
                checkApprove(approveState -> {
                    this.approveState = approveState;
                    if (this.approveState == APPROVE_STATE_OVER) {
                        intent = new Intent(this, Withdrawals.class);
                        intent.putExtra("wallet_type", walletType);
                        intent.putExtra("wallet_title", walletTitle);
                        intent.putExtra("type",type);
                        startActivity(intent);
                    } else {
                        showAuthenDialog(this.approveState);
                    }
                });
                break;
            case R.id.wallet_history_all:
                // Tapping the tab already in use does nothing, which avoids a reload; a null
                // tradeType means "all" is selected.
                if (tradeType == null) {
                    return;
                }
                changeBtn(walletHistoryAll);
                // The page is reset before initData so its callback treats the response as page 1
                // and clears the old rows.
                currentPag = 1;
                tradeType = null;
                initData();
                break;
            case R.id.wallet_change_in:
                if ("ru".equals(tradeType)) {
                    return;
                }
                changeBtn(walletChangeIn);
                currentPag = 1;
                tradeType = "ru";
                initData();
                break;
            case R.id.wallet_change_out:

                if ("out".equals(tradeType)) {
                    return;
                }
                changeBtn(walletChangeOut);
                currentPag = 1;
                tradeType = "out";
                initData();
                break;
        }
    }

    /**
     * 检查实名认证
     */
    private void checkApprove(Wallet.GetApproveStateCallBack callBack) {
        // Once the state is approved it is answered from the field with no request; otherwise user
        // info is fetched.
        if (approveState == APPROVE_STATE_OVER) {
            if (callBack != null) callBack.onGetApproveState(approveState);
            return;
        }

        // On success the state is saved and passed to the callback; on failure only a toast
        // appears and the callback never runs.
        Consumer<Result<UserInfo>> consumer = result -> {
            progressDialog.dismiss();
            if (result != null && result.isSuccess()) {
                UserInfo userInfo = result.getData();
                approveState = userInfo.getApprove_user();
                if (callBack != null) callBack.onGetApproveState(approveState);
            } else {
                ToastUtil.showToast(result != null ? result.getInfo() : getString(R.string.net_error));
            }
        };

        // Shown before the request and dismissed as the first step of the consumer.
        progressDialog.show();
        mRepository.getUserInfo(null, null, consumer);
    }

    /**
     * 显示认证提示
     */
    private void showAuthenDialog(int approveState) {
        // Not verified and failed set a message and a custom yes text; in progress sets only the
        // message, keeping the dialog's own yes text; any other value leaves both null.
        String msg = null;
        String yesStr = null;
        switch (approveState) {
            case APPROVE_STATE_NO: // 未认证
                msg = getString(R.string.user_approve_suggest_no_all);
                yesStr = getString(R.string.user_approve_suggest_yes);
                break;
            case APPROVE_STATE_ING: // 认证中
                msg = getString(R.string.user_approve_suggest_ing_all);
                break;
            case APPROVE_STATE_FAIL: // 认证失败
                msg = getString(R.string.user_approve_suggest_obj_all);
                yesStr = getString(R.string.user_approve_suggest_yes);
                break;
        }

        // Copied to a final local so the anonymous listener can read it.
        final int state = approveState;
        MyAlertDialog dialog = new MyAlertDialog(WalletDetailActivity.this, msg);
        if (!TextUtils.isEmpty(yesStr)) dialog.setYesText(yesStr);

        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                // Only not verified and failed lead to the authentication screen; for in progress,
                // yes just closes the dialog.
                if (state == APPROVE_STATE_NO || state == APPROVE_STATE_FAIL) {
                    // 实名认证
                    ActivityRouter.startActivity(
                            WalletDetailActivity.this,
                            "com.welvozo.app.my.authentication.AuthenticationMVVM");
                }

                dialog.dismiss();
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Resets all three tabs to a white background and the fixed unselected text colour, then
     * styles the chosen tab, so exactly one looks selected.
     */
    private void changeBtn(TextView tv) {
        walletHistoryAll.setTextColor(0xff8e8f92);
        walletChangeIn.setTextColor(0xff8e8f92);
        walletChangeOut.setTextColor(0xff8e8f92);
        walletHistoryAll.setBackgroundResource(R.color.white);
        walletChangeIn.setBackgroundResource(R.color.white);
        walletChangeOut.setBackgroundResource(R.color.white);
        tv.setBackgroundResource(R.drawable.lin_3f8ef7_16_bg);
        tv.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Pairs keys and values by index, storing "" for null or empty values; null arrays, unequal
     * lengths or zero length give an empty map. E.g. keys {a,b} with values {"x",null} give a=x,
     * b="".
     */
    public Map getParaMap(String[] keys, String[] vals) {
        Map map = new HashMap();
        if (keys != null && vals != null && keys.length == vals.length && keys.length > 0) {
            for (int i = 0, len = keys.length; i < len; i++) {
                if (!TextUtils.isEmpty(vals[i])) {
                    map.put(keys[i], vals[i]);
                } else {
                    map.put(keys[i], "");
                }
            }
        }
        return map;
    }


}
