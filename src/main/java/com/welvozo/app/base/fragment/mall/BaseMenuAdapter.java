package com.welvozo.app.base.fragment.mall;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter of one menu page: holds the page's items; subclasses draw them in getView.
 */
public abstract class BaseMenuAdapter extends BaseAdapter {
    protected List mData = new ArrayList();

    /**
     * Keeps the caller's list and redraws.
     */
    public void bind(List data) {
        mData = data == null ? new ArrayList() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
