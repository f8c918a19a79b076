/*
 * Pairs a view type with either a data item or a top spacing; each constructor leaves the other
 * field at its default.
 */
package com.welvozo.app.base.fragment.mall.adapter.base;

public class ViewDataItem<T> {

    public int viewType;
    public T data;
    public int topSpace;

    public ViewDataItem(int viewType, T data) {
        this.viewType = viewType;
        this.data = data;
    }

    public ViewDataItem(int viewType, int space) {
        this.viewType = viewType;
        this.topSpace = space;
    }

}
