package com.welvozo.app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.merchants.R;
import com.welvozo.app.merchants.beans.ReleasesPeiZhiTypeBean;

import java.util.List;

/**
 * The sell regions to choose from; the chosen one is marked.
 */
public class QuYuAdapter extends BaseAdapter {
    private final Context context;
    private final List<ReleasesPeiZhiTypeBean> list;

    public QuYuAdapter(Context context, List<ReleasesPeiZhiTypeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.logisticscompany_item, parent, false);
        }
        ReleasesPeiZhiTypeBean item = list.get(position);
        TextView title = convertView.findViewById(R.id.titleTextView);
        title.setText(item.getName());
        title.setTextColor(context.getResources().getColor(item.isSelect() ? R.color.light_blue : R.color.texts));
        return convertView;
    }
}
