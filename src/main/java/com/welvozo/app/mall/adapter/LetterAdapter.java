/*
 * Shows each index letter string unchanged as the text of its own mall_simple_item row, by
 * returning the item itself from text.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import com.welvozo.app.shop.R;

/**
 * The index letters of the city chooser.
 */
public class LetterAdapter extends TextListAdapter<String> {

    public LetterAdapter(Context context) {
        super(context, R.layout.mall_simple_item);
    }

    @Override
    protected CharSequence text(String item) {
        return item;
    }
}
