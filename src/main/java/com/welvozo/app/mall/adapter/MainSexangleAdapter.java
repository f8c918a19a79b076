/*
 * Shows a product's spec values as option cells, each a TextView with its value name. The
 * background marks whether the value is chosen.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvozo.app.mall.bean.ProductSpecBean;
import com.welvozo.app.shop.R;

import java.util.List;

public class MainSexangleAdapter extends CustomAdapter {
    private Context con;
    private LayoutInflater inflater;
    /**
     * The adapter reads the caller's list, so changes to ischoose show on the next getView.
     */
    private List<ProductSpecBean.SpecValueBean> list;

    public MainSexangleAdapter(Context con, List<ProductSpecBean.SpecValueBean> list) {
        this.con = con;
        this.list = list;
        inflater = LayoutInflater.from(con);
    }

    public class ViewHolder {
        public TextView tv;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position index, not the spec bean; callers needing the bean must read the
        // list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {

        ViewHolder holder;

        if (view == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the layout's root layout_* attributes are not applied.
            view = inflater.inflate(R.layout.adapter_sexangle_item_style, null);
            holder.tv = (TextView) view.findViewById(R.id.adapter_text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Only ischoose equal to 1 gets the selected background; any other value gets the plain
        // one.
        if (list.get(position).getIschoose() == 1) {
            holder.tv.setBackgroundResource(R.drawable.xuanze_select_bg);
        } else {
            holder.tv.setBackgroundResource(R.drawable.xuanze_bg);
        }

        String item = list.get(position).getSpec_value_name();

        holder.tv.setText(item);
        return view;
    }

}
