package com.welvozo.app.merchants.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.merchants.R;
import com.welvozo.app.merchants.beans.RetreatHistoryBean;
import com.welvozo.app.utils.AllUtils;

import java.util.List;

/**
 * A refund's log: who did what and when, with the count of pictures left.
 */
public class RetreatHistoryAdapter extends BaseAdapter {
    private final Context context;
    private final List<RetreatHistoryBean> list;

    public RetreatHistoryAdapter(Context context, List<RetreatHistoryBean> list) {
        this.context = context;
        this.list = list;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.retreathistory_item, parent, false);
        }
        RetreatHistoryBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.nameTextView)).setText(item.getUsername());
        ((TextView) convertView.findViewById(R.id.timeTextView)).setText(AllUtils.times(item.getW_time()));
        String content = item.getContent();
        if (!TextUtils.isEmpty(item.getPics())) {
            content += "（" + context.getString(R.string.retreat_pics, item.getPics().split(",").length) + "）";
        }
        ((TextView) convertView.findViewById(R.id.detailTextView)).setText(content);
        return convertView;
    }
}
