/*
 * Shows each BusinessColumnBeans entry as a row with an icon, title and sum, reusing inflated
 * views through a ViewHolder kept in the view tag. getView only reads the beans, and the adapter
 * adds no click handling and makes no list changes.
 */
package com.welvozo.app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvozo.app.merchants.R;
import com.welvozo.app.merchants.beans.BusinessColumnBeans;

import java.util.List;

public class BusinessAdapter extends BaseAdapter {

    private List<BusinessColumnBeans> list;
    private Context context;

    public BusinessAdapter(Context context, List<BusinessColumnBeans> list) {
        this.list = list;
        this.context = context;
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
        // Positions serve as ids, so an id follows the row's place, not the bean.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.business_item, viewGroup, false);
            viewHolder.img = view.findViewById(R.id.img);
            viewHolder.title = view.findViewById(R.id.title);
            viewHolder.sum = view.findViewById(R.id.sum);
            view.setTag(viewHolder);
        } else {
            // A recycled view brings back its holder, and all three views are rebound below, so no
            // earlier row's content remains.
            viewHolder = (ViewHolder) view.getTag();
        }
        BusinessColumnBeans bean = list.get(i);
        viewHolder.title.setText(bean.getTitle());
        // getImg is used as a drawable resource id.
        viewHolder.img.setImageResource(bean.getImg());
        viewHolder.sum.setText(bean.getSum());
        return view;
    }

    private class ViewHolder {
        private ImageView img;
        private TextView title;
        private TextView sum;
    }
}
