package com.welvozo.app.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.welvozo.app.shop.R;

import java.util.List;

/**
 * Places around the map centre: name and address. The list is the screen's own, refreshed in place.
 */
public class PoiAdapter extends BaseAdapter {
    private final Context context;
    private final List<PoiInfo> list;

    public PoiAdapter(Context context, List<PoiInfo> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.mall_image_text_item, parent, false);
            convertView.findViewById(R.id.mall_item_img).setVisibility(View.GONE);
        }
        PoiInfo info = list.get(position);
        ((TextView) convertView.findViewById(R.id.mall_item_text)).setText(info.name);
        ((TextView) convertView.findViewById(R.id.mall_item_text2)).setText(info.address);
        return convertView;
    }
}
