/*
 * Lists the merchant's products, requested with is_show and status both 1, page by page in a
 * pull-to-refresh ListView, and sends delete, category and is_show-0 changes for the rows the user
 * selects. Every request goes through one OkHttps client and comes back to OnMessageResponse
 * tagged with a type code; page 1 replaces the rows and later pages append to them. getData,
 * RefreshShangpin and OnMessageResponse share page, loadMorePending and loadMoreStale, so
 * load-more answers sent before a refresh are thrown away. A successful delete, shelf or category
 * change, or a RESULT_OK from the edit screen, starts a refresh.
 */
package com.welvozo.app.merchants.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.ActivityRouter;
import com.welvozo.app.RxBus;
import com.welvozo.app.merchants.R;
import com.welvozo.app.merchants.Releases;
import com.welvozo.app.merchants.adapter.CommodityManagementFragment1Adapter;
import com.welvozo.app.merchants.beans.CommodityManagementFragmentBean;
import com.welvozo.app.merchants.beans.CommodityManagementFragmentDataBean;
import com.welvozo.app.merchants.shophttp.Common;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.RxNotice;
import com.welvozo.app.my.abstracts.LazyFragmentPagerAdapter;
import com.welvozo.app.my.interfaces.NoticeListener;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.my.view.NoDataView;
import com.welvozo.app.ui.view.PullToRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements BusinessResponse so the OkHttps client built in initData can hand every answer to
 * OnMessageResponse.
 */
public class CommodityManagementFragment1 extends Fragment implements LazyFragmentPagerAdapter.Laziable , BusinessResponse{

	/**
	 * The adapter holds this same list, and it is cleared and refilled in place but never
	 * reassigned, so notifyDataSetChanged is enough to redraw.
	 */
	private List<CommodityManagementFragmentDataBean> datalist=new ArrayList<CommodityManagementFragmentDataBean>();
	private ListView listview;
	private View yes;
	private NoDataView no;
	private CommodityManagementFragment1Adapter adapter;
	private OkHttps httpclient;
	private PullToRefreshLayout ptrl;
	/**
	 * Last list page asked for: it is 0 right after a refresh, getData raises it before each
	 * request, and a failed list answer lowers it again.
	 */
	private int page=0;
	/** Later-page list requests still in flight, and how many of them predate the latest refresh. */
	private int loadMorePending=0;
	private int loadMoreStale=0;
	private CheckBox allselectCheckBox;
	private TextView viewTextView1;
	
