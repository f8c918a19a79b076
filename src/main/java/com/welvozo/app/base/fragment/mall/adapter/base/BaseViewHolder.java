/*
 * Abstract RecyclerView holder that keeps its item in a protected field set through setData, while
 * subclasses draw an item in bind.
 */
package com.welvozo.app.base.fragment.mall.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    protected T data;
    public Context mContext;

    public abstract void bind(Context context, T data);

    public void setData(T data) {
        this.data = data;
    }

    public BaseViewHolder(View itemView) {
        super(itemView);

    }
}
