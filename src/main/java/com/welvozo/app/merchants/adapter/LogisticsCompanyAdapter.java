/*
 * Shows a list of strings, each as the title of one logisticscompany_item row. The strings are set
 * exactly as given.
 */
package com.welvozo.app.merchants.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.welvozo.app.base.base.RowListAdapter;
import com.welvozo.app.merchants.R;

import java.util.List;

/**
 * The logistics companies, one name a row.
 */
public class LogisticsCompanyAdapter extends RowListAdapter<String> {

    public LogisticsCompanyAdapter(Context context, List<String> list) {
        super(context, R.layout.logisticscompany_item, list);
    }

    /**
     * Only the title view is filled; the layout is the one passed to the superclass.
     */
    @Override
    protected void bindView(View view, String item) {
        ((TextView) view.findViewById(R.id.titleTextView)).setText(item);
    }
}
