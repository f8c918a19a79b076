/*
 * Shows each SpecificationsEditBean as its product name above a grid of its fields. The grid is
 * drawn by SpecificationsEdit_Adapter, which writes typed text back into the field beans. The
 * isEdit flag is passed on to it unchanged. A tap on saomaTextView passes the row position to
 * NoticeListener.setEdit, and the listener's owner decides what to do with that row.
 */
package com.welvozo.app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.merchants.R;
import com.welvozo.app.merchants.beans.SpecificationsEditBean;
import com.welvozo.app.my.interfaces.NoticeListener;
import com.welvozo.app.ui.view.NoScrollGridView;

import java.util.List;

/**
 * The spec combinations, each with its price fields in a grid (id gridview, inputs
 * editEditText); the scan mark asks setEdit(row) to scan a barcode into the row's first field.
 */
public class SpecificationsEditAdapter extends BaseAdapter {
    private final Context context;
    private final List<SpecificationsEditBean> list;
    /**
     * Passed to every row's field adapter, which uses it to decide which fields can be changed.
     */
    private final boolean isEdit;
    /**
     * Optional. When it is null, scan taps do nothing.
     */
    private NoticeListener notice;

    public SpecificationsEditAdapter(Context context, List<SpecificationsEditBean> list, boolean isEdit) {
        this.context = context;
        this.list = list;
        this.isEdit = isEdit;
    }

    public void setNotice(NoticeListener notice) {
        this.notice = notice;
    }

    @Override
    public int getCount() {
        return list.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.specificationsedit_item, parent, false);
        }
        SpecificationsEditBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.nameTextView)).setText(item.getProduct_name());
        NoScrollGridView grid = convertView.findViewById(R.id.gridview);
        // A new field adapter is made on each bind over the bean's own field list, so edits land
        // directly in that bean.
        grid.setAdapter(new SpecificationsEdit_Adapter(context, item.getField(), isEdit));
        // Set again on each bind, so a recycled row reports its current position.
        convertView.findViewById(R.id.saomaTextView).setOnClickListener(v -> {
            if (notice != null) {
                notice.setEdit(position);
            }
        });
        return convertView;
    }
}
