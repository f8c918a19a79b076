/*
 * Shows HomeActivityBean entries in a two-column grid inside one mall page row. Every bind builds
 * a fresh GridLayoutManager and MallActivityAdapter, gives the list to the adapter and attaches
 * it, so nothing from an earlier bind is reused.
 */
package com.welvozo.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvozo.app.base.fragment.mall.adapter.MallActivityAdapter;
import com.welvozo.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.welvozo.app.pojo.HomeActivityBean;
import com.welvozo.app.shop.R;

import java.util.List;

public class MallActivityViewHold extends BaseViewHolder<List<HomeActivityBean>> {

    private RecyclerView productsList;
    private MallActivityAdapter mAdapter;

    public MallActivityViewHold(View view) {
        super(view);
        productsList = view.findViewById(R.id.activity_listview);
    }

    public static MallActivityViewHold createInstance(Context context, ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.item_activity, parent, false);
        return new MallActivityViewHold(view);
    }

    @Override
    public void bind(Context mContext, List<HomeActivityBean> entity) {
        // Only null is skipped; an empty list still goes through and installs an adapter with
        // nothing to show.
        if (entity == null) {
            return;
        }
        // Span count 2 puts two items on each grid row, so five entries lay out as rows of 2, 2
        // and 1.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 2);
        productsList.setLayoutManager(mLayoutManager);
        productsList.setNestedScrollingEnabled(true);
        mAdapter = new MallActivityAdapter(mContext);
        mAdapter.bind(entity);
        productsList.setAdapter(mAdapter);
    }
}
