/*
 * Product grid screen whose query comes from the "type" intent extra, parsed into a sorted map and
 * handed to GridViewDataPresenter. Pull-down refresh reloads page one and pull-up loads the next
 * page. The presenter answers through showData or showError, which bind the adapter and end both
 * the refresh and load-more indicators. The presenter is released in onDestroy.
 */
package com.welvozo.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.GridView;

import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.mall.adapter.GridView_DataAdapter;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * GridView数据列表
 */

public class GridView_Data extends BaseActivity implements GridViewDataContract.View {
    private Intent intent;
    private PullToRefreshLayout ptrl;
    private GridViewDataContract.Presenter mPresenter;
    private List<String> data = new ArrayList<>();
    private GridView_DataAdapter adapter;
    private TitleBarView titleBarView;
    private String titlestr;
    private GridView gridview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_gridviewdata);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) this.findViewById(R.id.title_bar);
        ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        gridview = (GridView) findViewById(R.id.content_view);
    }

    @Override
    protected void initData() {
        super.initData();
        intent = getIntent();
        titleBarView.setText(intent.getStringExtra("title"));
        // 参数格式：key1:value1;key2:value2
        String type = intent.getStringExtra("type");
        // A TreeMap keeps keys sorted, so the map's text form, which the presenter uses as a cache
        // key, is the same for the same parameters given in any order.
        Map<String, Object> map = new TreeMap<String, Object>();
        if (!TextUtils.isEmpty(type)) {
            String[] ss = type.split(";");
            for (int i = 0; i < ss.length; i++) {
                // Pairs without a colon are skipped, and only the text before a second colon is
                // kept, e.g. "cat:3;sort:price:asc;x" gives {cat=3, sort=price}.
                String[] sss = ss[i].split(":");
                if (sss.length > 1) {
                    map.put(sss[0], sss[1]);
                }
            }
        }
        mPresenter = new GridViewDataPresenter(this, this, map);
        //title bar
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                GridView_Data.this.finish();
            }

            @Override
            public void rightClick() {
            }
        });
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                mPresenter.loadProducts();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                mPresenter.loadMoreProducts();
            }
        });
        adapter = new GridView_DataAdapter(this);
        gridview.setAdapter(adapter);

        // Called last because it may call showData synchronously with cached data, which needs the
        // adapter set above.
        mPresenter.subscribe();
    }

    @Override
    public void showError() {
        // 1：失败
        ptrl.refreshFinish(1);
        ptrl.loadmoreFinish(1);
    }

    @Override
    public void showData(List<ProductEntity> techs) {
        if ((techs != null)) {
            adapter.bindData(techs);
        }
        // Notifies the adapter and ends the indicators even when techs is null.
        adapter.notifyDataSetChanged();
        // 0：成功
        ptrl.refreshFinish(0);
        ptrl.loadmoreFinish(0);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Detaches the view and disposes pending requests before the activity is torn down.
            mPresenter.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void setPresenter(GridViewDataContract.Presenter presenter) {

    }
}
