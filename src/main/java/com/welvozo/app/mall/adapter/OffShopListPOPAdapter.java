/*
 * Shows industry categories in a pop-up list, one row per IndustryBean with its name and a check
 * icon. bindData only replaces the list reference and does not call notifyDataSetChanged, so the
 * list view refreshes only when the caller notifies it.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvozo.app.offlineshop.bean.IndustryBean;
import com.welvozo.app.shop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺二级类列表
 */

public class OffShopListPOPAdapter extends BaseAdapter {
    /**
     * Starts empty so getCount returns 0 before bindData is called; passing null to bindData would
     * make getCount throw.
     */
    private List<IndustryBean> list = new ArrayList<>();
    private Context context;

    public OffShopListPOPAdapter(Context context) {
        super();
        this.context = context;
    }

    public void bindData(List<IndustryBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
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
        ViewHolder viewHolder;
        // The holder is built only when a row is inflated and then kept in the tag, so recycled
        // rows reuse their found views.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.shoplistpop_item, viewGroup, false);
            viewHolder.dianpu = (LinearLayout) view.findViewById(R.id.dianpu);

            viewHolder.shoplistpopItemName = (TextView) view.findViewById(R.id.shoplistpop_item_name);
            viewHolder.shoplistpopItemImg = (ImageView) view.findViewById(R.id.choose_img);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // A chose value of 0 hides the icon with INVISIBLE, which keeps its space so names stay
        // aligned; any other value shows it. Both branches set visibility because a recycled row
        // may still carry the previous row's state.
        if (list.get(i).getChose() == 0) {
            viewHolder.shoplistpopItemImg.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.shoplistpopItemImg.setVisibility(View.VISIBLE);
        }

        viewHolder.shoplistpopItemName.setText(list.get(i).getCategory_name());
        return view;
    }


    private class ViewHolder {
        private TextView shoplistpopItemName;//分类名称
        private ImageView shoplistpopItemImg;//是否选中icon
        private LinearLayout dianpu;
    }

}
