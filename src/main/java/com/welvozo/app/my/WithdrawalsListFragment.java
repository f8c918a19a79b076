/*
 * Loads and shows one paged list of withdrawal history for the type index and wallet type given to
 * newInstance, with pull-down refresh, pull-up load-more and a cancel action on each row.
 * onCreateView binds the views, initView reads the arguments, then initData registers the
 * listeners and requests the first page. Every request goes through getdata, which merges the
 * reply into the list the adapter shows and updates the shared currentPag.
 */
package com.welvozo.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welvozo.app.R;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.model.DataRepository;
import com.welvozo.app.my.adapter.WithdrawalsListAdapter;
import com.welvozo.app.pojo.WithdrawalsInfo;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableListView;

import java.util.ArrayList;
import java.util.List;

public class WithdrawalsListFragment extends Fragment {
    PullableListView listview;
    Unbinder unbinder;
    PullToRefreshLayout ptrl;
    TextView title;
    private Intent intent;
    /**
     * The adapter is built on this same list, so it is changed in place and then announced with
     * notifyDataSetChanged.
     */
    private List<WithdrawalsInfo.History> data = new ArrayList<>();
    private WithdrawalsListAdapter adapter;
    private DataRepository mRepository = DataRepository.getInstance();
    private MyProgressDialog mProgressDialog;
    private int type;
    public static final String KEY_WALLET_TYPE ="wallet_type";
    private final String DEFAULT_WALLET_TYPE ="";
    private String walletType = DEFAULT_WALLET_TYPE;
    /**
     * Page number sent with the next request, starting at 1; load-more raises it beforehand and
     * getdata lowers it again when that request fails.
     */
    private int currentPag = 1;
    View dataView;
    View emptyView;
    public static WithdrawalsListFragment newInstance(int type,String walletType){

        Bundle bundle=new Bundle();
        bundle.putInt("type",type);
        bundle.putString(KEY_WALLET_TYPE,walletType);
        WithdrawalsListFragment fragment = new WithdrawalsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdrawalslist, container, false);
        unbinder= ButterKnife.bind(this,view);
        dataView = view.findViewById(R.id.data);
        emptyView = view.findViewById(R.id.nodata);
        // initView must run before initData, because the first request reads type and walletType.
        initView();
        initData();
        return view;
    }

    protected void initView() {
        mProgressDialog=new MyProgressDialog(getActivity(),getString(R.string.hold_on) );
        type = getArguments().getInt("type",0);
        walletType=getArguments().getString(KEY_WALLET_TYPE);
    }

    protected void initData() {
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                currentPag=1;
                getdata(pullToRefreshLayout,null);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // The page advances before the request. If the reply succeeds with no rows, it
                // stays advanced.
                currentPag++;
                getdata(null,pullToRefreshLayout);

            }
        });


        // The reply callback calls adapter.notifyDataSetChanged, and adapter is assigned just
        // below, so this request depends on its result arriving after initData returns.
        getdata(null,null);
        adapter = new WithdrawalsListAdapter(getActivity(),data);
        adapter.setCancelBtnClickListener(history -> {
            String orderId = history.id;
            mProgressDialog.show();
            DataRepository.getInstance().cancelWithdrawsOrder(orderId, result -> {
                mProgressDialog.dismiss();
                // A null result closes the dialog without a message; a failed result shows its
                // info text.
                if(result==null||!result.isSuccess()){
                    if(result!=null){
                        ToastUtil.showToast(result.getInfo());
                    }
                }
                else {
                    //刷新
                    currentPag=1;
                    // Resetting currentPag to 1 makes the direct getdata request ask for the first
                    // page; passing no pullDown, that request does not clear data.
                    ptrl.autoRefresh();
                    getdata(null,null);
                    ToastUtil.showToast(getString(R.string.app_string_458) );
                }
            });
        });
        listview.setAdapter(adapter);
    }

    /**
     * 网络获取数据
     * @param pullDown 下拉刷新的控件
     * @param pullUp 上拉加载的控件
     */
    private void getdata(final PullToRefreshLayout pullDown, final PullToRefreshLayout pullUp) {

        mRepository.getWithdrawsHistory(type,walletType, String.valueOf(currentPag), result -> {
            if(result!=null){
                if(result.isSuccess()){
                    if(pullDown !=null){
                        // Only a refresh clears the list, so a refresh replaces the rows while
                        // load-more and plain requests append.
                        data.clear();
                    }
                    WithdrawalsInfo.Record record = result.getData();
                    if(record!=null&&record.list !=null&&record.list.getData()!=null&&record.list.getData().size()>0){
                        // Takes the page number reported by the server rather than keeping the
                        // local counter.
                        currentPag=record.list.getCurrent_page();
                        data.addAll(record.list.getData());
                    }
                    else if(record!=null&&(record.list==null||record.list.getData()==null||record.list.getData().size()==0)&&pullUp!=null){
                        ToastUtil.showToast(getString(R.string.wallet_change_result));
                    }
                    adapter.notifyDataSetChanged();
                }
                else{
                    ToastUtil.showToast(result.getInfo());
                    if(pullUp !=null){
                        // Undoes the increment made in onLoadMore so the same page is asked for
                        // next time.
                        currentPag--;
                    }
                }
                if(pullDown !=null){
                    pullDown.refreshFinish(0);
                }
                //只在第一次加载的时候显示空页面，且认为上拉加载没有请求
                boolean ifLoadingFirst=true;
                if(pullUp !=null){
                    pullUp.loadmoreFinish(0);
                    ifLoadingFirst=false;
                }
                // The empty view shows only when this was not a load-more and the list is empty: a
                // first load returning zero rows shows it, while a load-more returning nothing
                // keeps the data view.
                if(!ifLoadingFirst||data.size()!=0){
                    dataView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
                else{
                    emptyView.setVisibility(View.VISIBLE);
                    dataView.setVisibility(View.GONE);
                }
            }
            else{
                // With no result at all, the data and empty views keep their current visibility.
                if(pullDown !=null){
                    pullDown.refreshFinish(0);
                }
                if(pullUp !=null){
                    currentPag--;
                    pullUp.loadmoreFinish(0);
                }
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears listview, ptrl and title; dataView and emptyView were found directly and stay
        // set.
        unbinder.unbind();
    }
}
