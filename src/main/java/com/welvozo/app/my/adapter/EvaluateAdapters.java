/*
 * Shows the products of an Order as a single-choice list, each row with a radio button, name,
 * price and image. The checked row is held only in the select index, not in the radio buttons.
 * getView sets every radio from that index each time a row is bound. A tap on a row only reports
 * its position through NoticeListener.setChecked. For the check to move, the host must call
 * setSelect and redraw the list.
 */
package com.welvozo.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.welvozo.app.my.interfaces.NoticeListener;
import com.welvozo.app.pojo.Order;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.GlideUtil;

import java.util.List;

/**
 * 描述：选择评论
 */
public class EvaluateAdapters extends BaseAdapter {

    private Context context;

    private List<Order.OrderProduct> list;

    /**
     * Index of the checked row. The default 0 checks the first row, and an index outside the list
     * leaves no row checked.
     */
    private int select = 0;

    private NoticeListener notice;

    public EvaluateAdapters(Context context, List<Order.OrderProduct> list) {
        this.list = list;
        this.context = context;
    }

    public void setNotice(NoticeListener notice) {
        this.notice = notice;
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

    /**
     * Only stores the index and does not redraw. Rows pick up the new value when they are next
     * bound.
     */
    public void setSelect(int select) {
        this.select = select;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.evaluate_item, parent, false);
            holder.item = convertView.findViewById(R.id.item);
            holder.radioButton = convertView.findViewById(R.id.radioButton);
            holder.name = convertView.findViewById(R.id.name);
            holder.img = convertView.findViewById(R.id.img);
            holder.price = convertView.findViewById(R.id.price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both states are set explicitly, because a recycled row may still show the check from
        // another position.
        if (select == position) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // notice must be set before rows are tapped. This passes the position captured at
                // bind time.
                notice.setChecked(position);
            }
        });

        holder.name.setText(list.get(position).productName);
        holder.price.setText(list.get(position).sellPrice);
        String image = list.get(position).image;
        GlideUtil.showImg(context, image, holder.img);
        return convertView;
    }

    private class ViewHolder {
        private LinearLayout item;
        private RadioButton radioButton;
        private TextView name;
        private ImageView img;
        private TextView price;
    }

}
