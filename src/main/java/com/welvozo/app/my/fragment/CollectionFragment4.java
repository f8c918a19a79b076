/*
 * Shows a paged list of saved items (favType 1), with pull-to-refresh, load-more and removal of
 * single rows, and switches between the list container and a NoDataView when the list is empty.
 * Every list request goes through getdata, which advances page before sending. Every reply arrives
 * in the single BusinessResponse listener, keyed by request type: 1 for a list page, 2 for a
 * removal. The pull callbacks and that listener share page, loadpd and refreshpending, so a
 * refresh pulled during a request is held and replayed when the reply lands. onResume asks for a
 * refresh each time the fragment resumes.
 */
package com.welvozo.app.my.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.RxBus;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.Common;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.RxNotice;
import com.welvozo.app.my.abstracts.LazyFragmentPagerAdapter;
import com.welvozo.app.my.adapter.CollectionFragment2Adapter;
import com.welvozo.app.my.beans.Collection2Bean;
import com.welvozo.app.my.beans.Collection2Bean_data;
import com.welvozo.app.my.interfaces.NoticeListener;
import com.welvozo.app.my.view.NoDataView;
import com.welvozo.app.offlineshop.business.BusinessActivity;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.ToastView;

import java.util.ArrayList;
import java.util.List;

/**
 实体店收藏列表2
 */
public class CollectionFragment4 extends Fragment implements LazyFragmentPagerAdapter.Laziable {
    private PullToRefreshLayout ptrl;// 列表刷新控件
    private ListView listview;// 收藏列表
    private CollectionFragment2Adapter adapter;// 列表适配器
    private List<Collection2Bean_data> allitem = new ArrayList<Collection2Bean_data>();// 所有数据

    private View yes;// 有数据
    private NoDataView no;// 没有数据
    /**
     * Holds the last page requested, not the next one. It is 0 before any request and getdata
     * increments it before sending, so the first request asks for page 1, and a reply seen with
     * page==1 is handled as a refresh.
     */
    private int page=0;// 分页页码
    /**
     * True when no list request is in flight. getdata sends only while it is true, and the type 1
     * reply sets it back, so a load-more made during a request is dropped and a refresh is held
     * until the reply arrives.
     */
    private boolean loadpd=true;// 列表加载完成标识
    /**
     * Set when a refresh is pulled while a list request is in flight; the type 1 reply clears it
     * and starts a new page-1 request.
     */
    private boolean refreshpending;
    private OkHttps httpclient;// 请求类

    /**
     * Row index of the last removal sent; the type 2 reply removes this index from allitem, so it
     * must still point at the same row when that reply arrives.
     */
    private int listposition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.collectionfragment2, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so the list is reloaded each time the fragment comes back to the
        // foreground.
        ptrl.autoRefresh();
    }


    private void initView(View view) {
        ptrl = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        listview = (ListView) view.findViewById(R.id.list_view);
        yes = view.findViewById(R.id.yes);
        no = (NoDataView) view.findViewById(R.id.no);
    }

    private void initData() {
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                if(loadpd){
                    // Reset to 0 so that getdata's increment requests page 1.
                    page=0;
                    getdata();
                }else{
                    // The refresh is not dropped: the type 1 reply sees this flag and reruns it.
                    refreshpending=true;
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                    // Continues from the current page; getdata ignores the call while another list
                    // request is in flight.
                    getdata();
            }
        });

        no.setOnNodataViewClickListener(new NoDataView.NodataViewClickListener() {
            @Override
            public void leftClick() {
                Intent in=new Intent(getActivity(), BusinessActivity.class);
                startActivity(in);
            }

            @Override
            public void rightClick() {

            }
        });

        adapter = new CollectionFragment2Adapter(getActivity(), allitem);
        adapter.setType(1);
        adapter.setNotice(new NoticeListener() {
            @Override
            public void setEdit(int position) {

            }

            @Override
            public void setChecked(int position) {

            }

            @Override
            public void setDelete(int position) {
                listposition=position;
                String[] keyss={"favId","favType"};
                // Sends the row's getUser_id value as favId with favType 1; the reply comes back
                // tagged type 2.
                String[] values={allitem.get(position).getUser_id(),"1"};
                httpclient.httppost(Common.DELETESHOUCANG_OFFLINE,httpclient.getCanshuPaixu(keyss,values),true,2);
            }
        });
        listview.setAdapter(adapter);

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        // getdata and setDelete read httpclient only from callbacks, which run after this
        // assignment.
        httpclient = new OkHttps(getActivity());
        httpclient.addResponseListener(new BusinessResponse() {
            @Override
            public void OnMessageResponse(int type, String data) {
                switch (type) {
                    case 1:
                        // Cleared first so that any later step, including the replayed refresh,
                        // can send again.
                        loadpd=true;
                        if (data == null) {
                            // A failed reply rolls page back so the next request retries the same
                            // page; a failed load of page 3 leaves page at 2, and the next
                            // load-more asks for 3 again.
                            page--;
                            ptrl.refreshFinish(1);
                            ptrl.loadmoreFinish(1);
                        } else {
                            Collection2Bean c=httpclient.getGson().fromJson(data, new TypeToken<Collection2Bean>() {}.getType());
                            List<Collection2Bean_data> list=c.getList().getData();
                            // page==1 marks the reply to a refresh: old rows are cleared and the
                            // choice between list and NoDataView rests on this page alone. Later
                            // pages only append and never switch views.
                            if(page==1){
                                ptrl.refreshFinish(0);
                                allitem.clear();
                                if (list.size() > 0) {
                                    setmyVisibilitys(true);
                                } else {
                                    setmyVisibilitys(false);
                                }
                            }else{
                                ptrl.loadmoreFinish(0);
                            }
                            // An empty later page adds nothing, but page keeps its advanced value.
                            if (list.size()>0) {
                                allitem.addAll(list);
                                adapter.notifyDataSetChanged();
                            }

                        }
                        // Replays a refresh pulled while this request was running; loadpd is
                        // already true, so getdata sends page 1.
                        if(refreshpending){
                            refreshpending=false;
                            page=0;
                            getdata();
                        }
                        break;
                    case 2:
                        // A null reply leaves the row and the views as they were.
                        if(data!=null){
                            if(getActivity()!=null){
                                ToastView t=new ToastView(getActivity(),"移除成功！");
                                t.hideImg();
                                t.setGravity(Gravity.CENTER,0,0);
                                t.show();
                            }
                            // Tells RxBus subscribers about the removal with code 10.
                            RxBus.getInstance().post(new RxNotice(10));
                            // Removes by the index saved in setDelete, then shows NoDataView if
                            // that was the last row.
                            allitem.remove(listposition);
                            adapter.notifyDataSetChanged();
                            if(allitem.size()>0){
                                setmyVisibilitys(true);
                            }else{
                                setmyVisibilitys(false);
                            }
                        }
                        break;
                }
            }
        });

    }

    /**
     * Sends a request only when none is in flight: advances page, posts it with favType 1 tagged
     * as type 1, and holds loadpd false until the reply.
     */
    private void getdata() {
        if(loadpd){
            page++;
            String[] keyss={"page","favType"};
            String[] values={page+"","1"};
            httpclient.httppost(Common.SHOUCANGLIST_OFFLINE,httpclient.getCanshuPaixu(keyss,values), false, 1);
            loadpd=false;
        }
    }

    // 设置界面显示
    private void setmyVisibilitys(boolean is) {
        // Exactly one of the list container and the NoDataView is visible after each call.
        if(is){
            yes.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        }else{
            yes.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }
    }
}
