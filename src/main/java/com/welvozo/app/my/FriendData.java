/*
 * Lets the user pick friends from a list loaded from the server and returns their ids to the
 * calling activity. On start it posts a request tagged 1. OnMessageResponse parses the JSON into
 * MyFansBean items, replaces jsondata with them and builds a fresh adapter. Tapping a row flips
 * that item's selection flag. The title bar's right button joins the selected uids into a
 * comma-separated string and returns it with RESULT_OK. The left button asks for confirmation
 * before leaving without a result.
 */
package com.welvozo.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.R;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.Common;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.my.adapter.FriendDataAdapter;
import com.welvozo.app.my.beans.MyFansBean;
import com.welvozo.app.my.view.MyAlertDialog;
import com.welvozo.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 我的 - 好友数据
 *
 */

public class FriendData extends BaseActivity implements View.OnClickListener, BusinessResponse {

    private TitleBarView titleBarView;
    private Intent intent;
    private ListView listview;

    private OkHttps httpclient;

    /**
     * Starts empty, so the title-bar handlers see size 0 until the response arrives; the response
     * replaces this list object rather than filling it.
     */
    private List<MyFansBean> jsondata = new ArrayList<>();
    private FriendDataAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_frienddata);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
        listview = findViewById(R.id.listview);
    }

    @Override
    protected void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void rightClick() {
                // If the list is non-empty but nothing is selected, id stays empty and the click
                // does nothing, with no toast.
                if (jsondata.size() > 0) {
                    int size = jsondata.size();
                    String id = "";
                    for (int i = 0; i < size; i++) {
                        if (jsondata.get(i).isSelect()) {
                            id = id + jsondata.get(i).getUid() + ",";
                        }

                    }
                    // Each selected uid adds at least two characters, so any selection passes. For
                    // example, uids 5 and 9 build "5,9,", and the trailing comma is cut off to
                    // give "5,9".
                    if (id.length() > 1) {
                        Intent intent = new Intent();
                        // The joined ids go back to the caller under the extra key "data".
                        intent.putExtra("data", id.substring(0, id.length() - 1));
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                } else {
                    toast("请选择！");
                }
            }

            @Override
            public void leftClick() {
                // Confirms discarding the selection: Yes closes the dialog and then the activity,
                // while No only closes the dialog.
                final MyAlertDialog dialog = new MyAlertDialog(FriendData.this, "确认放弃选择联系人?");
                dialog.show();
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

            }
        });

        httpclient = new OkHttps(this);
        // Registers this activity so replies are delivered to OnMessageResponse.
        httpclient.addResponseListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the tapped item's flag and redraws. No header view is added, so position
                // indexes jsondata directly.
                if (jsondata.get(position).isSelect()) {
                    jsondata.get(position).setSelect(false);
                } else {
                    jsondata.get(position).setSelect(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
        // Tag 1 is how OnMessageResponse recognises the reply to this friend-list request.
        httpclient.httppost(Common.MYHAOYOU, httpclient.getCanshuPaixu(), true, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }

    @Override
    public void OnMessageResponse(int url, String jo) {
        if (url == 1) {
            // A null body leaves the current list and adapter unchanged.
            if (jo != null) {
                jsondata = httpclient.getGson().fromJson(jo, new TypeToken<List<MyFansBean>>() {
                }.getType());
                if (jsondata.size() > 0) {
                    // A new adapter is needed because jsondata now points to a different list
                    // object from the one any earlier adapter was given.
                    adapter = new FriendDataAdapter(this, jsondata);
                    listview.setAdapter(adapter);
                } else {
                    toast("您还没有好友！");
                }
            }

        }

    }
}
