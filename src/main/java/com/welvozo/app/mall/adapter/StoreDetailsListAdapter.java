/*
 * Lists a store's product categories as sections, each with a title, a link to the full category
 * and a nested grid of its products. getView fills the header from a SupplyProductBean and passes
 * the bean's product array to a new StoreDetailsAdapter for that section's grid. The store uid
 * given at construction is shared by every section's link.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.mall.CommodityList;
import com.welvozo.app.mall.bean.SupplyProductBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class StoreDetailsListAdapter extends BaseAdapter {

    /**
     * Kept as passed; a null list makes getCount report no sections.
     */
    private List<SupplyProductBean> list = new ArrayList<>();
    private Context context;
    private String uid;

    public StoreDetailsListAdapter(Context context, List<SupplyProductBean> list, String uid) {
        this.list = list;
        this.uid = uid;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_supplyproduct,
                viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final SupplyProductBean mBean = list.get(i);
        holder.classTitle.setText(mBean.getName());
        // Rebuilt on each bind so it captures the bean now at this position. It opens
        // CommodityList with the store uid, the fixed fromActivity value "business_class" and the
        // category id converted to a string.
        holder.newsGoodsMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CommodityList.class);
                intent.putExtra("fromActivity", "business_class");
                intent.putExtra("uid", uid);
                intent.putExtra("scateId", mBean.getId() + "");
                context.startActivity(intent);
            }
        });
        // A fresh grid adapter is made on every getView call, including for recycled rows. A null
        // product array gives an empty grid, because StoreDetailsAdapter.getCount returns 0 for
        // null.
        StoreDetailsAdapter adapter = new StoreDetailsAdapter(context, mBean
            .getProduct_arr());
        holder.gridview.setAdapter(adapter);
        return view;
    }

    class ViewHolder {
        @BindView(R.id.class_title) TextView classTitle;
        @BindView(R.id.news_goods_more) TextView newsGoodsMore;
        @BindView(R.id.gridview) NoScrollGridView gridview;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }
}
