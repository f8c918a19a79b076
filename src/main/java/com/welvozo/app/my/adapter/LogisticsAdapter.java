/*
 * Renders tracking entries as a vertical timeline in which each row shows the hour and minute of
 * its event and its text. A date header taken from baseTime appears only on the first row of each
 * run of equal baseTime values, and the first row is drawn in highlight colours and images while
 * every other row uses the plain set. Rows are recycled through a ViewHolder kept in each view's
 * tag.
 */
package com.welvozo.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvozo.app.pojo.LogisticsBean;
import com.welvozo.app.shop.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LogisticsAdapter extends BaseAdapter {

    private List<LogisticsBean.Info> list;
    private Context context;
    /**
     * Reassigned on each getView call to the holder of the row being bound, so it holds no state
     * between calls.
     */
    ViewHolder holder = null;
    /**
     * One formatter is reused for every row; it formats using the device's default time zone.
     */
    SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm");// 转换成刚发布内容时的时间
    public LogisticsAdapter(Context context, List<LogisticsBean.Info> list) {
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
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.logistics_item, viewGroup, false);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.xian =  view.findViewById(R.id.xian);
            holder.yuan =  view.findViewById(R.id.yuan);
            holder.sanjiao =  view.findViewById(R.id.sanjiao);
            holder.textbg =  view.findViewById(R.id.textbg);
            holder.context_time = (TextView) view.findViewById(R.id.context_time);
            holder.context = (TextView) view.findViewById(R.id.context);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        LogisticsBean.Info item = list.get(i);
        // Relies on entries being ordered so equal baseTime values sit next to each other, as only
        // the row before is compared.
        if (i == 0)// 第一个显示出来
        {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(item.baseTime);
        } else if (i < getCount() && !item.baseTime.equals(list.get(i - 1).baseTime)) {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(item.baseTime);
        } else {
            holder.time.setVisibility(View.GONE);
        }
        // time is in seconds; the 1000L literal makes the scaling run in long arithmetic, so a
        // seconds value such as 1700000000 becomes 1700000000000 milliseconds instead of
        // overflowing int.
        Date date = new Date(item.time * 1000L);
        String HHmm = mDateFormat.format(date);
        holder.context_time.setText(HHmm);
        holder.context.setText(item.context);
        // Both branches set every styled view, so a recycled view that last showed row 0 loses its
        // highlight when bound to a later row.
        if(i==0){//第一条高亮
            holder.time.setTextColor(context.getResources().getColor(R.color.white));
            holder.context_time.setTextColor(context.getResources().getColor(R.color.white));
            holder.context.setTextColor(context.getResources().getColor(R.color.white));
            holder.xian.setBackgroundResource(R.color.default_stress_color);
            holder.yuan.setImageResource(R.mipmap.lanyuan);
            holder.sanjiao.setImageResource(R.mipmap.lansanjiao);
            holder.textbg.setBackgroundResource(R.drawable.bt_bg);
        }else{
            holder.time.setTextColor(context.getResources().getColor(R.color.default_text_two_color));
            holder.context_time.setTextColor(context.getResources().getColor(R.color.default_text_two_color));
            holder.context.setTextColor(context.getResources().getColor(R.color.default_text_two_color));
            holder.xian.setBackgroundResource(R.color.default_dividing_line);
            holder.yuan.setImageResource(R.mipmap.huiyuan);
            holder.sanjiao.setImageResource(R.mipmap.baisanjiao);
            holder.textbg.setBackgroundResource(R.drawable.white_r_bg);
        }
        return view;
    }

    private class ViewHolder {
        private TextView time,context,context_time;
        private View xian;
        private ImageView yuan, sanjiao;
        private LinearLayout textbg;
    }
}
