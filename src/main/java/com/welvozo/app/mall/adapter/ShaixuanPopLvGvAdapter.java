package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.welvozo.app.mall.bean.ShaixuanPopBean;
import com.welvozo.app.shop.R;

import java.util.List;

/**
 * The values of one filter property; ticking a value sets its isChoice.
 */
public class ShaixuanPopLvGvAdapter extends BaseAdapter {
    private final Context context;
    private final List<ShaixuanPopBean.Value> list;

    public ShaixuanPopLvGvAdapter(Context context, List<ShaixuanPopBean.Value> list) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mall_check_item, parent, false);
        }
        CheckBox box = (CheckBox) convertView.findViewById(R.id.mall_item_check);
        box.setOnCheckedChangeListener(null);
        box.setText(list.get(position).name);
        box.setChecked(list.get(position).isChoice);
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                list.get(position).isChoice = isChecked;
            }
        });
        return convertView;
    }
}
