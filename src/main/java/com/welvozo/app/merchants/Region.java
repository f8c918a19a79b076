/*
 * Lets the user tick provinces in a multi-choice list and returns them as a result. initData binds
 * the adapter to labels and requests the regions. OnMessageResponse flattens each region's
 * provinces into two parallel lists, provinces and labels, so row i of the list, labels[i] and
 * provinces[i] always describe the same province. When OK is pressed, the checked rows are read
 * back by index and turned into the two result extras.
 */
package com.welvozo.app.merchants;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.merchants.shophttp.Common;
import com.welvozo.app.model.net.okhttps.BusinessResponse;
import com.welvozo.app.model.net.okhttps.OkHttps;
import com.welvozo.app.ui.view.TitleBarView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the provinces a freight rule applies to, from the regions of supply/freight/GetRegion.
 * Returns "name": the chosen provinces as a JSON object {code: name} and "uiname": their names
 * joined with ",".
 */
public class Region extends BaseActivity implements View.OnClickListener, BusinessResponse {
    private ListView listview;
    private OkHttps httpclient;
    private final List<Province> provinces = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    /** One region of the answer with its provinces. */
    static class Area {
        String name;
        List<Province> province;
    }

    static class Province {
        String code;
        String name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_region);
    }

    @Override
    protected void initView() {
        super.initView();
        ((TitleBarView) findViewById(R.id.title_bar)).setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
        listview = findViewById(R.id.listview);
        // Multiple-choice mode lets isItemChecked report each row on its own when OK is pressed.
        listview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        findViewById(R.id.okButton).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels);
        listview.setAdapter(adapter);
        httpclient = new OkHttps(this);
        httpclient.addResponseListener(this);
        httpclient.httppost(Common.GETDAQU, httpclient.getCanshuPaixu(), true, 1);
    }

    @Override
    public void OnMessageResponse(int what, String json) {
        // Only request code 1 is handled, and a null reply leaves the current rows in place.
        if (json == null || what != 1) {
            return;
        }
        List<Area> areas = httpclient.getGson().fromJson(json, new TypeToken<List<Area>>() {
        }.getType());
        provinces.clear();
        labels.clear();
        if (areas != null) {
            for (Area area : areas) {
                // A region without a province list adds no rows.
                if (area.province == null) {
                    continue;
                }
                for (Province p : area.province) {
                    provinces.add(p);
                    // Each row shows the region and the province name. For example, region East
                    // with provinces p1 Shanghai and p2 Jiangsu gives the rows "East · Shanghai"
                    // and "East · Jiangsu".
                    labels.add(area.name + " · " + p.name);
                }
            }
        }
        // Called once, after both lists are rebuilt, so the view never sees them out of step.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.okButton) {
            return;
        }
        JSONObject chosen = new JSONObject();
        List<String> names = new ArrayList<>();
        try {
            for (int i = 0; i < provinces.size(); i++) {
                if (listview.isItemChecked(i)) {
                    // Checking both example rows gives name {"p1":"Shanghai","p2":"Jiangsu"} and
                    // uiname "Shanghai,Jiangsu". A code seen twice keeps one key with the later
                    // name, while names lists both. A null code makes put throw, which ends the
                    // loop and keeps only the rows before it.
                    chosen.put(provinces.get(i).code, provinces.get(i).name);
                    names.add(provinces.get(i).name);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With no row checked, the screen stays open and sets no result.
        if (names.isEmpty()) {
            toast(getString(R.string.region_choose));
            return;
        }
        Intent data = new Intent();
        data.putExtra("name", chosen.toString());
        data.putExtra("uiname", TextUtils.join(",", names));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (httpclient != null) {
            httpclient.removeResponseListener(this);
        }
    }
}
