/*
 * Shows the user's saved addresses. After the base class calls initView and initData, getdata asks
 * DataRepository.getAdrList for the list while a progress dialog is shown, and its callback
 * refills the shared data list that AddressAdapter displays. Either the list or the "no data" view
 * is made visible, depending on whether that list is empty. The add button opens NewAddress, and a
 * notice delivered to succeed with mType 2 reloads the list.
 */
package com.welvozo.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.welvozo.app.R;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.model.DataRepository;
import com.welvozo.app.my.adapter.AddressAdapter;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.TitleBarView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Address extends BaseActivity implements View.OnClickListener {

    private TitleBarView titleBarView;
    private ListView listview;
    private Intent intent;
    private MyProgressDialog Progress;
    private View emptyView;
    private AddressAdapter adapter;
    /**
     * The adapter is built on this same list object, so the list must be changed in place with
     * clear and addAll and never replaced, or the adapter would keep showing the old rows.
     */
    private List<com.welvozo.app.pojo.Address> data = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_address);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = findViewById(R.id.title_bar);
        findViewById(R.id.xinzeng).setOnClickListener(this);
        listview = findViewById(R.id.listview);
        emptyView = findViewById(R.id.nodata);
        Progress = new MyProgressDialog(this, getResources().getString(R.string.hold_on));
    }

    @Override
    protected void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });
        getdata();
        adapter = new AddressAdapter(this, data);

        // The adapter shares the data list, so after a delete its size already reflects the
        // removal; deleting the last address leaves size 0, which shows the empty view.
        adapter.setDelListener(() -> {
            if (data.size() == 0){
                emptyView.setVisibility(View.VISIBLE);
                listview.setVisibility(View.GONE);
            }else {
                emptyView.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
            }
        });


        listview.setAdapter(adapter);
    }


    @Override
    public void succeed(Object o) {
        // Only an RxNotice whose mType is 2 triggers a reload; every other object passed here is
        // ignored.
        if (o instanceof RxNotice){
            if (((RxNotice) o).mType == 2){
                getdata();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.xinzeng){
            intent = new Intent(this, NewAddress.class);
            startActivity(intent);
        }
    }

    private void showError(String info) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }

    private void getdata(){
        
        // The callback clears the rows first so that a failed, empty or null response leaves
        // nothing stale, then copies the data back only on success with a non-empty list. A
        // failure shows the server's info text. A null result only dismisses the dialog, leaving
        // the list cleared and the visibility unchanged.
        Consumer<Result> consumer = result -> {
            Progress.dismiss();
            data.clear();
            adapter.notifyDataSetChanged();

            if (result != null) {
                if (result.isSuccess()) {
                    if (result.getData() != null && ((List) result.getData()).size() > 0){
                        data.clear();
                        data.addAll((Collection) result.getData());
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    showError(result.getInfo());
                }
                if (data.size() == 0){
                    emptyView.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                }else {
                    emptyView.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                }
            }
        };
        // The dialog is shown before the request and closed by the callback's dismiss.
        Progress.show();
        DataRepository.getInstance().getAdrList(consumer);

    }
}
