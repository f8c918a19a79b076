/*
 * Shows each SpecificationsBean as its name above a grid of its child values. A tap on a value
 * flips that value's select flag in the bean, redraws the list, and passes the spec's row position
 * to the NoticeListener. Because each tap flips its own flag, a spec can have any number of values
 * selected at once. Selection state lives only in the beans, which the caller shares and reads.
 */
package com.welvozo.app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welvozo.app.merchants.R;
import com.welvozo.app.merchants.beans.SpecificationsBean;
import com.welvozo.app.merchants.beans.SpecificationsTopBean;
import com.welvozo.app.my.interfaces.NoticeListener;
import com.welvozo.app.ui.view.NoScrollGridView;

import java.util.List;

/**
 * The category's specs, each with its values to tick; a tick toggles the value and tells
 * setChecked(row), so the combinations can be built again.
 */
public class SpecificationsAdapter extends BaseAdapter {
    private final Context context;
    private final List<SpecificationsBean> list;
    /**
     * Optional. When it is null, taps still toggle values but nothing is notified.
     */
    private NoticeListener notice;

    public SpecificationsAdapter(Context context, List<SpecificationsBean> list) {
        this.context = context;
        this.list = list;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.specifications_item, parent, false);
        }
        final SpecificationsBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.nameTextView)).setText(item.getName());
        NoScrollGridView grid = convertView.findViewById(R.id.gridview);
        // A fresh ValueAdapter is built on each bind, so the grid always draws the flags currently
        // held in this row's beans.
        grid.setAdapter(new ValueAdapter(item.getChild()));
        // Position i is an index into getChild, the same list the ValueAdapter draws. The click
        // can only come from a grid with items, so getChild is not null here.
        grid.setOnItemClickListener((p, v, i, id) -> {
            SpecificationsTopBean value = item.getChild().get(i);
            // A flip toggles the value. For example, tapping a selected value once turns it off.
            value.setSelect(!value.isSelect());
            // Redrawing the whole list rebinds this row, and the rebind builds a new inner adapter
            // that shows the new background.
            notifyDataSetChanged();
            if (notice != null) {
                // The spec's row position is passed, not the index of the tapped value.
                notice.setChecked(position);
            }
        });
        return convertView;
    }

    private class ValueAdapter extends BaseAdapter {
        private final List<SpecificationsTopBean> values;

        ValueAdapter(List<SpecificationsTopBean> values) {
            this.values = values;
        }

        @Override
        public int getCount() {
            // A spec with no child list shows an empty grid instead of failing.
            return values == null ? 0 : values.size();
        }

        @Override
        public Object getItem(int position) {
            return values.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.commodityspecifications_item, parent, false);
            }
            SpecificationsTopBean value = values.get(position);
            ((TextView) convertView.findViewById(R.id.nameTextView)).setText(value.getName());
            // Selected values use lanxianbaidi; all others use baidiheixian_bg.
            convertView.findViewById(R.id.itemRelativeLayout).setBackgroundResource(
                    value.isSelect() ? R.drawable.lanxianbaidi : R.drawable.baidiheixian_bg);
            return convertView;
        }
    }
}
