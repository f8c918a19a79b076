/*
 * Shows the user's delivery addresses in a list and returns the tapped one's id to the caller as
 * the "id" extra with RESULT_OK. getdata loads the list through CommonDataRepository at three
 * points: on start, when the address screen opened from the title bar's right button returns, and
 * when succeed receives an RxNotice of type 2. The callback, the item listener and the adapter all
 * share the one data list. It is only cleared and refilled in place, never replaced, so a position
 * from the list view indexes straight into it.
 */
package com.welvozo.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.mall.adapter.ChoiceAddressAdapter;
import com.welvozo.app.model.CommonDataRepository;
import com.welvozo.app.my.RxNotice;
import com.welvozo.app.pojo.Address;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.TitleBarView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ChoiceAddress extends BaseActivity {

    private ListView listview;
    private ChoiceAddressAdapter adapter;
    private TitleBarView titleBarView;
    private List<Address> data = new ArrayList<>();
    private View emptyView;
    private MyProgressDialog Progress;
    private Intent intent;
    /**
     * Extra read from the launching intent; its value is kept in addId and handed to the adapter.
     */
    public static final String KEY_ADDRESS_ID = "selectAddressID";
    private String addId;
    /**
     * Request code for the address screen opened from the title bar; onActivityResult reloads only
     * when a result comes back with this code, 1.
     */
    private final int TAKE_PICTURES = 1;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        addId = getIntent().getStringExtra(KEY_ADDRESS_ID);
        setView(R.layout.activity_choiceaddress);
    }


    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        listview = (ListView) findViewById(R.id.listview);
        emptyView = (View) findViewById(R.id.nodata);
        Progress = new MyProgressDialog(this, getResources().getString(R.string.hold_on));
    }


    @Override
    protected void initData() {
        super.initData();
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                // With no addresses, backing out still returns RESULT_OK with an empty "id", so
                // the caller can tell the list was empty; when addresses exist, no result is set
                // here before finishing.
                if (data.size() == 0) {
                    intent = new Intent();
                    intent.putExtra("id", "");
                    ChoiceAddress.this.setResult(RESULT_OK, intent);
                }
                finish();
            }

            @Override
            public void rightClick() {
                intent = ActivityRouter.getIntent(ChoiceAddress.this, "com.welvozo.app.my.Address");
                startActivityForResult(intent, TAKE_PICTURES);
            }
        });

        getdata();
        adapter = new ChoiceAddressAdapter(ChoiceAddress.this, data,addId);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                intent = new Intent();
                // position indexes data directly because the adapter was built on this same list
                // object, which getdata refills in place.
                intent.putExtra("id", data.get(position).getId());
                ChoiceAddress.this.setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == TAKE_PICTURES){
            getdata();
        }
    }

    @Override
    public void succeed(Object arg0) {
        if (arg0 instanceof RxNotice) {
            RxNotice rxNotice = (RxNotice) arg0;
            // Only notices of type 2 trigger a reload; other notice types and other objects passed
            // in are ignored.
            if (rxNotice.mType == 2) {
                getdata();
            }
        }
    }
    /****
     * 显示错误的提示信息
     **/
    private void showError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    /***
     * 获取收货地址列表
     ***/
    private void getdata() {
        Consumer<Result<List<Address>>> callback = result -> {
            Progress.dismiss();

            // Clearing before the checks means a failed or empty response leaves the list empty
            // and shows the empty view.
            // A null result leaves both views as they were.
            if (result != null) {
                data.clear();
                adapter.notifyDataSetChanged();
                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        if (result.getData().size() > 0) {

                            data.clear();
                            data.addAll(result.getData());
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    showError(result.getInfo());
                }
                // For example, a success with a null or zero-length payload leaves data empty and
                // swaps in the empty view, while a success with three addresses hides it and shows
                // the list.
                if (data.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                }
            }
        };

        // The dialog shown here is dismissed first thing in the callback, whatever the outcome.
        Progress.show();
        CommonDataRepository.getInstance().getAdrList(callback);
    }
}
