package com.welvozo.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.R;

import java.util.List;

/**
 * The rows of the bottom pop-up list (BottomButton): one text per row.
 */
public class BtPopListAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> list;

    public BtPopListAdapter(Context context, List<String> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.me_text_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.text)).setText(list.get(position));
        return convertView;
    }
}
