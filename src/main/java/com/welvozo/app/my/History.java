/*
 * Browsing-history screen that pages through server data and lets the user delete selected
 * entries. getdata sends page requests tagged 1, and the loadpd flag allows only one to be pending
 * at a time: it is cleared when a request goes out and set again in OnMessageResponse. Page 1
 * replaces allitem and switches between the list and the no-data view, while later pages append.
 * The title bar's right button toggles edit mode. Delete sends the checked ids tagged 2; on reply
 * the checked items are removed locally, other screens are notified through RxBus and edit mode is
 * toggled.
 */
package com.welvozo.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.RxBus;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.mall.Category;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.Common;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.adapter.HistoryAdapter;
import com.welvozo.app.my.beans.HistoryproductsBean;
import com.welvozo.app.my.beans.HistoryproductsBean_data;
import com.welvozo.app.my.view.NoDataView;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 浏览历史
 */

public class History extends BaseActivity implements View.OnClickListener, BusinessResponse {

    private TitleBarView titleBarView;
    /**
     * Shared with the adapter, so it is changed in place with clear, addAll and remove and never
     * reassigned.
     */
    private List<HistoryproductsBean_data> allitem = new ArrayList<>();
    private OkHttps httpclient;
    private PullToRefreshLayout ptrl;
    private ListView listview;
    private HistoryAdapter adapter;
    private CheckBox all;
    private LinearLayout btm;
    /**
     * True while not in edit mode; isEdit flips it.
     */
    private boolean pd = true;
    private View yes;
    /**
     * Last page requested. getdata increments it before sending, so the first request after a
     * reset asks for page 1.
     */
    private int page = 0;
    /**
     * True when no list request is pending; it blocks overlapping page loads.
     */
    private boolean loadpd = true;
    private NoDataView no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_history);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
        ptrl = findViewById(R.id.refresh_view);
        listview = findViewById(R.id.list_view);
        btm = findViewById(R.id.btm);
        all = findViewById(R.id.all);
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);

        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.quxiao).setOnClickListener(this);

    }

    @Override
    protected void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void rightClick() {
                isEdit();
            }

            @Override
            public void leftClick() {
                finish();
            }
        });
        no.setOnNodataViewClickListener(new NoDataView.NodataViewClickListener() {

            @Override
            public void rightClick() {
            }

            @Override
            public void leftClick() {
                Intent intent = new Intent(History.this, Category.class);
                startActivity(intent);
            }
        });
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                if (!loadpd) {
                    // A list request is already pending, so the refresh is ended at once with code
                    // 1 instead of sending another.
                    pullToRefreshLayout.refreshFinish(1);
                    return;
                }
                // Reset to 0 so that getdata's increment requests page 1, which the response
                // handler treats as a fresh load.
                page = 0;
                getdata();
            }

            // Loads the next page through getdata; while a request is pending, the call sends
            // nothing.
            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                getdata();

            }
        });
        // The adapter is bound to the still-empty shared list up front, so later responses only
        // need notifyDataSetChanged.
        adapter = new HistoryAdapter(History.this, allitem);
        listview.setAdapter(adapter);
        all.setOnClickListener(History.this);

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

        });

        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
        ptrl.autoRefresh();
    }

    /**
     * Unchecks every item and the select-all box, then redraws. It runs on entering or leaving
     * edit mode and when select-all is unchecked.
     */
    private void clear() {
        int items = allitem.size();
        for (int i = 0; i < items; i++) {
            allitem.get(i).setCheck(false);
        }
        adapter.notifyDataSetChanged();
        all.setChecked(false);

    }

    private void select() {
        int items = allitem.size();
        for (int i = 0; i < items; i++) {
            allitem.get(i).setCheck(true);
        }
        adapter.notifyDataSetChanged();
        all.setChecked(true);
    }

    /**
     * Toggles edit mode; both directions clear all checks, so no selection carries over between
     * modes.
     */
    private void isEdit() {
        if (pd) {
            btm.setVisibility(View.VISIBLE);
            adapter.setVisibilitys(true);
            clear();
            pd = false;
        } else {
            btm.setVisibility(View.GONE);
            adapter.setVisibilitys(false);
            clear();
            pd = true;
        }
    }

    @Override
    public void OnMessageResponse(int url, String jo) {
        if (url == 1) {
            // Set before anything else, so the next list request can go out whatever this response
            // contains.
            loadpd = true;
            if (jo == null) {
                // Steps page back so the next getdata asks for the same page again. Both finish
                // calls report code 1 because the handler does not track whether the request was a
                // refresh or a load-more.
                page--;
                ptrl.refreshFinish(1);
                ptrl.loadmoreFinish(1);
            } else {
                List<HistoryproductsBean_data> list = ((HistoryproductsBean) httpclient.getGson().fromJson(jo, new TypeToken<HistoryproductsBean>() {
                }.getType())).getList().getData();
                // Page 1 means a fresh load: after a refresh, page goes from 0 to 1, the list is
                // cleared, and the no-data view shows if that page is empty. Page 2 and later only
                // end the load-more and append.
                if (page == 1) {
                    ptrl.refreshFinish(0);
                    allitem.clear();

                    if (list.size() > 0) {
                        setmyVisibilitys(true);
                    } else {
                        setmyVisibilitys(false);
                    }
                } else {
                    ptrl.loadmoreFinish(0);
                }

                int len = list.size();
                if (len > 0) {
                    allitem.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (url == 2) {
            // 删除
            if (jo == null) {
                return;
            }

            // Removes the deleted items locally rather than reloading from the server.
            int allcar = allitem.size();
            for (int i = 0; i < allcar; i++) {
                if (allitem.get(i).isCheck()) {
                    allitem.remove(i);

                    // remove shifts later items down one place, so i steps back to check the same
                    // index again. For example, with items 0 and 1 checked, removing item 0 moves
                    // the other to index 0, i returns to 0 and that item is removed too; allcar is
                    // refreshed so the bound matches the shorter list.
                    i--;
                    allcar = allitem.size();
                }

            }
            // Tells RxBus subscribers, with code 11, that history entries were deleted.
            RxBus.getInstance().post(new RxNotice(11));
            // Called from edit mode (pd false), this hides the bottom bar; its clear call also
            // runs notifyDataSetChanged, which redraws the list after the removals.
            isEdit();
        }

    }

    /**
     * 获取列表
     */

    private void getdata() {
        // Sends nothing while a request is pending, which also leaves page unchanged.
        if (loadpd) {
            page++;
            String[] key_name = new String[]{"page"};
            // The page number is passed as a string under the key "page".
            String[] tag = new String[]{page + ""};
            httpclient.httppost(Common.LISHILIST, httpclient.getCanshuPaixu(key_name, tag), false, 1);
            loadpd = false;
        }
    }

    /**
     * true shows the yes container and hides the no-data view; false does the reverse.
     */
    private void setmyVisibilitys(boolean is) {
        if (is) {
            yes.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        } else {
            yes.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.all) {
            // The checkbox has already toggled when this runs, so its new state decides between
            // checking everything and clearing everything.
            if (all.isChecked()) {
                select();
            } else {
                clear();
            }
        } else if (id == R.id.quxiao) {
            isEdit();
        } else if (id == R.id.delete) {
            int allcar = allitem.size();
            String restr = "";
            HistoryproductsBean_data Historyproductsitem;
            for (int i = 0; i < allcar; i++) {
                Historyproductsitem = allitem.get(i);
                if (Historyproductsitem.isCheck()) {
                    // Each checked item's id is appended with a trailing comma. For example, ids 3
                    // and 8 build "3,8,", which is cut to "3,8" below.
                    if ("0".equals(Historyproductsitem.getType())) {
                        restr = restr + Historyproductsitem.getId() + ",";
                    } else {
                        restr = restr + Historyproductsitem.getId() + ",";
                    }
                }
            }
            // With nothing checked, restr stays empty and no delete request is sent.
            if (restr.length() > 0) {
                restr = restr.substring(0, restr.length() - 1);
                String[] key_name = new String[]{"ids"};
                String[] tag = new String[]{restr};
                httpclient.httppost(Common.DELETELISHI, httpclient.getCanshuPaixu(key_name, tag), true, 2);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the client stops calling back into the destroyed activity.
        httpclient.removeResponseListener(this);
    }
}
