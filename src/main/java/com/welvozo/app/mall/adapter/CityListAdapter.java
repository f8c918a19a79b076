/*
 * Shows cities in the simple one-text row layout, each row showing the name returned by text().
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import com.welvozo.app.mall.db.City;
import com.welvozo.app.shop.R;

/**
 * City names (hot cities, cities of a letter).
 */
public class CityListAdapter extends TextListAdapter<City> {

    public CityListAdapter(Context context) {
        super(context, R.layout.mall_simple_item);
    }

    @Override
    protected CharSequence text(City item) {
        return item.getName();
    }
}
