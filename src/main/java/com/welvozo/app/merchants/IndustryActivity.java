/*
 * Lets the user pick an industry from a grid fetched from the server and returns the choice to the
 * caller. initData stores the launching intent and posts a request for up to 100 entries. The
 * reply builds the grid, passing the intent's name extra to the adapter, and a tap returns the
 * chosen id and name with RESULT_OK.
 */
package com.welvozo.app.merchants;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.merchants.adapter.IndustryAdapter;
import com.welvozo.app.merchants.beans.IndustryBean;
import com.welvozo.app.merchants.shophttp.Common;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.ui.view.TitleBarView;

/**
 * 行业
 */
public class IndustryActivity extends BaseActivity implements BusinessResponse {

	private OkHttps httpclient;
	private TitleBarView titleBarView;
	/**
	 * Holds the launch intent until a tap, when it is replaced by the result intent.
	 */
	private Intent intent;
	private GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_industry);
	}

	@Override
	protected void initView() {
		super.initView();
		titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		gridView = (GridView) findViewById(R.id.gridview);
	}

	@Override
	protected void initData() {
		super.initData();
		// Read before the request goes out, since the reply needs its name extra.
		intent = getIntent();
		titleBarView
				.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
					@Override
					public void leftClick() {
						finish();
					}
					@Override
					public void rightClick() {}
				});
		httpclient = new OkHttps(this);
		httpclient.addResponseListener(this);
		getData();
	}

	private void getData() {
		String[] var = { "limit" };
		String[] par = { "100" };
		httpclient.httppost(Common.HANGYE,
				httpclient.getCanshuPaixu(var, par), true, 1);
	}

	@Override
	public void OnMessageResponse(int requestType, String response) {
		if (response == null) {
			return;
		}
		// Every reply is parsed as an IndustryBean whatever the request type; only type 1 is sent
		// here.
		final IndustryBean jsondata = httpclient.getGson().fromJson(response,
				new TypeToken<IndustryBean>() {
				}.getType());
		gridView.setAdapter(new IndustryAdapter(this, jsondata.getData(),
				intent.getStringExtra("name")));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// setResult hands this intent's id and name extras back to the caller.
				intent = new Intent(IndustryActivity.this,
						ApplicationStoreActivity.class);
				intent.putExtra("id", jsondata.getData().get(position).getId());
				intent.putExtra("name", jsondata.getData().get(position)
						.getName());
				setResult(RESULT_OK, intent);
				finish();
			}
		});

	}
}
