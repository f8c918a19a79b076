/*
 * Binds filter values to check-box rows and writes each tick straight back into its Value object,
 * so the caller reads the choices from its own list afterwards.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.welvozo.app.base.base.RowListAdapter;
import com.welvozo.app.mall.bean.ShaixuanPopBean;
import com.welvozo.app.shop.R;

import java.util.List;

/**
 * The values of one filter property; ticking a value sets its isChoice.
 */
public class ShaixuanPopLvGvAdapter extends RowListAdapter<ShaixuanPopBean.Value> {

    public ShaixuanPopLvGvAdapter(Context context, List<ShaixuanPopBean.Value> list) {
        super(context, R.layout.mall_check_item, list);
    }

    @Override
    protected void bindView(View view, final ShaixuanPopBean.Value item) {
        CheckBox box = (CheckBox) view.findViewById(R.id.mall_item_check);
        // Cleared first because a reused row still holds the previous item's listener, and
        // setChecked would otherwise write this row's state into that other item.
        box.setOnCheckedChangeListener(null);
        box.setText(item.name);
        box.setChecked(item.isChoice);
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.isChoice = isChecked;
            }
        });
    }
}
