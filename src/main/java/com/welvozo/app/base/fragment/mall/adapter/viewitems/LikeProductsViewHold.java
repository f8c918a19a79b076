/*
 * Shows a list of MallDataListBean items in a non-scrolling list inside one mall page row.
 * createInstance inflates the row layout and wraps it in a holder, and bind copies the given beans
 * into the holder's own list. On first use bind builds a ShoppingGridViewAdapter over that list;
 * after that it only asks the existing adapter to redraw.
 */
package com.welvozo.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvozo.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.welvozo.app.mall.adapter.ShoppingGridViewAdapter;
import com.welvozo.app.mall.bean.MallDataListBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class LikeProductsViewHold extends BaseViewHolder<List<MallDataListBean>> {

    private static final String TAG = "LikeProductsViewHold";
    private NoScrollListView productsList;
    private ShoppingGridViewAdapter mAdapter;
    /**
     * The adapter is built with this list instance, so later binds clear and refill this same list
     * rather than replacing it, and the adapter is only notified, not rebuilt.
     */
    private List<MallDataListBean> mDatas = new ArrayList<>();

    public LikeProductsViewHold(View view) {
        super(view);
        productsList = view.findViewById(R.id.products_list);
    }

    public static LikeProductsViewHold createInstance(Context context, ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.likeproducts_view_item, parent, false);
        return new LikeProductsViewHold(view);
    }


    @Override
    public void bind(Context mContext, List<MallDataListBean> mListBeans) {
        Log.d(TAG, "bind()" + mListBeans);
        // A null or empty list returns before mDatas is touched, which leaves the previously bound
        // items on screen.
        if (mListBeans == null || mListBeans.size() == 0)
            return;
        Log.d(TAG, "to bind()" + mListBeans.size());
        mDatas.clear();
        mDatas.addAll(mListBeans);
        if (mAdapter == null) {
            mAdapter = new ShoppingGridViewAdapter(mContext, mDatas);
            productsList.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }
}
