/*
 * Shows a paged list of products requested from Common.SHANGPINLIEBIAO with status "0" in a
 * pull-to-refresh list, and sends bulk delete, take-down and re-categorize requests for the rows
 * the user has selected. Every network result comes back through OnMessageResponse, keyed by the
 * task id given to httppost. List replies replace or extend datalist, and each successful bulk
 * action calls RefreshShangpin to reload from page one. page holds the last page requested, while
 * loadMorePending and loadMoreStale let load-more replies sent before a refresh be dropped. The
 * host must call setAllSecletCheckBox before list replies or selection changes arrive, because
 * those callbacks write to the select-all box and the count label.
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

public class CommodityManagementFragment3 extends Fragment implements LazyFragmentPagerAdapter.Laziable, BusinessResponse {

	private PullToRefreshLayout ptrl;
	private ListView listview;
	/**
	 * The adapter holds this same list, so any clear or add here must be followed by
	 * notifyDataSetChanged to show up.
	 */
	private List<CommodityManagementFragmentDataBean> datalist = new ArrayList<CommodityManagementFragmentDataBean>();
	/**
	 * Last page number requested; 0 means none yet, so the next getData asks for page 1.
	 */
	private int page = 0;
	/** Later-page list requests still in flight, and how many of them predate the latest refresh. */
	private int loadMorePending = 0;
	/**
	 * RefreshShangpin copies the in-flight count into this field, and each stale TYPE_GETMORE
	 * reply is dropped while it is above zero. Example: pages 2 and 3 are pending when the user
	 * refreshes, so stale becomes 2, both replies are discarded, and only the page-one reply
	 * rebuilds the list.
	 */
	private int loadMoreStale = 0;

	private View yes;
	private NoDataView no;
	private final int TYEP_SHUAXIN = 1;
	private OkHttps httpclient;

	private CheckBox allselectCheckBox;
	private TextView viewTextView1;
	/**
	 * Created in initData, so setSelect and setEdit can only be used once the view exists.
	 */
	private CommodityManagementFragment1Adapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Each new view wires its listeners and fires a fresh page-one request through initData.
		View view = inflater.inflate(R.layout.mommoditymanagementfragment1, container, false);

		initView(view);
		initData();

		return view;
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
				RefreshShangpin();
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				getData();
			}
		});

		no.setOnNodataViewClickListener(new NoDataView.NodataViewClickListener() {

			@Override
			public void rightClick() {

			}

			@Override
			public void leftClick() {
				Intent intent = ActivityRouter.getIntent(getActivity(), "com.welvozo.app.mall.Category");
				startActivity(intent);
			}
		});
		// The adapter receives datalist itself, not a copy, so row flags set by setSelect are seen
		// directly.
		adapter = new CommodityManagementFragment1Adapter(getActivity(), datalist);
		adapter.setNoticeListener(new NoticeListener() {

			@Override
			public void setEdit(int position) {
				// The row object goes to Releases as the "data" extra; a RESULT_OK under request
				// code 1 reloads the list in onActivityResult.
				Intent intent = new Intent(getActivity(), Releases.class);
				intent.putExtra("data", (Serializable) datalist.get(position));
				startActivityForResult(intent, 1);
			}

			@Override
			public void setDelete(int position) {
				DeleteDialog(datalist.get(position).getProduct_id());
			}

			@Override
			public void setChecked(int position) {
				// 判断是否全部选中
				int size = datalist.size();
				// Starts true, so an empty list leaves the select-all box checked.
				boolean ischeck = true;
				for (int i = 0; i < size; i++) {
					if (!(datalist.get(i).isSelect())) {
						ischeck = false;
						break;
					}
				}
				allselectCheckBox.setChecked(ischeck);
			}
		});
		listview.setAdapter(adapter);

		httpclient = new OkHttps(getActivity());
		httpclient.addResponseListener(this);

		// Shows the list pane before any reply; the page-one reply then picks the pane from
		// whether rows came back.
		setmyVisibilitys(true);
		getData();
	}

	/**
	 * The host passes the select-all box kept in sync by setChecked and the label that receives
	 * the total count.
	 */
	public void setAllSecletCheckBox(CheckBox checkBox, TextView textView1) {
		allselectCheckBox = checkBox;
		viewTextView1 = textView1;
	}

	public void setSelect(boolean ischeck) {
		int size = datalist.size();
		for (int i = 0; i < size; i++) {
			datalist.get(i).setSelect(ischeck);

		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				RefreshShangpin();
				break;

			default:
				break;
			}
		}
	}

	public void setEdit(boolean isedit) {
		// The adapter receives the negated flag.
		adapter.setEdit(!isedit);
	}

	private void setmyVisibilitys(boolean isyes) {
		if (isyes) {
			yes.setVisibility(View.VISIBLE);
			no.setVisibility(View.GONE);
		} else {
			yes.setVisibility(View.GONE);
			no.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void OnMessageResponse(int taskId, String responese) {
		// These ids match the last argument given to httppost: 1 list page one, 5 later list pages,
		// 2 delete, 3 take-down, 4 re-categorize.
		final int TYPE_GETLIST = 1, TYPE_DELETE = 2, TYPE_XIAJIA = 3, TYPE_FENLEI = 4, TYPE_GETMORE = 5;
		switch (taskId) {
		case TYPE_GETMORE:
			// Decremented for every later-page reply, fresh or stale, so the in-flight count stays
			// equal to requests still unanswered.
			loadMorePending--;
			if (loadMoreStale > 0) {
				// Sent before the latest refresh, so its rows no longer follow the list shown.
				loadMoreStale--;
				// A stale reply still closes the load-more spinner, but its rows are never added.
				ptrl.loadmoreFinish(0);
				return;
			}
			// fall through
		case TYPE_GETLIST:
			// A null reply means the request failed; the same rollback serves both page one and
			// later pages.
			if (responese == null) {
				// Undo the increment made by getData (never below 1) so the next load-more asks
				// for the same page again. Both spinners are closed because either gesture may have
				// started the request.
				page = Math.max(1, page - 1);
				ptrl.refreshFinish(1);
				ptrl.loadmoreFinish(1);
				return;
			}
			CommodityManagementFragmentBean dataBean = httpclient.getGson().fromJson(responese,
					new TypeToken<CommodityManagementFragmentBean>() {
					}.getType());

			// Example: a total of 12 gives the label text followed by "(12)".
			viewTextView1.setText(getString(R.string.app_string_1149) + "(" + dataBean.getTotal() + ")");

			// A page-one reply replaces the rows and chooses the pane; a later page only appends
			// and closes its spinner.
			if (taskId == TYPE_GETLIST) {
				datalist.clear();
				// 商品管理--刷新成功
				if (dataBean.getData().size() > 0) {
					setmyVisibilitys(true);
				} else {
					setmyVisibilitys(false);
				}
				ptrl.refreshFinish(0);
			} else {
				ptrl.loadmoreFinish(0);
			}
			datalist.addAll(dataBean.getData());
			adapter.notifyDataSetChanged();
			break;

		case TYPE_DELETE:
			// Only a non-null reply reloads the list; a null one leaves the rows and selections
			// unchanged.
			if (responese != null) {
				// 删除成功
				RefreshShangpin();// 刷新列表
			}
			break;

		case TYPE_XIAJIA:
			if (responese != null) {
				// 商品下架成功
				RxBus.getInstance().post(new RxNotice(14));

				RefreshShangpin();// 刷新列表
			}
			break;

		case TYPE_FENLEI:
			if (responese != null) {
				// 分类成功

				RefreshShangpin();// 刷新列表
			}
			break;
		default:
			break;
		}
	}

	private void getData() {
		// Example: after a refresh page goes from 0 to 1 and is sent with task id 1; the next
		// load-more sends page 2 with task id 5 and raises loadMorePending to 1.
		page++;
		String[] key = { "page", "status" };
		// 0:出售中商品；1:仓库中的商品；
		String[] vlu = { page + "", "0" };
		if (page > 1) loadMorePending++;
		httpclient.httppost(Common.SHANGPINLIEBIAO, httpclient.getCanshuPaixu(key, vlu), true, page == 1 ? 1 : 5);
	}

	public void RefreshShangpin() {
		// A lazy page not shown yet has no view: its first load fetches page 1 itself.
		if (httpclient == null) return;
		page = 0;
		// Every load-more still in flight now counts as stale, so its reply cannot be appended
		// after the new page one.
		loadMoreStale = loadMorePending;
		getData();
	}

	private void DeleteShangpin(String id) {
		String[] key = { "id" };
		String[] vlu = { id };
		httpclient.httppost(Common.DELETESHANGPIN, httpclient.getCanshuPaixu(key, vlu), true, 2);
	}

	// 删除选中的商品
	public void DeleteAllShangpin() {
		// Joins the selected ids with commas and strips the last one, e.g. ids 7 and 9 give "7,9";
		// with none selected a toast is shown and nothing is sent.
		int size = datalist.size();
		String shpids = "";
		for (int i = 0; i < size; i++) {
			if (datalist.get(i).isSelect()) {
				shpids += datalist.get(i).getProduct_id() + ",";
			}
		}
		if (shpids.length() > 0) {
			DeleteShangpin(shpids.substring(0, shpids.length() - 1));
		} else {
			Toast.makeText(getActivity(), getString(R.string.choose_delete), Toast.LENGTH_SHORT).show();
		}

	}

	// 下架选中的商品
	public void XiaJiaAllShangpin() {
		// Same id joining as DeleteAllShangpin; the request sets is_show to "0" for every selected
		// id.
		int size = datalist.size();
		String shpids = "";
		for (int i = 0; i < size; i++) {
			if (datalist.get(i).isSelect()) {
				shpids += datalist.get(i).getProduct_id() + ",";
			}
		}
		if (shpids.length() > 0) {
			shpids = shpids.substring(0, shpids.length() - 1);
			// 0、下架 1、上架
			String[] key = { "id_str", "is_show" };
			String[] vlu = { shpids, "0" };
			httpclient.httppost(Common.SHANGXIAJIA, httpclient.getCanshuPaixu(key, vlu), true, 3);
		} else {
			Toast.makeText(getActivity(), getString(R.string.choose_xia), Toast.LENGTH_SHORT).show();
		}

	}

	// 分类选中的商品
	public void FenLeiAllShangpin(String fenleiid) {
		// Same id joining; every selected product is sent with fenleiid as its scategory_id.
		int size = datalist.size();
		String shpids = "";
		for (int i = 0; i < size; i++) {
			if (datalist.get(i).isSelect()) {
				shpids += datalist.get(i).getProduct_id() + ",";
			}
		}
		if (shpids.length() > 0) {
			shpids = shpids.substring(0, shpids.length() - 1);
			String[] key = { "id_str", "scategory_id" };
			String[] vlu = { shpids, fenleiid };
			httpclient.httppost(Common.FENLEIZHI, httpclient.getCanshuPaixu(key, vlu), true, 4);
		} else {
			Toast.makeText(getActivity(), getString(R.string.choose_fenlei), Toast.LENGTH_SHORT).show();
		}

	}

	private void DeleteDialog(final String id) {
		// The delete request is sent only from Yes; both buttons dismiss the dialog.
		final MyAlertDialog dialog = new MyAlertDialog(getActivity(), getString(R.string.sure_deleteproduct));
		dialog.show();
		dialog.setonclick(new MyAlertDialog.Onclick() {
			@Override
			public void Yes() {
				DeleteShangpin(id);
				dialog.dismiss();
			}

			@Override
			public void No() {
				dialog.dismiss();
			}
		});
	}
}
