/*
 * Binds wallet history entries into wallet_history_new_item rows: signed amount, type name,
 * remark, time and remaining balance. The views in each row's holder are found through ButterKnife
 * when the holder is built. The holder rides on the row as its tag, so recycled rows reuse it. The
 * amount's float value chooses its sign prefix and colour.
 */
package com.welvozo.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.R;
import com.welvozo.app.pojo.WalletHistory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WalletHistoryNewAdapter extends BaseAdapter {

    private List<WalletHistory.History> list;
    private Context context;
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public WalletHistoryNewAdapter(Context context, List<WalletHistory.History> list) {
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
            view = LayoutInflater.from(context).inflate(R.layout.wallet_history_new_item, parent, false);
           holder = new ViewHolder(view);
            //设置标记为holder
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        //解析bean对象设置数据到holder
        String desc = list.get(position).number;
        String type = list.get(position).typname + ":";//类型名称
        Date date = new Date(list.get(position).w_time * 1000);
        String w_time = formatter.format(date);
        String remark = list.get(position).remark;
        //支出  收入
        if (Float.valueOf(desc)>0) {
            holder.inout.setTextColor(context.getResources().getColor(R.color.red));
            holder.inout.setText("+" + desc);
        }else {
            holder.inout.setTextColor(context.getResources().getColor(R.color.green));
            holder.inout.setText(desc);
        }
        //值+备注
        holder.type.setText(type);
        holder.remark.setText("" +
                remark);
        holder.time.setText(w_time);
        // remain is shown in the yue field as given, with no formatting.
        holder.yue.setText(list.get(position).remain);

        return view;
    }
    class ViewHolder  {
        TextView inout;
        TextView remark;
        TextView time;
        TextView type;
        //剩余金额
        TextView yue;
        /**
         * ButterKnife.bind fills the five fields from the row view; each must exist in the layout,
         * or binding fails when the row is first inflated.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }
    }
}