	private final int TYEP_SHUAXIN=1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.mommoditymanagementfragment1, container,false);
		initView(view);
		initData();
		return view;
	}
	private void initView(View view){
		ptrl=(PullToRefreshLayout)view.findViewById(R.id.refresh_view);
		listview=(ListView)view.findViewById(R.id.list_view);
		yes=view.findViewById(R.id.yes);
		no=(NoDataView)view.findViewById(R.id.no);
	}
	private void initData(){
		ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				RefreshShangpin();
			}
			
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// Asks for the page after the last one requested; its rows are appended when the
				// answer arrives.
				getData();
			}
		});
		no.setOnNodataViewClickListener(new NoDataView.NodataViewClickListener(){
			@Override
			public void leftClick() {
				Intent intent1 = ActivityRouter.getIntent(
						getActivity(), "com.welvozo.app.mall.Category");
				startActivity(intent1);
			}

			@Override
			public void rightClick() {
			}
			
		});
		adapter=new CommodityManagementFragment1Adapter(getActivity(), datalist);
		adapter.setNoticeListener(new NoticeListener() {
			
			@Override
			public void setEdit(int position) {
				Intent intent=new Intent(getActivity(),Releases.class);
				intent.putExtra("data", (Serializable) datalist.get(position));
				startActivityForResult(intent, 1);
			}
			
			@Override
			public void setDelete(int position) {
				CommodityManagementFragmentDataBean bean=datalist.get(position);
				// 删除商品
				DeleteDialog(bean.getProduct_id());
			}
			
			@Override
			public void setChecked(int position) {
				// The select-all box is ticked only when every row is selected. An empty list
				// never enters the loop, so succeed stays true and the box is ticked too.
				int length=datalist.size();
				boolean succeed=true;
				for (int i = 0; i < length; i++) {
					if(!datalist.get(i).isSelect()){
						succeed=false;
						break;
					}
				}
				allselectCheckBox.setChecked(succeed);
			}
		});
		listview.setAdapter(adapter);
		httpclient=new OkHttps(getActivity());
		httpclient.addResponseListener(this);
		// Starts on the list view; the first page-1 answer swaps in the no-data view if it holds
		// no rows.
		setmyVisibilitys(true);
		getData();
	}
	/**
	 * The host must call this before any list answer or row tick arrives, because
	 * OnMessageResponse and setChecked use both views without a null check.
	 */
	public void setAllSecletCheckBox(CheckBox allselectCheckBox,TextView viewTextView1) {
		this.allselectCheckBox=allselectCheckBox;
		this.viewTextView1=viewTextView1;
	}
	/**
	 * Sets the select flag on every loaded row, then redraws the list.
	 */
	public void setSelect(boolean state) {
		int length=datalist.size();
		for (int i = 0; i < length; i++) {
			datalist.get(i).setSelect(state);
		}
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 1 comes from setEdit.
		if(resultCode==Activity.RESULT_OK&&requestCode==1){
			RefreshShangpin();
		}
	}
	/**
	 * The adapter receives the opposite flag, so setEdit(true) calls adapter.setEdit(false).
	 */
	public void setEdit(boolean state) {
		adapter.setEdit(!state);
	}
	private void setmyVisibilitys(boolean state){
		if(state){
			yes.setVisibility(View.VISIBLE);
			no.setVisibility(View.GONE);
		}else{
			yes.setVisibility(View.GONE);
			no.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void OnMessageResponse(int type, String serializable) {
		// Type codes match the last argument of httppost: 1 list page one, 5 later list pages, 2
		// delete, 3 shelf change, 4 category change.
		switch (type) {
		case 5:
			loadMorePending--;
			// Example: load-mores for pages 2 and 3 are in flight when a refresh sets
			// loadMoreStale to 2. Both answers bring it down to 0 and are dropped before the null
			// check, so even a failed one leaves page unchanged.
			if(loadMoreStale>0){
				// Sent before the latest refresh, so its rows no longer follow the list shown.
				loadMoreStale--;
				ptrl.loadmoreFinish(0);
				return;
			}
			// fall through
		case 1:
			if(serializable==null){
				// A null body means failure. Undoing the increment (never below 1) makes the next
				// getData ask for the same page again. Both finish calls run because it isn't known
				// whether a refresh or a load-more started it.
				page = Math.max(1, page - 1);
				// 1 marks a failed refresh / load
				ptrl.refreshFinish(1);
				ptrl.loadmoreFinish(1);
				return;
			}
			// Parsed with the client's own Gson into the list bean that supplies getTotal and
			// getData.
			CommodityManagementFragmentBean bean=httpclient.getGson().fromJson(serializable,
					new TypeToken<CommodityManagementFragmentBean>() {}.getType());
			// Page 1 resets the count label from getTotal and replaces the rows. Later pages only
			// append and leave the label as it was.
			if(type==1){
				viewTextView1.setText(getString(R.string.app_string_1148)+"("+bean.getTotal()+")");
				datalist.clear();
				if(bean.getData().size()>0){
					setmyVisibilitys(true);
				}else{
					setmyVisibilitys(false);
				}
				// 0 marks a successful refresh / load
				ptrl.refreshFinish(0);
			}else{
				ptrl.loadmoreFinish(0);
			}
			datalist.addAll(bean.getData());
			adapter.notifyDataSetChanged();
			break;
		case 2:
			if(serializable != null){
				RefreshShangpin();
			}
			break;
		case 3:
			if(serializable != null){
				// Posts RxNotice(14) on the shared RxBus before refreshing, so its subscribers
				// learn of the shelf change.
				RxBus.getInstance().post(new RxNotice(14));
				RefreshShangpin();
			}
			break;
		case 4:
			if(serializable != null){
				RefreshShangpin();
			}
			break;
		default:
			break;
		}
	}
	private void getData(){
		// Example: after a refresh, page goes from 0 to 1 and the request carries type 1. The next
		// load-more sends page 2 as type 5 and raises loadMorePending to 1.
		page++;
		if(page>1) loadMorePending++;
		String[] strings={"page","is_show","status"};
		String[] strings1={page+"","1","1"};
		httpclient.httppost(Common.SHANGPINLIEBIAO, httpclient.getCanshuPaixu(strings, strings1), true, page==1 ? 1 : 5);
	}
	private void DeleteShangpin(String id){
		String[] strings={"id"};
		String[] strings1={id};
		httpclient.httppost(Common.DELETESHANGPIN, httpclient.getCanshuPaixu(strings, strings1), true, 2);
	}
	public void RefreshShangpin(){
		page=0;
		// Every load-more still pending was sent for the old list, so all of them are counted as
		// stale and their answers are dropped.
		loadMoreStale=loadMorePending;
		getData();
	}
	public void DeleteAllShangpin(){
		// Joins the ids of the selected rows with commas, then cuts the trailing comma: rows 7 and
		// 9 build "7,9," and send "7,9". If nothing is selected, only a toast is shown.
		int length=datalist.size();
		String string="";
		for (int i = 0; i < length; i++) {
			if(datalist.get(i).isSelect()){
				string+=datalist.get(i).getProduct_id()+",";
			}
		}
		if(string.length()>0){
			DeleteShangpin(string.substring(0, string.length()-1));
		}else{
			Toast.makeText(getActivity(), getString(R.string.choose_delete), Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Uses the same id joining as DeleteAllShangpin and sends it to SHANGXIAJIA with is_show 0;
	 * the answer returns as type 3.
	 */
	public void XiaJiaAllShangpin(){
		int length=datalist.size();
		String string="";
		for (int i = 0; i < length; i++) {
			if(datalist.get(i).isSelect()){
				string+=datalist.get(i).getProduct_id()+",";
			}
		}
		if(string.length()>0){
			String[] strings={"id_str","is_show"};
			String[] strings1={string.substring(0, string.length()-1),"0"};
			httpclient.httppost(Common.SHANGXIAJIA, httpclient.getCanshuPaixu(strings, strings1), true, 3);
		}else{
			Toast.makeText(getActivity(), getString(R.string.choose_xia), Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * ids is sent as the scategory_id for all selected rows in one request; the answer returns as
	 * type 4.
	 */
	public void FenLeiAllShangpin(String ids){
		int length=datalist.size();
		String string="";
		for (int i = 0; i < length; i++) {
			if(datalist.get(i).isSelect()){
				string+=datalist.get(i).getProduct_id()+",";
			}
		}
		if(string.length()>0){
			String[] strings={"id_str","scategory_id"};
			String[] strings1={string.substring(0, string.length()-1),ids};
			httpclient.httppost(Common.FENLEIZHI, httpclient.getCanshuPaixu(strings, strings1), true, 4);
		}else{
			Toast.makeText(getActivity(), getString(R.string.choose_fenlei), Toast.LENGTH_SHORT).show();
		}
	}
	private void DeleteDialog(final String id){
		// Only Yes sends the delete request; either button closes the dialog.
		final MyAlertDialog alertDialog = new MyAlertDialog(getActivity(), getString(R.string.sure_deleteproduct));
		alertDialog.show();
		alertDialog.setonclick(new MyAlertDialog.Onclick(){
			@Override
			public void Yes() {
				DeleteShangpin(id);
				alertDialog.dismiss();
			}
			@Override
			public void No() {
				alertDialog.dismiss();
			}
		});
	}
}
