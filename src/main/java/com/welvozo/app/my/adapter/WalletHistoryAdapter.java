/*
 * Binds wallet history entries into wallet_history_item rows showing the type name, amount,
 * remark, time and an in or out label. Each row's holder is created with the inflated view and
 * stored as its tag, so reused rows skip findViewById. The amount string decides the label: parsed
 * as a float, a positive value gets a plus sign and the in text in one colour, and anything else
 * gets the out text in red.
 */
package com.welvozo.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.pojo.WalletHistory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WalletHistoryAdapter extends BaseAdapter {

    private List<WalletHistory.History> list;
    private Context context;
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public WalletHistoryAdapter(Context context, List<WalletHistory.History> list) {
        this.list = list;
        this.context = context;
    }


    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.wallet_history_item, parent, false);
            holder.type = (TextView) view.findViewById(R.id.type);
            holder.desc = (TextView) view.findViewById(R.id.desc);
            holder.number = (TextView) view.findViewById(R.id.number);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.inout = (TextView) view.findViewById(R.id.inout);
            //设置标记为holder
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        //解析bean对象设置数据到holder
        String desc = list.get(position).number;
        String type = list.get(position).typname + ":";
        // w_time is in seconds and is multiplied by 1000 to get the milliseconds Date expects; the
        // shared formatter then renders it in the device's default time zone.
        Date date = new Date(list.get(position).w_time * 1000);
        String w_time = formatter.format(date);
        String remark = list.get(position).remark;
        String in_out = Float.valueOf(desc) > 0 ? context.getString(R.string.wallet_change_in) : context.getString(R.string.wallet_change_out);

        holder.type.setText(type);
        holder.desc.setText(desc);
        // The number field shows the remark through the record_remark format, not the amount; the
        // amount goes to desc.
        holder.number.setText(String.format(context.getString(R.string.record_remark), remark));
        holder.time.setText(w_time);
        // An amount of exactly zero takes the same out text and colour as a negative amount.
        if (Float.valueOf(desc) > 0) {
            holder.inout.setText("+" + in_out);
            holder.inout.setTextColor(context.getResources().getColor(R.color.color_80c11a));
        } else {
            holder.inout.setText(in_out);
            holder.inout.setTextColor(context.getResources().getColor(R.color.red_FC4343));
        }

        return view;
    }

    private class ViewHolder {
        private TextView type, desc, number, time, inout;
    }
}
