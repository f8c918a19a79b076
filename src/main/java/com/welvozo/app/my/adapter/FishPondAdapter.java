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
 * The recommended people of the fish pond screen; the list holds placeholder rows only.
 */
public class FishPondAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public FishPondAdapter(Context context, List<String> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.fishpond_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_text)).setText(list.get(position));
        return convertView;
    }
}
