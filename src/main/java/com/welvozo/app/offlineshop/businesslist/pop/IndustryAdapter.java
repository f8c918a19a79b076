/*
 * Feeds the left-hand industry list of AllIndustryPopWindow: one row per AllIndustryBean, showing
 * its name, with colors chosen by its choose flag. The list from bindData is kept by reference, so
 * flag changes made by the popup show up once it calls notifyDataSetChanged.
 */
package com.welvozo.app.offlineshop.businesslist.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvozo.app.offlineshop.bean.AllIndustryBean;
import com.welvozo.app.shop.R;

import java.util.ArrayList;
import java.util.List;

public class IndustryAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty so getCount returns 0 before bindData is called.
     */
    private List<AllIndustryBean> list = new ArrayList<>();
    public IndustryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the given list itself rather than a copy.
     */
    public void bindData(List<AllIndustryBean> le) {
        list = le;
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
        // The position doubles as the row id; rows carry no stable id of their own here.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates and looks up child views only for a new row view; recycled views reuse the
        // holder kept in their tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.shoplistpop_item, parent, false);
            viewHolder.dianpu = (LinearLayout) convertView
                    .findViewById(R.id.dianpu);
            viewHolder.shoplistpopItemName = (TextView) convertView
                    .findViewById(R.id.shoplistpop_item_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Flag 0 gives the top-background color with the default text color; any other value gives
        // the background color with the stress text color. Both branches set both colors, so a
        // recycled view never keeps the previous row's look.
        if (list.get(position).getChoose() == 0) {
            viewHolder.shoplistpopItemName.setBackgroundColor(context
                    .getResources().getColor(R.color.default_top_background_color));
            viewHolder.shoplistpopItemName.setTextColor(context.getResources()
                    .getColor(R.color.default_text_color));

        } else {
            viewHolder.shoplistpopItemName.setBackgroundColor(context
                    .getResources().getColor(R.color.default_background_color));
            viewHolder.shoplistpopItemName.setTextColor(context.getResources()
                    .getColor(R.color.default_stress_color));

        }
        viewHolder.shoplistpopItemName.setText(list.get(position).getName());
        return convertView;
    }

    private class ViewHolder {
        private LinearLayout dianpu;
        private TextView shoplistpopItemName;
    }
}
