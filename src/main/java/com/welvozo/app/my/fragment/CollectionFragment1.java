/*
 * Shows a pull-to-refresh, paged list of favourites fetched with favType 0, and lets the user
 * remove rows one at a time. Refresh and load-more gestures both go through getdata, which raises
 * page and posts list request code 1. Removals post request code 2, and a single response listener
 * handles both codes. The loadpd flag allows only one list request at a time, and refreshPending
 * remembers a refresh asked for meanwhile. The total from each list reply is written into the
 * title view given through setLeftTitle, which must be set first, since the listener ignores every
 * reply while it is null.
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
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.AppApplication;
import com.welvozo.app.RxBus;
import com.welvozo.app.mall.CommodityList;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.Common;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.RxNotice;
import com.welvozo.app.my.abstracts.LazyFragmentPagerAdapter;
import com.welvozo.app.my.adapter.CollectionFragment1Adapter;
import com.welvozo.app.my.beans.Collection1Bean;
import com.welvozo.app.my.beans.Collection1Bean_data;
import com.welvozo.app.my.view.NoDataView;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.ToastView;

import java.util.ArrayList;
import java.util.List;

public class CollectionFragment1 extends Fragment implements LazyFragmentPagerAdapter.Laziable{
	
	/**
	 * Handed to the adapter at creation and afterwards only changed in place, each change followed
	 * by notifyDataSetChanged.
	 */
	private List<Collection1Bean_data> allitem = new ArrayList<Collection1Bean_data>();
	private PullToRefreshLayout ptrl;
	private ListView listview;
	private OkHttps httpclient;
	private View yes;
	private NoDataView no;
	/**
	 * Last page number sent; 0 means none yet, and getdata raises it before sending, so the first
	 * request asks for page 1.
	 */
	private int page = 0;
	/**
	 * True while no list request is outstanding; getdata clears it and every code 1 reply sets it
	 * again.
	 */
	private boolean loadpd = true;
	/**
	 * Set when a refresh comes in while a list request is outstanding, so that the reply restarts
	 * from page 1 instead of being shown.
	 */
	private boolean refreshPending = false;
	private CollectionFragment1Adapter adapter;
	/**
	 * Index of the row whose removal was last requested; only the latest one is kept, and the code
	 * 2 reply removes that index.
	 */
	private int listposition;
	private TextView leftTitle;//顶部标题
	/**
	 * Starts from the server total and is then lowered locally after each successful removal,
	 * without fetching it again.
	 */
	private int alltotal;
	
	public void setLeftTitle(TextView leftTitle) {
		this.leftTitle = leftTitle;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view  = inflater.inflate(R.layout.collectionfragment1, container, false);
		initView(view);
		initData();
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Starts a refresh on every resume, not only after the view is first created.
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
				// 刷新
				if (!loadpd) {
					// Instead of sending a second list request, mark this refresh to be replayed
					// when the outstanding reply arrives.
					refreshPending = true;
					return;
				}
				// Reset to 0 so that the increment in getdata asks for page 1 again.
				page = 0;
				getdata();
			}
			
			// Load-more only asks for the next page; if a request is outstanding, getdata does
			// nothing and, unlike refresh, this gesture is not queued.
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				//加载更多
				getdata();
			}
		});
		no.setOnNodataViewClickListener(new NoDataView.NodataViewClickListener() {
			
			@Override
			public void rightClick() {
			}
			
			@Override
			public void leftClick() {
				//跳到 CommodityList
				Intent intent = new Intent(getActivity(),CommodityList.class);
				startActivity(intent);
			}
		});
		adapter = new CollectionFragment1Adapter(getActivity(), allitem);
		listview.setAdapter(adapter);
		adapter.setNotice(new CollectionFragment1Adapter.Notice() {
			
			@Override
			public void delete(int position,String favId) {
				listposition = position;
				String[] myKey = { "favId","favType"};
				String[] myValue = { favId,"0"};
				
				// The row stays on screen until the code 2 reply comes back non-null; 2 is the
				// code the response listener switches on.
				httpclient.httppost(Common.DELETESHOUCANG, httpclient.getCanshuPaixu(myKey, myValue), true, 2);
			}
		});
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			} 
		});
		
		//请求网络
		httpclient = new OkHttps(getActivity());
		
		// Code 1 is a list page and code 2 a removal; a null json is treated as a failed request.
		httpclient.addResponseListener(new BusinessResponse() {

			@Override
			public void OnMessageResponse(int what, String json) {
				// With no title view set, the reply is dropped along with all of its state
				// updates.
				if (leftTitle == null) {
					return;
				}
				switch (what) {
				case 1://获取列表
					//解析列表
					loadpd  = true;
					// loadpd is reset above so the replayed getdata is allowed to send; this reply
					// is discarded because a fresh page 1 is on its way.
					if (refreshPending) {
						refreshPending = false;
						page = 0;
						getdata();
						break;
					}
					if (json == null) {
						// Rolls back the failed page so the next load-more asks for the same
						// number, e.g. a failed page 3 leaves page at 2; both indicators finish
						// with 1 because either gesture may have sent the request.
						page--;
						ptrl.refreshFinish(1);
						ptrl.loadmoreFinish(1);
					}else{
						Collection1Bean bean1 = httpclient.getGson().fromJson(json, new TypeToken<Collection1Bean>(){}.getType()); 
						
						alltotal = bean1.getAlltotal();
						leftTitle.setText(AppApplication.getContext().getString(R.string.mall_393)+"("+alltotal+")");
						List<Collection1Bean_data> listdata  = bean1.getList().getData();
						
						// Page 1 is a fresh load: old rows are cleared and the empty view is
						// chosen from this page alone, while later pages only append, e.g. an
						// empty page 2 leaves the list unchanged.
						if (page == 1) {
							ptrl.refreshFinish(0);
							allitem.clear();
							if (listdata.size()>0) {
								setmyVisibilitys(true);
							}else{
								setmyVisibilitys(false);
							}
						}else {
							ptrl.loadmoreFinish(0);
						}
						
						if (listdata.size()>0) {
							allitem.addAll(listdata);
							adapter.notifyDataSetChanged();
						}
						
					}
					break;
				case 2://单个取消收藏
					if (json != null) {//成功执行
						if (getActivity() != null) {
							ToastView toast = new ToastView(getActivity(), "移除成功！");
							toast.hideImg();
							toast.setGravity( Gravity.CENTER, 0, 0);
							toast.show();
						}
						// RxNotice(10) is posted before the local update; then the row at
						// listposition is dropped and the title total goes down by one, e.g. 5
						// becomes 4.
						RxBus.getInstance().post(new RxNotice(10));
						allitem.remove(listposition);
						alltotal--;
						leftTitle.setText(AppApplication.getContext().getString(R.string.mall_393)+"("+alltotal+")");
						adapter.notifyDataSetChanged();
						if (allitem.size()>0) {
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
	 * True shows the list and hides the empty view, whose left action opens CommodityList; false
	 * does the reverse.
	 */
	private void setmyVisibilitys(boolean key){
		if (key) {
			yes.setVisibility(View.VISIBLE);
			no.setVisibility(View.GONE);
		}else{
			yes.setVisibility(View.GONE);
			no.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sends the next page only when no list request is outstanding and otherwise drops the call;
	 * the page number is sent as a string with favType 0.
	 */
	private void getdata(){
		if (loadpd) {
			page++;
			String[] myKey = { "page", "favType"};
			String[] myValue = { page+"","0"};
			httpclient.httppost(Common.SHOUCANGLIST, httpclient.getCanshuPaixu(myKey, myValue), false, 1);
			loadpd = false;
		}
	}
	
}
