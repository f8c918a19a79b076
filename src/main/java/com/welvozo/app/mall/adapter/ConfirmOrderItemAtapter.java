/*
 * Builds the rows of a plain product list on the order confirmation screen, one row per product
 * bean, showing its image, name, spec, quantity and price. getView inflates a row layout only when
 * the list gives no recycled row, and caches the looked-up child views in a ViewHolder kept as the
 * row's tag, so recycled rows skip the findViewById calls.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.mall.bean.ConfirmOrderBean_list_products_product_list;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderItemAtapter extends BaseAdapter {
    private List<ConfirmOrderBean_list_products_product_list> list = new ArrayList<ConfirmOrderBean_list_products_product_list>();
    private Context context;
    private Intent intent;

    /**
     * The given list replaces the empty default and is read directly by every other method, so it
     * must not be null.
     */
    public ConfirmOrderItemAtapter(Context context, List<ConfirmOrderBean_list_products_product_list> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means no row can be reused, so a new row is inflated and its holder
        // attached. Otherwise the holder stored by an earlier call is read back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.confirmorder_item_item, parent, false);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.img);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.shuxing = (TextView) convertView.findViewById(R.id.shuxing);
            viewHolder.sum = (TextView) convertView.findViewById(R.id.sum);
            viewHolder.money = (TextView) convertView.findViewById(R.id.money);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ConfirmOrderBean_list_products_product_list bean = list.get(position);
        GlideUtil.showImg(context, bean.getImage(), viewHolder.img);
        viewHolder.title.setText(bean.getProduct_name());
        viewHolder.shuxing.setText(bean.getSpec_name());
        // Quantity is shown with an "x" prefix, e.g. a total of 3 reads "x3".
        viewHolder.sum.setText("x" + bean.getTotal_num());
        // The currency symbol and the sell price are joined with no space between them.
        viewHolder.money.setText(bean.getSymbol_price() + bean.getSell_price());
        return convertView;
    }

    private  class ViewHolder {
        private TextView sum;
        private TextView money;
        private ImageView img;
        private TextView title;
        private TextView shuxing;
    }
}
