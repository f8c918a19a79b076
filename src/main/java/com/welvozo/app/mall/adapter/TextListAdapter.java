/*
 * Base for the single-text list adapters here. Subclasses only say how an item becomes text, and
 * may extend bindView by calling super first, as ReceiptRecordAdapter does.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import com.welvozo.app.base.base.RowListAdapter;
import com.welvozo.app.shop.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Items given by bindData, one row of the given layout each, showing text(item) in mall_item_text.
 */
public abstract class TextListAdapter<T> extends RowListAdapter<T> {

    /**
     * Starts with an empty list so the adapter can be attached before any data arrives.
     */
    protected TextListAdapter(Context context, int layout) {
        super(context, layout, new ArrayList<T>());
    }

    /**
     * A null list becomes an empty one.
     */
    public void bindData(List<T> list) {
        setList(list == null ? new ArrayList<T>() : list);
    }

    @Override
    protected void bindView(View view, T item) {
        ((TextView) view.findViewById(R.id.mall_item_text)).setText(text(item));
    }

    protected abstract CharSequence text(T item);
}
