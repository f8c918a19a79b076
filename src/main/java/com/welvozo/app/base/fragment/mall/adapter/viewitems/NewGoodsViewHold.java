/*
 * Shows new products in a horizontal RecyclerView through a NewGoodsAdapter and wires a "more"
 * link that opens CommodityList. The constructor looks up both views. bind creates the layout
 * manager and adapter once, and afterwards rebinds the same adapter with each new list.
 */
package com.welvozo.app.base.fragment.mall.adapter.viewitems;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvozo.app.base.fragment.mall.NewGoodsAdapter;
import com.welvozo.app.base.fragment.mall.adapter.base.BaseViewHolder;
import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.mall.CommodityList;
import com.welvozo.app.shop.R;

import java.util.List;

public class NewGoodsViewHold extends BaseViewHolder<List<ProductEntity>> {
    private static final String TAG = "NewGoodsViewHold";

    private RecyclerView mRecyclerView;
    private TextView mMore;
    private NewGoodsAdapter mAdapter;

    public static NewGoodsViewHold createInstance(Context context, ViewGroup parent, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.newgoods_view_item, parent, false);
        return new NewGoodsViewHold(view);
    }

    @Override
    public void bind(Context context, List<ProductEntity> data) {
        // A null list returns before anything is set up, so the more link also has no click
        // handler until a non-null bind.
        if (data == null) {
            return;
        }
        // The layout manager and adapter are set up only on the first non-null bind; later binds
        // hand the adapter the new list and notify.
        if (mAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mAdapter = new NewGoodsAdapter(context);
            mAdapter.bind(data);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.bind(data);
            // The notify goes through the RecyclerView's current adapter, which is the mAdapter
            // set on the first bind.
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
        // The click listener is replaced on every bind, so it always captures the latest context.
        mMore.setOnClickListener(v -> {
            Intent intent = new Intent(context, CommodityList.class);
            // The extras pass a source tag and a JSON filter string to CommodityList, both fixed
            // here.
            intent.putExtra("fromActivity", "productlists");
            intent.putExtra("params", "{\"recommend\":\"4\"}");
            context.startActivity(intent);
        });
    }

    public NewGoodsViewHold(View itemView) {
        super(itemView);
        mRecyclerView = (RecyclerView) itemView.findViewById(R.id.news_goodslist);
        mMore = (TextView) itemView.findViewById(R.id.news_goods_more);
    }


}
