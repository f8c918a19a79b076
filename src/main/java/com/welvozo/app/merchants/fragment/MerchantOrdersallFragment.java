/*
 * Loads a merchant's orders for one status tab page by page from the server and shows them in a
 * pull-to-refresh list. newInstance stores a tab constant in the arguments, onCreateView turns it
 * into a status filter string, and initData wires the list, the adapter callbacks and the HTTP
 * client before making the first request. getData raises the page number before posting, and
 * OnMessageResponse either replaces or appends the rows depending on that page, or steps the page
 * back when the reply is null. Row actions open detail, delivery or logistics screens, and a
 * successful delivery result refreshes this list and the host activity.
 */
package com.welvozo.app.merchants.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.interfaces.OnNoticeListener;
import com.welvozo.app.merchants.DeliverGoods;
import com.welvozo.app.merchants.MerchantOrder;
import com.welvozo.app.merchants.MerchantOrderDetail;
import com.welvozo.app.merchants.R;
import com.welvozo.app.merchants.adapter.MerchantOrdersAdapter;
import com.welvozo.app.merchants.beans.MerchantOrdersallBean;
import com.welvozo.app.merchants.beans.MerchantOrdersallListDataBean;
import com.welvozo.app.merchants.shophttp.Common;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.abstracts.LazyFragmentPagerAdapter;
import com.welvozo.app.my.view.NoDataView;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

//商家订单主页 全部
public class MerchantOrdersallFragment extends Fragment implements BusinessResponse, LazyFragmentPagerAdapter.Laziable {

    /**
     * 全部，待支付，待发货，待收货，评价，退款
     */
    public static final int ORDER_STATUS_ALL = 0;
    public static final int ORDER_STATUS_WAIT_PAY = 1;
    public static final int ORDER_STATUS_WAIT_SEND = 2;
    public static final int ORDER_STATUS_WAIT_GET = 3;
    public static final int ORDER_STATUS_WAIT_RATE = 4;
    public static final int ORDER_STATUS_REFUND = 5;

    /**
     * Bundle key under which newInstance stores the tab constant that onCreateView reads back.
     */
    private static final String ARG_STATUS = "orderStatus";

    /**
     * Comma-separated server status codes sent as "_search_aal_status"; the codes are one lower
     * than the tab constants, e.g. tab ORDER_STATUS_WAIT_SEND (2) sends "1". It stays null if
     * there are no arguments or the constant matches no case.
     */
    private String orderStatus;

    /**
     * Content container, shown while the list has rows; no is shown instead when it is empty.
     */
    private View yes;
    private NoDataView no;
    private PullableListView listview;
    private PullToRefreshLayout ptrl;

    private MerchantOrdersAdapter adapter; // 商家订单适配器

    /**
     * Shared by reference with the adapter, so it is only changed in place (clear and addAll) and
     * then followed by notifyDataSetChanged.
     */
    private List<MerchantOrdersallListDataBean> datalist = new ArrayList<>(); // 订单列表数据
    private Intent intent;

    private OkHttps httpclient;


    /**
     * Last requested page number; it starts at 0 because getData increments it first, so the first
     * request asks for page 1.
     */
    private int page = 0;  // 页码

    private final int REQUST_CODE_PAY = 400;
    private final int REQUST_CODE_EXPRESS = 300;
    private final int REQUST_CODE_EVALUAT = 200;
    private final int REQUST_CODE_REJECT = 100;
    /**
     * Passed to startActivityForResult when opening DeliverGoods and matched in onActivityResult.
     */
    private final int TYPE_SHUAXIN = 1; // 发货后返回刷新的请求码

    public static MerchantOrdersallFragment newInstance(int orderStatus) {

        MerchantOrdersallFragment fragment = new MerchantOrdersallFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_STATUS, orderStatus);

