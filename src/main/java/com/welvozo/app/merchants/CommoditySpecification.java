/*
 * Shows a list of specification beans fetched from the server, switching between the list and a
 * no-data view. initData wires the title bar, binds the adapter to the shared listdata list and
 * posts the first request. OnMessageResponse parses the JSON array, refills listdata in place and
 * refreshes the adapter. The adapter's edit callback and an OK result for request code 1 both
 * trigger the same reload through getData.
 */
package com.welvozo.app.merchants;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.merchants.adapter.CommoditySpecificationAdapter;
import com.welvozo.app.merchants.beans.CommoditySpecificationBean;
import com.welvozo.app.merchants.shophttp.Common;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.interfaces.NoticeListener;
import com.welvozo.app.my.view.NoDataView;
import com.welvozo.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 规格列表
 */
public class CommoditySpecification extends BaseActivity implements
		View.OnClickListener, BusinessResponse {

	private ListView listview;
	private CommoditySpecificationAdapter adapter;
	/**
	 * Shared with the adapter, so it is cleared and refilled in place rather than replaced; the
	 * adapter only sees changes made to this instance.
	 */
	private List<CommoditySpecificationBean> listdata = new ArrayList<CommoditySpecificationBean>();
	private OkHttps httpclient;
	private NoDataView no;
	private TitleBarView titleBarView;
	/**
	 * Request type passed to httppost and matched in OnMessageResponse to recognise the list
	 * reply.
	 */
	private final int SHUAXIN = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_commodityspecification);
	}

	@Override
	protected void initView() {
		super.initView();
		titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		listview = (ListView) findViewById(R.id.listview);
		no = (NoDataView) findViewById(R.id.no);
	}

	@Override
	protected void initData() {
		super.initData();
		titleBarView
				.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
					@Override
					public void leftClick() {
						finish();
					}

					@Override
					public void rightClick() {}
				});
		// Starts with the list showing; the empty view appears only once a reply decides it.
		setmyVisibilitys(true);
		adapter = new CommoditySpecificationAdapter(this, listdata);
		listview.setAdapter(adapter);
		adapter.setNoticeListener(new NoticeListener() {
			@Override
			public void setEdit(int position) {
				getData();
			}

			@Override
			public void setDelete(int position) {}

			@Override
			public void setChecked(int position) {}
		});
		// getData needs this client, so it is created before the first request at the end of
		// initData.
		httpclient = new OkHttps(this);
		httpclient.addResponseListener(this);
		getData();
	}

	@Override
	public void onClick(View v) {}

	private void setmyVisibilitys(boolean mbool) {
		if (mbool) {
			listview.setVisibility(View.VISIBLE);
			no.setVisibility(View.GONE);
		} else {
			listview.setVisibility(View.GONE);
			no.setVisibility(View.VISIBLE);
		}
	}

	private void getData() {
		// Posts the default parameter set from getCanshuPaixu() and tags the reply with SHUAXIN.
		httpclient.httppost(Common.SHANGJIAGUIGE, httpclient.getCanshuPaixu(),
				true, SHUAXIN);
	}

	@Override
	public void OnMessageResponse(int requestType, String response) {
		if (response == null) {
			return;
		}
		if (requestType == SHUAXIN) {
			List<CommoditySpecificationBean> allitem = httpclient.getGson()
					.fromJson(
							response,
							new TypeToken<List<CommoditySpecificationBean>>() {
							}.getType());
			// A null parse result, such as a JSON null body, shows the no-data view and leaves the
			// earlier list contents untouched.
			if (allitem == null) {
				setmyVisibilitys(false);
				return;
			}
			listdata.clear();
			listdata.addAll(allitem);
			// An empty array shows the no-data view; one or more items show the list.
			setmyVisibilitys(listdata.size() != 0);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				getData();
			}
		}
	}

}
