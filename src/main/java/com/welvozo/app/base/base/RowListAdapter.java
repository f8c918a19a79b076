package com.welvozo.app.base.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter with one row of the given layout per item; a subclass fills the row in a
 * bindView. A null list shows no rows.
 */
public abstract class RowListAdapter<T> extends BaseAdapter {
    protected final Context context;
    private final int layout;
    private List<T> list;

    protected RowListAdapter(Context context, int layout, List<T> list) {
        this.context = context;
        this.layout = layout;
        this.list = list;
    }

    protected void setList(List<T> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        bindView(convertView, position, list.get(position));
        return convertView;
    }

    /**
     * Fills a row; by default bindView(view, item). Override this one when the row needs its
     * position.
     */
    protected void bindView(View view, int position, T item) {
        bindView(view, item);
    }

    protected void bindView(View view, T item) {
    }
}