        fragment.setArguments(args);
        return fragment;
    }


    // 根据选中的标签，设置不同的状态值
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Maps the tab constant to the status filter before any request is made, since getData
        // reads orderStatus.
        if (getArguments() != null) {
            switch (getArguments().getInt(ARG_STATUS)){
                case ORDER_STATUS_ALL: orderStatus = "0,1,2,3,4"; break;
                case ORDER_STATUS_WAIT_PAY: orderStatus = "0";break;
                case ORDER_STATUS_WAIT_SEND: orderStatus = "1";break;
                case ORDER_STATUS_WAIT_GET: orderStatus = "2";break;
                case ORDER_STATUS_WAIT_RATE: orderStatus = "3";break;
                case ORDER_STATUS_REFUND: orderStatus = "4";break;
            }
        }

        // initView must run before initData, which uses the views it finds.
        View v = inflater.inflate(R.layout.merchantordersfragment1, container, false);
        initView(v);
        initData();
        return v;
    }

    //初始化控件
    private void initView(View v) {

        ptrl = (PullToRefreshLayout) v.findViewById(R.id.refresh_view);
        listview = (PullableListView) v.findViewById(R.id.list_view);
        yes = v.findViewById(R.id.yes);
        no = (NoDataView) v.findViewById(R.id.no);
    }

    //初始化数据
    private void initData() {
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Resetting to 0 makes getData ask for page 1, and the reply for page 1 clears the
                // old rows.
                page = 0;
                getData();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page is left as is, so getData asks for the next one and its rows are
                // appended.
                getData();
            }
        });
        adapter = new MerchantOrdersAdapter(getActivity(), datalist);// 获得列表数据放到适配器中

        //获得回调回来的数据
        adapter.setNoticeListener(new OnNoticeListener() {
            @Override
            public void setNoticeListener(int position, int id, String data) {
                // position chooses the action (1 detail, 2 deliver, 3 logistics), while id is the
                // row index in datalist.
                switch (position) {
                    case 1:
                        //点击条目跳转到订单详情界面
                        intent = new Intent(getActivity(), MerchantOrderDetail.class);
                        intent.putExtra("id", datalist.get(id).getId());
                        startActivity(intent);
                        break;

                    case 2:
                        //点击发货跳转界面，进行确认发货
                        intent = new Intent(getActivity(), DeliverGoods.class);
                        intent.putExtra("id", datalist.get(id).getId());
                        // Request code 1 is the value of TYPE_SHUAXIN, which lets onActivityResult
                        // trigger the refresh.
                        startActivityForResult(intent, 1);
                        break;

                    case 3:
                        //点击查看物流
                        intent = ActivityRouter.getIntent(getActivity(), "com.welvozo.app.my.Logistics");
                        intent.putExtra("orderId", datalist.get(id).getId());
                        intent.putExtra("productNum", datalist.get(id).getNumber_total());
                        // Uses the first product's image as the thumbnail, so the order needs at
                        // least one product.
                        intent.putExtra("productImg", datalist.get(id).getProduct_list().get(0).getImage());

                        startActivity(intent);
                        break;
                }
            }
        });
        listview.setAdapter(adapter);

        // The listener is added before the first getData so that its reply reaches
        // OnMessageResponse.
        httpclient = new OkHttps(getActivity());
        httpclient.addResponseListener(this);
        // Shows the content view until the first reply decides whether it is empty.
        setmyVisibilitys(true);
        getData();
    }


    //返回刷新界面
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TYPE_SHUAXIN) {
                // Reloads this list, asks the host to reload its own data, and switches the pager
                // to item 3.
                ptrl.autoRefresh();
                ((MerchantOrder)getActivity()).getData();
                ((MerchantOrder)getActivity()).fragment_view_pager.setCurrentItem(3);
            }
        }
    }

    //根据是否有数据显示不同
    private void setmyVisibilitys(boolean iswitch) {
        if (iswitch) {
            yes.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        } else {
            yes.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 从网络获取商家订单数据
     */
    private void getData() {
        // Incremented before the request, e.g. after a refresh it goes from 0 to 1, and after two
        // further loads it is 3.
        page++;

        Log.i("zmh", orderStatus + "--" + page);

        String[] key = {"_search_aal_status", "page"};// 获取服务器数据，参数名称
        String[] value = {"" + orderStatus, "" + page};// 获取服务器数据，参数值
        // The final argument 1 is a tag that comes back as the url value in OnMessageResponse.
        httpclient.httppost(Common.SHANGJIADINGDAN, httpclient.getCanshuPaixu(key, value), true, 1); // 商家订单接口
    }

    @Override
    public void OnMessageResponse(int url, String jo) {
        //网络请求返回数据
        if (jo != null) {
            if (url == 1) {
                MerchantOrdersallBean bean = httpclient.getGson().fromJson(jo, new TypeToken<MerchantOrdersallBean>() {}.getType());
                // Both indicators stop with code 0 before the null check, so they stop even when
                // parsing yields null.
                ptrl.refreshFinish(0);
                ptrl.loadmoreFinish(0);

                if (bean == null) {
                    return;
                }

                // Page 1 means a fresh load, so the old rows are replaced rather than extended.
                if (page == 1) {
                    datalist.clear();
                }

                if (bean.getList().getData() != null) {
                    datalist.addAll(bean.getList().getData());
                }

                // Switches to the empty view only when no rows are left after merging.
                if (datalist.size() == 0) {
                    setmyVisibilitys(false);
                } else {
                    setmyVisibilitys(true);
                }

                adapter.notifyDataSetChanged();
            }
        } else {
            // Undoes the increment so a retry asks for the same page; e.g. if page 3 fails, page
            // returns to 2 and the next load requests 3 again.
            page--;
            ptrl.refreshFinish(1);
            ptrl.loadmoreFinish(1);
        }

    }

}
