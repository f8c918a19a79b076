/*
 * Shows the merchant's freight configurations in a pull-to-refresh list, loaded a page at a time
 * from the freight list endpoint. Refresh and load-more gestures set the shared page counter and
 * call getData. OnMessageResponse then replaces the list on page 1 or appends on later pages, and
 * switches between the list and the empty view. Adding or editing an entry opens AddLogisticsCost
 * for a result, and a RESULT_OK return reloads from page 1. The manage and done buttons both call
 * setEdit, which flips the adapter between normal and edit mode.
 */
package com.welvozo.app.merchants;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.merchants.adapter.LogisticsCostAdapter;
import com.welvozo.app.merchants.beans.LogisticsCostBean;
import com.welvozo.app.merchants.beans.LogisticsCostListBean;
import com.welvozo.app.merchants.shophttp.Common;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.interfaces.NoticeListener;
import com.welvozo.app.my.view.NoDataView;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.TitleBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 运费配置
 */
public class LogisticsCost extends BaseActivity implements View.OnClickListener,
		BusinessResponse {

	private Button ok;
	private TitleBarView titleBarView;
	private ListView listview;
	private NoDataView no;
	private PullToRefreshLayout ptrl;
	private LinearLayout edit;
	private Intent intent;

	private LogisticsCostAdapter adapter;
	// 配送方式管理按钮 true表示现在应该显示管理按钮,false表示应该业务显示完成按钮
	private boolean pd = true;
	private List<LogisticsCostListBean> listdata = new ArrayList<LogisticsCostListBean>();
	/**
	 * Used twice: as the request id that every getData call sends, and as the page number that
	 * OnMessageResponse treats as a refresh rather than a load-more.
	 */
	private final int TYEP_SHUAXIN = 1;
	/**
	 * Current page, starting at 1. Refresh resets it and load-more increments it before the
	 * request, so the response handler can read it to know which gesture it answers.
	 */
	private int page = 1;
	private OkHttps httpclient;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setView(R.layout.activity_logisticscost);
	}

	@Override
	protected void initView() {
		super.initView();
		this.titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		listview = (ListView) findViewById(R.id.list_view);
		ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		findViewById(R.id.add).setOnClickListener(this);
		findViewById(R.id.guanli).setOnClickListener(this);
		ok = (Button) findViewById(R.id.ok);
		edit = (LinearLayout) findViewById(R.id.edit);
		no = (NoDataView) findViewById(R.id.no);
	}

	@Override
	protected void initData() {
		super.initData();
		ok.setOnClickListener(this);
		this.titleBarView
				.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
					@Override
					public void rightClick() {

					}

					@Override
					public void leftClick() {
						finish();
					}
				});
		ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				page = 1;
				getData();
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				page++;
				getData();
			}
		});
		adapter = new LogisticsCostAdapter(this, listdata);
		adapter.setNoticeListener(new NoticeListener() {
			@Override
			public void setEdit(int position) {
				intent = new Intent(LogisticsCost.this, AddLogisticsCost.class);
				// The tapped item itself goes along as the extra, so the bean must be Serializable
				// at runtime or this cast throws ClassCastException.
				intent.putExtra("freightId", (Serializable) listdata.get(position));
				// Request code 1 is the one onActivityResult checks, so a successful edit reloads
				// the list.
				startActivityForResult(intent, 1);
			}

			@Override
			public void setChecked(int position) {

			}

			@Override
			public void setDelete(int position) {

			}
		});
		listview.setAdapter(adapter);
		httpclient = new OkHttps(this);
		httpclient.addResponseListener(this);
		getData();
	}

	private void setmyVisibilitys(boolean pd) {
		if (pd) {
			ptrl.setVisibility(View.VISIBLE);
			no.setVisibility(View.GONE);
		} else {
			ptrl.setVisibility(View.GONE);
			no.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.add) {
			// 添加
			intent = new Intent(this, AddLogisticsCost.class);
			startActivityForResult(intent, 1);
		} else if (id == R.id.guanli) {
			// 管理
			setEdit();
		} else if (id == R.id.ok) {
			// 完成
			setEdit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 1) {
			page = 1;
			getData();
		}
	}

	private void setEdit() {
		// The adapter receives pd before it flips. A value of true turns edit mode on while the
		// done button replaces the manage bar, and the next call passes false to turn it off.
		adapter.setEdit(pd);
		if (pd) {
			ok.setVisibility(View.VISIBLE);
			edit.setVisibility(View.GONE);
			pd = false;
		} else {
			edit.setVisibility(View.VISIBLE);
			ok.setVisibility(View.GONE);
			pd = true;
		}
	}

	@Override
	public void OnMessageResponse(int requestId, String response) {
		if (null != response) {
			LogisticsCostBean bean = httpclient.getGson().fromJson(
					response, new TypeToken<LogisticsCostBean>() {
					}.getType());
			// Page 1 means a fresh load, so old rows are dropped before the new ones are added;
			// any later page keeps them and appends.
			if (TYEP_SHUAXIN == page) {
				ptrl.refreshFinish(0);
				listdata.clear();
			} else {
				ptrl.loadmoreFinish(0);
			}
			if (null != bean.getList()) {
				listdata.addAll(bean.getList());
			}
			// Checking the combined list, not the response, keeps the list visible when a later
			// page comes back empty.
			if (listdata.size() == 0) {
				setmyVisibilitys(false);
			} else {
				setmyVisibilitys(true);
			}
			this.adapter.notifyDataSetChanged();
		} else {
			// A null response steps page back (never below 1), so the next load-more asks for the same page again.
			// Both finish calls get 1 because the code does not track which gesture was running.
			page = Math.max(1, page - 1);
			ptrl.refreshFinish(1);
			ptrl.loadmoreFinish(1);
		}
	}

	private void getData() {
		// The request carries a single parameter, page, whose name and value sit at the same index
		// in the two arrays passed to getCanshuPaixu.
		String[] Str1 = new String[1];
		Str1[0] = "page";
		String[] Str2 = new String[1];
		Str2[0] = page + "";
		this.httpclient.httppost(Common.YUNFEILIEOBIAO,
				this.httpclient.getCanshuPaixu(Str1, Str2), true,
				TYEP_SHUAXIN);
	}

}
