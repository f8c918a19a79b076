/*
 * Shows each stored search word as the text of its own mall_simple_item row, in the order of the
 * list given to bindData.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import com.welvozo.app.shop.R;

/**
 * Past search words, newest first.
 */
public class SeachHistoryListAdapter extends TextListAdapter<String> {

    public SeachHistoryListAdapter(Context context) {
        super(context, R.layout.mall_simple_item);
    }

    @Override
    protected CharSequence text(String item) {
        return item;
    }
}
