/*
 * Shows one level of a business's category tree in a list, fetched by POST with the business id
 * and a parent id. The edit callback for a row opens CommodityList for that category. The checked
 * callback opens another instance of this screen for the row's subcategories, but only while the
 * loaded level is below 2. Each response replaces the list contents, records the level from the
 * first item, and switches between the list and an empty-state view.
 */
package com.welvozo.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvozo.app.merchants.adapter.ClassificationAdapter;
import com.welvozo.app.merchants.beans.ClassificationBean;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.Common;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.interfaces.NoticeListener;
import com.welvozo.app.my.view.NoDataView;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class AllCategoriesActivity extends BaseActivity implements BusinessResponse{
    private ClassificationAdapter adapter;
    private List<ClassificationBean.ClassificationDataBean> listData = new ArrayList<>();
    private NoDataView no;
    private TitleBarView titleBarView;
    private ListView listview;
    private OkHttps httpclient;
    private Intent intent;
    /**
     * 0 requests the top level. It is replaced when the launching intent carries a non-empty
     * parent_id.
     */
    private String parent_id = "0";
    /**
     * Level of the loaded categories, taken from the first item of the last response. It stays
     * unchanged when a response has no items.
     */
    private int ceng=0;
    private String businessId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_all_categories);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        listview = (ListView) findViewById(R.id.list_view);
        no = (NoDataView) findViewById(R.id.no);
    }

    @Override
    protected void initData() {
        super.initData();
        intent = getIntent();
        businessId=getIntent().getStringExtra("businessId");
        // Without a business id there is nothing to query, so the screen closes before any
        // listener or request is set up.
        if(businessId==null){
            finish();
            return;
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("parent_id"))) {
            parent_id = intent.getStringExtra("parent_id");
            // The title is set only when a parent_id is passed. The top level keeps the layout's
            // own title.
            titleBarView.setText(intent.getStringExtra("title"));
        }
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                AllCategoriesActivity.this.finish();
            }

            @Override
            public void rightClick() {

            }
        });
        adapter = new ClassificationAdapter(this, listData);
        adapter.setNoticeListener(new NoticeListener() {
            @Override
            public void setEdit(int position) {
                Intent intent = new Intent(AllCategoriesActivity.this, CommodityList.class);
                intent.putExtra("fromActivity", "business_class");
                intent.putExtra("scateId",""+listData.get(position).getCategory_id());
                intent.putExtra("uid",businessId);
                startActivity(intent);
            }

            @Override
            public void setDelete(int position) {

            }

            @Override
            public void setChecked(int position) {
                // Stops drilling down once the shown level reaches 2. Rows at level 0 or 1 open
                // another page; rows at level 2 do nothing here.
                if(ceng<2){
                    intent=new Intent(AllCategoriesActivity.this,AllCategoriesActivity.class);
                    intent.putExtra("parent_id",listData.get(position).getCategory_id());
                    intent.putExtra("title",listData.get(position).getCategory_name());
                    intent.putExtra("businessId",businessId);
                    startActivity(intent);
                }

            }
        });
        listview.setAdapter(adapter);
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
        getData();
    }

    private void setmyVisibilitys(boolean isHave) {
        if (isHave) {
            listview.setVisibility(View.VISIBLE);
            no.setVisibility(View.GONE);
        } else {
            listview.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnMessageResponse(int url, String jo) {
        if (!TextUtils.isEmpty(jo)) {
            // Request code 1 is the category request sent by getData. Other codes are ignored, as
            // are empty bodies.
            if (url == 1) {
                Gson gson = httpclient.getGson();
                ClassificationBean classificationBean = gson.fromJson(jo, new TypeToken<ClassificationBean>() {
                }.getType());
                // listData is the list given to the adapter. It is refilled in place, and the
                // adapter is notified afterwards.
                listData.clear();
                listData.addAll(classificationBean.getData());
                if(listData.size()==0){
                    setmyVisibilitys(false);
                }else{
                    ceng=listData.get(0).getCeng();
                    setmyVisibilitys(true);
                }
                adapter.notifyDataSetChanged();

            }
        }
    }

    private void getData() {
        // Keys and values are paired by index, and tree is always sent as no.
        String[] keys = new String[]{"id", "parent_id", "tree"};
        String[] values = new String[]{businessId, parent_id, "no"};
        // Request code 1 routes the reply to the matching branch in OnMessageResponse.
        httpclient.httppost(Common.SHANGJIAFENLEI, httpclient.getCanshuPaixu(keys, values), true, 1);
    }
}
