/*
 * Shows a merchant's operating report: a header with the avatar and name passed in the launching
 * Intent, today's income and order count, a grid of seven daily statistics and a line chart of the
 * week's income. initView finds the views, and initData then wires the title bar, an empty grid
 * adapter and the chart colours before posting one report request through OkHttps. When the JSON
 * reply arrives, OnMessageResponse parses it once into an OperationReportBean. The header texts,
 * the chart and the grid are all filled from that same object.
 */
package com.welvozo.app.merchants;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.merchants.adapter.OperationReportAdapter;
import com.welvozo.app.merchants.beans.BusinessColumnBeans;
import com.welvozo.app.merchants.beans.OperationReportBean;
import com.welvozo.app.merchants.beans.PageViewData;
import com.welvozo.app.merchants.shophttp.Common;
import com.welvozo.app.merchants.view.LineChartView;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.view.CircularImage;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OperationReport extends BaseActivity implements View.OnClickListener, BusinessResponse {
	private TitleBarView titleBarView;
	private GridView gridview;
	private OperationReportAdapter adapter;
	/**
	 * Shared with OperationReportAdapter, so the grid updates when this list is refilled in place
	 * and the adapter is notified.
	 */
	private List<BusinessColumnBeans> column;
	private LineChartView mLineChartView;
	/**
	 * Chart points, rebuilt on each response from the weekly income map.
	 */
	private List<PageViewData> mDataPageView;
	private OkHttps httpclient;
	private CircularImage headimg;
	private TextView nameTextView;
	private Intent intent;
	private TextView jineTextView;
	private TextView dingdanTextView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_operationreport);
	}

	@Override
	protected void initView() {
		// The views found here are used by initData and the response handler, so this must run
		// before them.
		super.initView();
		titleBarView=(TitleBarView)findViewById(R.id.title_bar);
		gridview=(GridView) findViewById(R.id.content_view);
		mLineChartView = (LineChartView) findViewById(R.id.line_chart_view);
		headimg=(CircularImage) findViewById(R.id.headimg);
		nameTextView=(TextView) findViewById(R.id.nameTextView);
		jineTextView=(TextView) findViewById(R.id.jineTextView);
		dingdanTextView=(TextView) findViewById(R.id.dingdanTextView);
	}

	@Override
	protected void initData() {
		super.initData();
		// Reads the string extras "img" and "name"; an extra that is missing gives null, which is
		// passed on unchanged.
		intent=getIntent();
		GlideUtil.showImg(this, intent.getStringExtra("img"), headimg);
		nameTextView.setText(intent.getStringExtra("name"));
		titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
			@Override
			public void rightClick() {
			}
			
			@Override
			public void leftClick() {
				finish();
			}
		});

		// Starts empty and stays the same instance the adapter holds; getColumn later refills it.
		column = new ArrayList<>();
		adapter=new OperationReportAdapter(this, column);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
		httpclient = new OkHttps(this);
		// Registering this activity routes the reply to OnMessageResponse.
		httpclient.addResponseListener(this);
		getBaoBiaoInfo();
		mDataPageView = new ArrayList<>();
		// Eight fully opaque colours (alpha 255), handed to the chart in the order its setPaints
		// takes them.
		mLineChartView.setPaints(Color.argb(255, 225, 250, 250), Color.argb(255, 234, 234, 250), Color.argb(255
				, 74, 208, 204), Color.argb(255, 105, 210, 249), Color.argb(255, 203, 203, 203), Color.argb(255
				, 255, 255, 255), Color.argb(255, 105, 210, 249), Color.argb(255, 105, 210, 249));
	}

	/**
	 * 填充统计栏目
	 */
	private void getColumn(OperationReportBean operationReportBean) {
		// Clearing first keeps the grid at exactly seven entries when another response arrives.
		column.clear();

		// Each entry pairs a label string, an icon and a value turned into text by concatenation,
		// e.g. an income of 12.5 shows as "12.5".
		column.add(new BusinessColumnBeans("", getString(R.string.app_string_314)
				, R.mipmap.yunyingbaobiao1,""+operationReportBean.getBrowse_product_today()));
		column.add(new BusinessColumnBeans("", getString(R.string.app_string_315)
				, R.mipmap.yunyingbaobiao2,""+operationReportBean.getFavorite_today()));
		column.add(new BusinessColumnBeans("", getString(R.string.app_string_316)
				, R.mipmap.yunyingbaobiao3,""+operationReportBean.getCart_today()));

		column.add(new BusinessColumnBeans("", getString(R.string.app_string_317)
				, R.mipmap.yunyingbaobiao5,""+operationReportBean.getWait_pay()));
		column.add(new BusinessColumnBeans("", getString(R.string.app_string_318)
				, R.mipmap.yunyingbaobiao6,""+operationReportBean.getWait_send()));
		column.add(new BusinessColumnBeans("", getString(R.string.app_string_319)
				, R.mipmap.yunyingbaobiao7,""+operationReportBean.getIncome_yestoday()));
		column.add(new BusinessColumnBeans("", getString(R.string.app_string_320)
				, R.mipmap.yunyingbaobiao8,""+operationReportBean.getIncome_today()));
		// The adapter holds this same list, so notifying is enough to redraw the grid.
		adapter.notifyDataSetChanged();
	}

	/**
	 * 初始化折线图数据
	 * */
	private void initDataPageView(Map<String,String> map) {
		mDataPageView.clear();
		// Adds one point per map entry, in the map's own iteration order. Each value must parse as
		// a float, e.g. "35.5" becomes 35.5f; otherwise parseFloat throws NumberFormatException.
		for (String key:map.keySet()){
			System.out.println("key:"+key);
			System.out.println(map.get(key).toString());
			mDataPageView.add(new PageViewData(0, Float.parseFloat(map.get(key).toString()), key));
		}
		mLineChartView.setDataTotal(mDataPageView);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void OnMessageResponse(int requestCode, String json) {
		// Only request code 1 is ever sent, so the code is not checked. A null body leaves the
		// screen unchanged.
		if(json!=null){
			OperationReportBean operationReportBean = httpclient.getGson().fromJson(json, new TypeToken<OperationReportBean>() {}.getType());
			jineTextView.setText(""+operationReportBean.getIncome_today());
			dingdanTextView.setText(""+operationReportBean.getOrder_today());
			// The chart and the grid are filled after the header texts, all from the one parsed
			// bean.
			initDataPageView(operationReportBean.getIncome_week());
			getColumn(operationReportBean);
		}
	}

	private void getBaoBiaoInfo() {
		// Posts the parameters built by getCanshuPaixu with request code 1; the reply comes back
		// through OnMessageResponse.
		httpclient.httppost(Common.SHANGJIASHUJUBAOBIAO, httpclient.getCanshuPaixu(), true, 1);
	}
}
