/*
 * Collects a specification name and its values in a list-backed form, then posts them to the
 * server. The list starts with two empty strings, and the add button appends more. The title bar's
 * right button validates the entries and submits them, with entry 0 as the name and the rest as
 * values. Any server reply closes the screen with RESULT_OK.
 */
package com.welvozo.app.merchants;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.merchants.adapter.AddCommoditySpecificationAdapter;
import com.welvozo.app.merchants.shophttp.Common;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class AddCommoditySpecification extends BaseActivity implements View.OnClickListener, BusinessResponse {
	
	/**
	 * Shared with the adapter: index 0 is the specification name, and later indexes are the
	 * values.
	 */
	private List<String> listdata = new ArrayList<String>();
	private ListView listview;
	private AddCommoditySpecificationAdapter adapter;
	private TitleBarView titleBarView;
	
	private OkHttps httpclient;
	
	private String leimuId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_addcommodityspecification);
	}
	
	@Override
	protected void initView() {
		super.initView();
		titleBarView=(TitleBarView) findViewById(R.id.title_bar);
		listview=(ListView) findViewById(R.id.listview);
		findViewById(R.id.zengjiaButton).setOnClickListener(this);
	}
	
	@Override
	protected void initData() {
		super.initData();
		
		// Category id from the launching intent, sent as "cid".
		leimuId=getIntent().getStringExtra("id");
		
		titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
			@Override
			public void rightClick() {
				if (isOK()) {
					addData();
				}else {
					toast("不能为空！");
				}
			}
			
			@Override
			public void leftClick() {
				finish();
			}
		});
		
		listdata.add("");
		listdata.add("");

		adapter = new AddCommoditySpecificationAdapter(AddCommoditySpecification.this, listdata);
		listview.setAdapter(adapter);
		
		httpclient = new OkHttps(AddCommoditySpecification.this);
		httpclient.addResponseListener(this);
	}
	
	public void onClick(View v) {
		if (v.getId() == R.id.zengjiaButton) {
			listdata.add("");
			adapter.notifyDataSetChanged();
		}
	}

	private void addData() {
		List<String> datas=new ArrayList<String>();
		datas.addAll(listdata);
		// Drops the name so only values remain; working on a copy keeps listdata.get(0) available
		// for spec_name below.
		datas.remove(0);
		
		String str=datas.toString();
		// ArrayList.toString gives "[Red, Blue]"; cutting the first and last character leaves
		// "Red, Blue", the comma-separated value string.
		String guigeData = str.substring(1, str.length()-1);
		
		String[] keys={"spec_name", "spec_value_data","cid"};
		String[] values={listdata.get(0), guigeData,leimuId};
		
		String data=httpclient.getCanshuPaixu(keys, values);
		
		// Request code 1; the reply arrives in OnMessageResponse.
		httpclient.httppost(Common.CHARUGUIGE, data, true, 1);
		
	}
	
	public void OnMessageResponse(int what, String data) {
		// Any non-null reply counts as success; neither the request code nor the body is checked.
		if (data!=null) {
			toast("操作成功！");
			setResult(RESULT_OK);
			finish();
		}
	}
	
	/**
	 * Returns false at the first null or empty entry; an empty or null list yields true.
	 */
	private boolean isOK(){
		boolean isOK=true;
		if (listdata!=null&&listdata.size()>0) {
			int size=listdata.size();
			for (int i = 0; i < size; i++) {
				String string=listdata.get(i);
				if (TextUtils.isEmpty(string)) {
					isOK=false;
					break;
				}else {
					isOK=true;
				}
			}
		}
		
		return isOK;
	}
	
}
