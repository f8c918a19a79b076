package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.welvozo.app.mall.db.City;
import com.welvozo.app.shop.R;
import java.util.ArrayList;
import java.util.List;

/**
 * City names (hot cities, cities of a letter).
 */
public class CityListAdapter extends BaseAdapter {
    private final Context context;
    private List<City> list = new ArrayList<>();

    public CityListAdapter(Context context) {
        this.context = context;
    }

    public void bindData(List<City> list) {
        this.list = list == null ? new ArrayList<City>() : list;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.mall_simple_item, parent, false);
        }
        City item = list.get(position);
        ((TextView) convertView.findViewById(R.id.mall_item_text)).setText(item.getName());
        return convertView;
    }
}
