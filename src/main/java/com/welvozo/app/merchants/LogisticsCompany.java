/*
 * Shows a list of eight strings, "0" to "7", built locally with no network request; the title
 * bar's left button closes the screen.
 */
package com.welvozo.app.merchants;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.merchants.adapter.LogisticsCompanyAdapter;
import com.welvozo.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流公司
 */
public class LogisticsCompany extends BaseActivity implements View.OnClickListener {
    private ListView listview;
    private LogisticsCompanyAdapter adapter;
    /**
     * Handed to the adapter as its data; getdata appends to it, so each further call would add
     * eight more entries.
     */
    private List<String> data = new ArrayList<String>();
    private TitleBarView titleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_logisticscompany);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        listview = (ListView) findViewById(R.id.listview);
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
                    public void rightClick() {
                    }
                });
        // The list is filled before the adapter is created and bound, so the adapter has all eight
        // entries from the start.
        getdata();
        adapter = new LogisticsCompanyAdapter(this, data);
        listview.setAdapter(adapter);
    }

    private void getdata() {
        // Each index becomes its decimal string.
        for (int i = 0; i < 8; i++) {
            data.add(i + "");
        }
    }

    @Override
    public void onClick(View v) {
    }

}
