/*
 * Shows rapid-pay records in a list, one row per record. Each row shows the record's name, total,
 * discount, paid amount and payment number, plus either an unpaid label or the pay time. pushData
 * swaps in a new list and asks the list view to redraw. Each row reuses a holder cached in the
 * recycled view's tag.
 */
package com.welvozo.app.my.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.my.beans.RapidPayBean;
import com.welvozo.app.utils.TimeUtil;

import java.util.List;

public class QuikPayRecordListViewAdapter extends BaseAdapter {
    private Context context;

    private List<RapidPayBean.ListBean.DataBean> list;

    public QuikPayRecordListViewAdapter(Context context, List<RapidPayBean.ListBean.DataBean> list) {
        this.list = list;
        this.context = context;
    }

    /**
     * Replaces the reference rather than appending, so callers that page must pass the whole list.
     * A null list makes getCount throw on the next redraw.
     */
    public void pushData(List<RapidPayBean.ListBean.DataBean> list){
        this.list=list;
        this.notifyDataSetChanged();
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
        View rootView = convertView;
        ViewHolder holder = null;
        if (rootView == null) {
            holder = new ViewHolder();
            rootView = LayoutInflater.from(context).inflate(R.layout.rapidpay_item, parent, false);
            holder.rapid_shopname = (TextView) rootView.findViewById(R.id.rapid_shopname);
            holder.rapid_time = (TextView) rootView.findViewById(R.id.rapid_time);
            holder.rapid_paynum = (TextView) rootView.findViewById(R.id.rapid_paynum);
            holder.rapid_paynumber = (TextView) rootView.findViewById(R.id.rapid_paynumber);
            holder.rapid_greenpaynumber = (TextView) rootView.findViewById(R.id.rapid_greenpaynumber);
            holder.rapid_payorderno = (TextView) rootView.findViewById(R.id.rapid_payorderno);
            rootView.setTag(holder);
        } else {
            holder = (ViewHolder) rootView.getTag();
        }
        RapidPayBean.ListBean.DataBean dataBean = list.get(position);
        // Every text view is set on each bind, so a recycled row shows nothing from its previous
        // record.
        holder.rapid_greenpaynumber.setText(String.format(context.getString(R.string.app_string_995), dataBean.getPrice_discount()));

        holder.rapid_paynum.setText(dataBean.getPrice_total());
        holder.rapid_shopname.setText(dataBean.getName());
        // Status 0 gets the unpaid label in the tab-selected colour. Any other status counts as
        // paid and shows the pay time in grey.
        if (dataBean.getStatus() == 0) {//未支付
            holder.rapid_time.setTextColor(ContextCompat.getColor(context, R.color.default_tab_text_selected_color));
            holder.rapid_time.setText(R.string.quik_pay_unpay);
        } else {//已支付
            holder.rapid_time.setTextColor(ContextCompat.getColor(context, R.color.default_text_two_color));
            // A pay_time of 0 or less clears the text, so a recycled row never keeps an older
            // record's time. Positive values are passed to TimeUtil as a decimal string.
            if(dataBean.getPay_time() > 0){
                holder.rapid_time.setText(TimeUtil.getStrTime(dataBean.getPay_time() + ""));
            } else {
                holder.rapid_time.setText("");
            }
        }
        holder.rapid_paynumber.setText(dataBean.getPrice_pay());
        holder.rapid_payorderno.setText(dataBean.getPay_no());
        return rootView;
    }

    private class ViewHolder {
        TextView rapid_greenpaynumber;
        TextView rapid_paynum;
        TextView rapid_paynumber;
        TextView rapid_payorderno;
        TextView rapid_shopname;
        TextView rapid_time;
    }
}
