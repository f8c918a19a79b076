/*
 * Lists SinceBean entries as rows of name, full address and phone. getView inflates since_item
 * only when no recycled view is given. It keeps the three text views in a tagged ViewHolder and
 * fills them from the bean at that position.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.mall.bean.SinceBean;
import com.welvozo.app.shop.R;

import java.util.List;

public class SinceAdapter extends BaseAdapter {
    private Context context ;
    private List<SinceBean> list;
    public SinceAdapter(Context context,List<SinceBean> list){
        this.list =list;
        this.context =context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.since_item, parent, false);
            holder.nameTextView = (TextView) convertView
                    .findViewById(R.id.nameTextView);
            holder.dizhiTextView = (TextView) convertView
                    .findViewById(R.id.dizhiTextView);
            holder.mobileTextView = (TextView) convertView
                    .findViewById(R.id.mobileTextView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SinceBean sinceBean = list.get(position);
        holder.nameTextView.setText(sinceBean.getName());

        // The address text is the R.string.address label followed by province, city, county, town
        // and street address joined with hyphens. For example, A, B, C, D and E give the label
        // then A-B-C-D-E, and a null part shows as the word null.
        holder.dizhiTextView.setText(context.getString(R.string.address)+sinceBean.getProvince()+"-"+sinceBean.getCity()
                +"-"+sinceBean.getCounty()+"-"+sinceBean.getTown()+"-"+sinceBean.getAddress());
        // The phone number follows the R.string.mall_96 label directly.
        holder.mobileTextView.setText(context.getString(R.string.mall_96)+sinceBean.getMobile());
        return convertView;
    }

    private class ViewHolder {
        private TextView nameTextView,dizhiTextView,mobileTextView;
    }

}
