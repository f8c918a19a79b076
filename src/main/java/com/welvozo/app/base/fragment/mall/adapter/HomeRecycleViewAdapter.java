/*
 * Drives a list of mixed layouts in which each ViewDataItem carries its own view type and data.
 * getItemViewType reports the item's viewType, and the list passes that number back to
 * onCreateViewHolder, which asks ViewItemFactory for a matching holder. onBindViewHolder then
 * gives the item's data to that holder's bind.
 */
package com.welvozo.app.base.fragment.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;

import com.welvozo.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.welvozo.app.base.fragment.mall.adapter.base.ViewDataItem;
import com.welvozo.app.base.fragment.mall.adapter.manager.ViewItemFactory;

import java.util.List;

public class HomeRecycleViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final String TAG = "HomeRecycleViewAdapter";

    private List<ViewDataItem> mDatas;
    private Context mContext;

    public HomeRecycleViewAdapter(Context context, List<ViewDataItem> datas) {
        mContext = context;
        mDatas = datas;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d(TAG, "onCreateViewHolder()" + viewType);
        BaseViewHolder viewItem = ViewItemFactory.createViewItem(viewType, mContext, parent,
                viewType);
        return viewItem;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder()" + position);
        ViewDataItem viewDataItem = mDatas.get(position);
        // Only the data reaches the holder, not the item, so each holder type must accept the data
        // its view type carries.
        holder.bind(mContext, viewDataItem.data);
    }

    @Override
    public int getItemViewType(int position) {
        ViewDataItem viewDataItem = mDatas.get(position);
        return viewDataItem.viewType;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
