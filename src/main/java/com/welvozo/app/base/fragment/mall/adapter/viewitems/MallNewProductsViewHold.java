/*
 * Shows a horizontal list of ProductEntity items under a heading that carries the count from
 * getNum(), and hides the whole body when there is nothing to show. The adapter is created on the
 * first non-empty bind over the holder's own list; later binds only refill that list and notify.
 * Every bind also sets a click on the heading that opens CommodityList with a fixed filter.
 */
package com.welvozo.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvozo.app.base.fragment.mall.adapter.MallTodayNewGoodsAdapter;
import com.welvozo.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.welvozo.app.base.fragment.mall.adapter.bean.BaseMallNewProductBean;
import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.mall.CommodityList;
import com.welvozo.app.shop.R;

import java.util.ArrayList;
import java.util.List;

public class MallNewProductsViewHold extends BaseViewHolder<BaseMallNewProductBean> {

    private static final String TAG = "MallNewProductsViewHold";
    private View viewBody;
    private RecyclerView productsList;
    private MallTodayNewGoodsAdapter mAdapter;
    /**
     * The same instance is used on every bind and is cleared and refilled rather than replaced,
     * because the adapter was handed this reference when it was created.
     */
    private List<ProductEntity> mDatas = new ArrayList<>();
    private TextView mallNewProductNum;

    public MallNewProductsViewHold(View view) {
        super(view);
        productsList = view.findViewById(R.id.newproduct_list);
        mallNewProductNum = view.findViewById(R.id.mall_new_num);
        viewBody = view.findViewById(R.id.body);
    }

    public static MallNewProductsViewHold createInstance(Context context, ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.mall_new_product, parent, false);
        return new MallNewProductsViewHold(view);
    }

    @Override
    public void bind(Context mContext, BaseMallNewProductBean mListBeans) {
        // Stored in the inherited field so the click listener below can start an activity from it.
        this.mContext = mContext;
        // A null bean, a null list and an empty list all set the body to GONE and stop, so neither
        // the heading nor its listener is updated.
        if (mListBeans == null || mListBeans.getList() == null || mListBeans.getList().size() < 1) {
            viewBody.setVisibility(View.GONE);
            return;
        }
        Log.d(TAG, "bind()" + mListBeans.getList().size() + mListBeans.getNum());
        viewBody.setVisibility(View.VISIBLE);
        // The heading is the count placed between two string resources: a count of 12 gives the
        // first resource, then 12, then the second.
        mallNewProductNum.setText(mContext.getString(R.string.shop_string_30) + mListBeans.getNum() + mContext.getString(R.string.shop_string_31));
        mDatas.clear();
        mDatas.addAll(mListBeans.getList());
        if (mAdapter == null) {
            mAdapter = new MallTodayNewGoodsAdapter(mContext);
            mAdapter.bind(mDatas);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            productsList.setLayoutManager(mLayoutManager);
            productsList.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // Replaces the listener on every bind. The intent carries fromActivity set to productlists
        // and a fixed JSON params string for CommodityList.
        mallNewProductNum.setOnClickListener(view -> {
            Intent intent = new Intent(this.mContext, CommodityList.class);
            intent.putExtra("fromActivity", "productlists");
            intent.putExtra("params", "{\"recommend\":\"4\",\"product_date\":\"today\"}");
            this.mContext.startActivity(intent);
        });
    }
}
