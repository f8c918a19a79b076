/*
 * Pages through a seller's refunds for one status taken from the "status" extra, with the "title"
 * extra as the heading; a null status closes the screen. Pull-to-refresh sets page to 0 and
 * load-more leaves it, then getData increments it and posts the page, the status and any filters
 * returned by Screen to REFUNDLISTS. OnMessageResponse replaces the list for page 1, appends for
 * later pages and rolls page back on an empty body. A RESULT_OK from Screen or Auditing starts a
 * new refresh.
 */
package com.welvozo.app.merchants;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.merchants.adapter.RetreatListAdapter;
import com.welvozo.app.merchants.beans.RetreatListBean;
import com.welvozo.app.merchants.shophttp.Common;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.view.NoDataView;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableListView;
import com.welvozo.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class RetreatList extends BaseActivity implements BusinessResponse{
    private TitleBarView titleBarView;
    private PullableListView listview;
    private OkHttps httpclient;
    /**
     * Last page number requested; getData increments it before sending, so the first request after
     * a reset asks for page 1.
     */
    private int page=0;
    private String search_status;
    private Intent intent;
    private PullToRefreshLayout ptrl;
    private NoDataView no;
    private RetreatListAdapter adapter;
    private List<RetreatListBean.Data> datalist=new ArrayList<>();
    /**
     * These five filters stay null until Screen returns, and getData sends them as they are.
     */
    private String refund;
    private String order;
    private String username;
    private String startdate;
    private String enddate;
    /**
     * Request code for Auditing opened by goEdit.
     */
    private final int TAKE_TIAOZHUAN = 3;
    /**
     * Request code for the Screen filter page.
     */
    private final int TAKE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_retreatlist);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView= (TitleBarView) findViewById(R.id.title_bar);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                Intent intent=new Intent(RetreatList.this,Screen.class);
                startActivityForResult(intent,TAKE);
            }
        });
        ptrl=(PullToRefreshLayout)findViewById(R.id.refresh_view);
        listview=(PullableListView)findViewById(R.id.list_view);
        no=(NoDataView)findViewById(R.id.no);
    }
    @Override
    protected void initData() {
        super.initData();
        intent=getIntent();
        search_status=intent.getStringExtra("status");
        if (search_status==null){
            finish();
            return;
        }
        titleBarView.setText(intent.getStringExtra("title"));
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout layout) {
                // Resetting to 0 makes getData ask for page 1, whose reply clears the old rows.
                page=0;
                getData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout layout) {
                // Keeps page as is, so getData asks for the next page.
                getData();
            }
        });
        adapter=new RetreatListAdapter(this,datalist);
        listview.setAdapter(adapter);
        httpclient=new OkHttps(this);
        httpclient.addResponseListener(this);
        setmyVisibilitys(true);
        ptrl.autoRefresh();
    }
    /**
     * tag is an index into datalist and must be within its bounds; the row's refund number is sent
     * as both the refundid and type extras.
     */
    public void goEdit(int tag){
        Intent intent=new Intent(this,Auditing.class);
        intent.putExtra("refundid",datalist.get(tag).getRefund_no());
        intent.putExtra("type",datalist.get(tag).getRefund_no());
        startActivityForResult(intent, TAKE_TIAOZHUAN);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case TAKE_TIAOZHUAN:
                if (resultCode==RESULT_OK){
                    ptrl.autoRefresh();
                }
                break;
            case TAKE:
                // filter values returned from the screen page
                if (resultCode==RESULT_OK){
                    Bundle extras = data.getExtras();
                    // Each filter is replaced wholesale; a key absent from the extras becomes null
                    // and is no longer filtered on.
                    refund=extras.getString("refund");
                    order=extras.getString("order");
                    username=extras.getString("username");
                    startdate=extras.getString("startdate");
                    enddate=extras.getString("enddate");
                    ptrl.autoRefresh();
                }
                break;
        }
    }

    @Override
    public void OnMessageResponse(int flag,String url) {
        if (flag==1) {
            if (!TextUtils.isEmpty(url)) {
                RetreatListBean retreatListBean=httpclient.getGson().fromJson(url,new TypeToken<RetreatListBean>(){}.getType());
                // Page 1 identifies a refresh reply, for example after loading pages 1 to 3 a pull
                // sets page to 0, then 1, and this clears all three pages' rows.
                if (1==page){
                    datalist.clear();
                    ptrl.refreshFinish(0);
                }else{
                    ptrl.loadmoreFinish(0);
                    // An empty later page only shows the toast; page stays advanced, and only an
                    // empty body below rolls it back.
                    if (retreatListBean.getList().getData().size()==0) {
                        toast("暂无更多数据！");
                    }
                }
                if (retreatListBean.getList().getData().size()>0){
                    datalist.addAll(retreatListBean.getList().getData());
                    adapter.notifyDataSetChanged();
                }
                // Re-evaluated after every parsed reply, so the list returns once any rows exist.
                if (datalist.size()==0){
                    setmyVisibilitys(false);
                }else{
                    setmyVisibilitys(true);
                }
            }else {
                // Undoes getData's increment so a retry asks for the same page, for example a
                // load-more from page 2 to 3 with an empty body returns page to 2; both finish
                // calls run because the reply does not record whether it was a refresh or a load.
                page--;
                ptrl.refreshFinish(1);
                ptrl.loadmoreFinish(1);
            }
        }
    }

    private void getData() {
        page++;
        String[] name = {"role", "_search_status", "page", "_search_refund_no", "_search_order_no", "_search_buyer_username", "_search_w_time__start_date", "_search_w_time__end_date"};
        // Eight values paired by position with the names above; role is always "seller".
        String[] value = {"seller", search_status, page + "", refund, order, username, startdate, enddate};
        httpclient.httppost(Common.REFUNDLISTS, httpclient.getCanshuPaixu(name, value), false, 1);
    }
    private void setmyVisibilitys(boolean is) {
        if (is) {
            ptrl.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        } else {
            ptrl.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }
    }
}
