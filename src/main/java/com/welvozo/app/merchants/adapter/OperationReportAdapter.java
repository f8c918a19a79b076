package com.welvozo.app.merchants.adapter;

import android.content.Context;

import com.welvozo.app.merchants.beans.BusinessColumnBeans;

import java.util.List;

/**
 * The report's figure tiles (icon, title, figure): the same tiles as the dashboard grid.
 */
public class OperationReportAdapter extends BusinessAdapter {
    public OperationReportAdapter(Context context, List<BusinessColumnBeans> list) {
        super(context, list);
    }
}
