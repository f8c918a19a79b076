package com.welvozo.app.my.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.base.base.RowListAdapter;

import java.util.List;

/**
 * The voucher rows of the finance, beans and currency screens; the lists hold placeholder rows only.
 */
public class ShoppingVouchersFragment1Adapter extends RowListAdapter<String> {

    public ShoppingVouchersFragment1Adapter(Context context, List<String> list) {
        this(context, R.layout.shopping_voucher_item, list);
    }

    /**
     * Rows of the given layout, whose item_text shows the string.
     */
    protected ShoppingVouchersFragment1Adapter(Context context, int layout, List<String> list) {
        super(context, layout, list);
    }

    @Override
    protected void bindView(View view, String item) {
        ((TextView) view.findViewById(R.id.item_text)).setText(item);
    }
}
