/*
 * Lets the merchant pick a product category by searching by name, then returns the chosen id and
 * name to the caller as an activity result. A search can start from typed text, a remembered past
 * search or one of eight fixed suggestions. Each search posts the name to the server, and
 * OnMessageResponse replaces the shared list behind the ListView. Past typed searches are kept as
 * a JSON array in Acache under "historyProductCategory" and shown in a history grid when the
 * screen opens. Tapping a result sets RESULT_OK with "id" and "name" extras and finishes.
 */
package com.welvozo.app.merchants;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.merchants.adapter.HistoryProductCategoryAdapter;
import com.welvozo.app.merchants.adapter.ProductCategoryAdapter;
import com.welvozo.app.merchants.beans.ProductCategoryBean;
import com.welvozo.app.merchants.shophttp.Common;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.ui.view.TitleBarView;
import com.welvozo.app.utils.Acache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ProductCategory extends BaseActivity implements View.OnClickListener, BusinessResponse {
	private TitleBarView titleBarView;
	private ListView listview;
	private EditText leimuEditText;
	private NoScrollGridView tuijianNoScrollGridView, historyNoScrollGridView;
	/**
	 * Shared with ProductCategoryAdapter; responses replace its contents in place so the adapter
	 * sees them.
	 */
	private List<ProductCategoryBean> listdata = new ArrayList<>();
	private ProductCategoryAdapter adapter;
	private OkHttps httpclient;
	private Acache mAcache;
	/**
	 * In-memory search history. It starts empty, is replaced by the cached array when one exists,
	 * and each typed search is appended to it.
	 */
	private JSONArray historydata = new JSONArray();
	private LinearLayout historyLinearLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_productcategory);
	}

	@Override
	protected void initView() {
		super.initView();
		titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		listview = (ListView) findViewById(R.id.listview);
		leimuEditText = (EditText) findViewById(R.id.leimuEditText);
		findViewById(R.id.searchButton).setOnClickListener(this);
		tuijianNoScrollGridView = (NoScrollGridView) findViewById(R.id.tuijianNoScrollGridView);
		historyNoScrollGridView = (NoScrollGridView) findViewById(R.id.historyNoScrollGridView);
		historyLinearLayout = (LinearLayout) findViewById(R.id.historyLinearLayout);
		findViewById(R.id.shanchuImageView).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();
		titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
			@Override
			public void rightClick() {
			}

			@Override
			public void leftClick() {
				finish();
			}
		});
		httpclient = new OkHttps(this);
		httpclient.addResponseListener(this);
		adapter = new ProductCategoryAdapter(this, listdata);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The Intent names Releases but is only passed to setResult, so it reaches
				// whichever activity started this one for a result.
				Intent intent = new Intent(ProductCategory.this, Releases.class);
				intent.putExtra("id", listdata.get(position).getCid());
				intent.putExtra("name", listdata.get(position).getCname());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		mAcache = Acache.get(this);
		JSONArray jsonArray = mAcache.getAsJSONArray("historyProductCategory");
		// The history panel is made visible here only when the cache returns an array.
		if (jsonArray != null) {
			historyLinearLayout.setVisibility(View.VISIBLE);
			historydata = jsonArray;
			final List<String> historydatalist = new ArrayList<>();
			int size = historydata.length();
			for (int i = 0; i < size; i++) {
				try {
					// Each entry is read back as text; if reading an entry throws JSONException,
					// the error is only printed and that entry is left out.
					historydatalist.add(historydata.get(i).toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// A separate local adapter; the field adapter stays tied to the result list.
			HistoryProductCategoryAdapter adapter = new HistoryProductCategoryAdapter(this, historydatalist);
			historyNoScrollGridView.setAdapter(adapter);
			historyNoScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Picking a history item fills the box and searches, but does not add the term
					// to the history again.
					leimuEditText.setText(historydatalist.get(position));
					historyLinearLayout.setVisibility(View.GONE);
					SearchLeimuData(historydatalist.get(position));
				}
			});
		}
		// Eight fixed suggestions from string resources. Picking one searches without touching the
		// history or hiding the history panel.
		final List<String> tuijiandatalist = new ArrayList<>();
		tuijiandatalist.add(getString(R.string.app_string_321));
		tuijiandatalist.add(getString(R.string.app_string_322));
		tuijiandatalist.add(getString(R.string.app_string_323));
		tuijiandatalist.add(getString(R.string.app_string_324));
		tuijiandatalist.add(getString(R.string.app_string_325));
		tuijiandatalist.add(getString(R.string.app_string_326));
		tuijiandatalist.add(getString(R.string.app_string_327));
		tuijiandatalist.add(getString(R.string.app_string_328));
		HistoryProductCategoryAdapter adapter = new HistoryProductCategoryAdapter(this, tuijiandatalist);
		tuijianNoScrollGridView.setAdapter(adapter);
		tuijianNoScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				leimuEditText.setText(tuijiandatalist.get(position));
				SearchLeimuData(tuijiandatalist.get(position));
			}
		});

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.searchButton) {
			// Trimming makes input of only spaces count as empty, which shows the prompt instead
			// of searching.
			String str = leimuEditText.getText().toString().trim();
			if (!TextUtils.isEmpty(str)) {
				historyLinearLayout.setVisibility(View.GONE);
				// Every non-empty search is appended, repeats included, and the whole array is
				// written back to the cache.
				historydata.put(str);
				mAcache.put("historyProductCategory", historydata);
				SearchLeimuData(str);
			} else {
				toast("请输入行业信息！");
			}
		} else if (id == R.id.shanchuImageView) {
			historyLinearLayout.setVisibility(View.GONE);
			// Resets the in-memory list so later searches build a fresh history; the cache entry
			// is overwritten with an empty string.
			historydata = new JSONArray();
			mAcache.put("historyProductCategory", "");
		}
	}

	@Override
	public void OnMessageResponse(int requestCode, String json) {
		if (json != null) {
			// Parses the reply as a JSON array of categories and replaces the list whole, so an
			// empty array clears old results and shows the toast.
			List<ProductCategoryBean> listbean = httpclient.getGson().fromJson(json, new TypeToken<List<ProductCategoryBean>>() {
			}.getType());
			listdata.clear();
			listdata.addAll(listbean);
			if (listdata.size() == 0) {
				toast("暂无此类目！");
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 按名称搜索品类
	 */
	private void SearchLeimuData(String cname) {
		String[] keys = {"cname"};
		String[] values = {cname};
		// Sends the single parameter cname through getCanshuPaixu with request code 1.
		httpclient.httppost(Common.SEARCHLEIMU, httpclient.getCanshuPaixu(keys, values), true, 1);
	}
}
