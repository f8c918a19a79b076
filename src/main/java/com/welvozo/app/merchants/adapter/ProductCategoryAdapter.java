/*
 * Lists ProductCategoryBean results, showing each bean's cname as the title. It reuses the
 * single-title row layout of the logistics list.
 */
package com.welvozo.app.merchants.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welvozo.app.base.base.RowListAdapter;
import com.welvozo.app.merchants.R;
import com.welvozo.app.merchants.beans.ProductCategoryBean;

import java.util.List;

/**
 * Platform categories found by a search, one name a row.
 */
public class ProductCategoryAdapter extends RowListAdapter<ProductCategoryBean> {

    public ProductCategoryAdapter(Context context, List<ProductCategoryBean> list) {
        super(context, R.layout.logisticscompany_item, list);
    }

    /**
     * Only cname is shown; the rest of the bean is not used for display.
     */
    @Override
    protected void bindView(View view, ProductCategoryBean item) {
        ((TextView) view.findViewById(R.id.titleTextView)).setText(item.getCname());
    }
}
