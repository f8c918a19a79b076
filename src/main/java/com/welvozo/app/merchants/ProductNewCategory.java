/*
 * Loads the whole category tree in one request and flattens it into Node objects for a tree-style
 * RecyclerView adapter. It returns the picked leaf's id and name to the caller as an activity
 * result. initData sets the layout manager and posts the request. OnMessageResponse then builds
 * mDatas from the reply, creates the adapter and registers the leaf callback, which sets RESULT_OK
 * with "id" and "name" extras and finishes.
 */
package com.welvozo.app.merchants;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.reflect.TypeToken;
import com.multilevel.treelist.Node;
import com.welvozo.app.base.pojo.BaseBean;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.merchants.adapter.ProductNewCategoryAdapter;
import com.welvozo.app.merchants.beans.CategoryBean;
import com.welvozo.app.merchants.shophttp.Common;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class ProductNewCategory extends BaseActivity implements View.OnClickListener, BusinessResponse {
	private TitleBarView titleBarView;
	private RecyclerView listview;
	private EditText leimuEditText;
	private ProductNewCategoryAdapter adapter;
	private OkHttps httpclient;
	/**
	 * Flat list of tree nodes, each carrying its own id and its parent's id; nodes are only ever
	 * added to it, never removed.
	 */
	protected List<Node> mDatas = new ArrayList<Node>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.activity_productnewcategory);
	}

	@Override
	protected void initView() {
		super.initView();
		titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		listview = (RecyclerView) findViewById(R.id.recyclerview);
		leimuEditText = (EditText) findViewById(R.id.leimuEditText);
		findViewById(R.id.searchButton).setOnClickListener(this);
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
		listview.setLayoutManager(new LinearLayoutManager(this));
		getLeimuData();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.searchButton) {
			leimuEditText.getText().toString().trim();
		}
	}

	@Override
	public void OnMessageResponse(int requestCode, String json) {
		if (json != null) {
			// Only request code 1 is handled, matching the single request getLeimuData sends.
			if (requestCode == 1) {
				List<CategoryBean> listbean = httpclient.getGson().fromJson(json, new TypeToken<List<CategoryBean>>() {
				}.getType());
				if (listbean != null) {
					for (int i = 0; i < listbean.size(); i++) {
						CategoryBean categoryBean = listbean.get(i);
						// Top-level categories get "-1" as their parent id. Category ids must be
						// numeric strings, or Integer.valueOf throws NumberFormatException.
						Node node = new Node(Integer.valueOf(categoryBean.getCategory_id()), "-1", categoryBean.getCategory_name());
						mDatas.add(node);
						if (categoryBean.get_child()!=null) {
							// Only three levels are read: top categories, their children and the
							// children's children; any deeper _child lists are not added.
							for (int j = 0; j < categoryBean.get_child().size(); j++) {//第一层子
								CategoryBean.ChildBean childBean = categoryBean.get_child().get(j);
								// A child takes its parent id from its own bean, e.g. a child with
								// parent_id "12" hangs under the node whose id is 12.
								Node node2 = new Node(Integer.valueOf(childBean.getCategory_id()), Integer.valueOf(childBean.getParent_id()), childBean.getCategory_name());
								mDatas.add(node2);
								if (childBean.get_child()!=null) {
									for (int k = 0; k < childBean.get_child().size(); k++) {//第二层子
										CategoryBean.ChildBean childBean2 = childBean.get_child().get(k);
										Node node3 = new Node(Integer.valueOf(childBean2.getCategory_id()), Integer.valueOf(childBean2.getParent_id()), childBean2.getCategory_name());
										mDatas.add(node3);
									}
								}
							}
						}
					}
				}
				// The adapter is built only after the whole list is filled, with 0 and two icon
				// resources passed through to it.
				adapter = new ProductNewCategoryAdapter(listview, this, mDatas, 0,R.mipmap.icon_cate_xia, R.mipmap.icon_cate_right);
				listview.setAdapter(adapter);
				// Called by the adapter for the nodes it treats as last; the result carries the
				// same extras as ProductCategory's.
				adapter.setOnLastNodeClick((id, name) -> {
					Intent intent = new Intent(this, Releases.class);
					intent.putExtra("id", id);
					intent.putExtra("name", name);
					setResult(RESULT_OK, intent);
					finish();

				});
			}

		}
	}

	private void getLeimuData() {
		// A blank BaseBean supplies the request parameters; request code 1 ties the reply to the
		// branch in OnMessageResponse.
		httpclient.httppost(Common.GETALL_LEIMU, httpclient.getCanshuPaixu(new BaseBean()), true, 1);

	}
}
