/*
 * Fetches a list of SinceBean entries using the address, ids and quantities from the launching
 * intent, and shows them in a list. The response for request code 1 is parsed from JSON; if the
 * list ends up empty, the no-data view replaces it. Tapping an entry returns it as the "data"
 * extra of the activity result and closes the screen. Going back asks for confirmation first.
 */
package com.welvozo.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.mall.adapter.SinceAdapter;
import com.welvozo.app.mall.bean.SinceBean;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.Common;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.my.view.NoDataView;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.TitleBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Since extends BaseActivity implements View.OnClickListener, BusinessResponse {
    private TitleBarView titleBarView;
    private OkHttps httpclient;
    private Intent intent;
    private List<SinceBean> listdata = new ArrayList<>();
    private ListView listview;
    private SinceAdapter adapter;
    private NoDataView no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_since);

    }

    @Override
    protected void initView() {
        super.initView();
        listview = (ListView) findViewById(R.id.listview);
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        no = (NoDataView) findViewById(R.id.no);
    }

    @Override
    protected void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                // Leaving goes through a confirmation dialog, and only Yes closes the screen.
                final MyAlertDialog dialog = new MyAlertDialog(Since.this, getString(R.string.ziti_finish));
                dialog.setonclick(new MyAlertDialog.Onclick() {
                    @Override
                    public void Yes() {
                        dialog.dismiss();
                        finish();
                    }

                    @Override
                    public void No() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

            @Override
            public void rightClick() {

            }
        });
        adapter = new SinceAdapter(Since.this, listdata);
        listview.setAdapter(adapter);
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
        intent = this.getIntent();
        // The list stays visible until a response leaves it with no entries.
        setmyVisibilitys(true);
        getData(intent.getStringExtra("addrid"), intent.getStringExtra("peids"), intent.getStringExtra("nums"), intent.getStringExtra("suid"),
                intent.getStringExtra("duid"));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                intent = new Intent(Since.this, ConfirmOrderNewActivity.class);
                // The entry is cast to Serializable for the extra. This intent serves only as
                // result data for the caller.
                intent.putExtra("data", (Serializable) listdata.get(i));
                setResult(RESULT_OK, intent);
                Since.this.finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void OnMessageResponse(int what, String json) {
        // Only request code 1 with a non-empty body is handled; any other response is ignored.
        if (what == 1 && !TextUtils.isEmpty(json)) {
            List<SinceBean> list = httpclient.getGson().fromJson(json, new TypeToken<List<SinceBean>>() {
            }.getType());
            // Results are appended to listdata, the list given to the adapter, and then the
            // adapter is told to refresh.
            listdata.addAll(list);
            adapter.notifyDataSetChanged();
            // Checked after appending, so the no-data view appears only when both the earlier
            // entries and this response are empty.
            if (listdata.size() == 0) {
                setmyVisibilitys(false);
            }
        }

    }

    private void getData(String addrid, String peids, String nums, String suid, String duid) {
        // Names and values are passed as parallel arrays in matching order. Request code 1 is the
        // code OnMessageResponse checks for.
        httpclient.httppost(Common.SHANGMENZITI, httpclient.getCanshuPaixu(
                new String[]{"addrid", "peids", "nums", "suid", "duid",},
                new String[]{addrid, peids, nums, suid, duid,}), true, 1);

    }

    private void setmyVisibilitys(Boolean state) {
        if (state) {
            no.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
        } else {
            no.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);

        }

    }
}
