/*
 * Picks a binder for each item by the item's class and uses that binder's position in the
 * registration list as the RecyclerView view type, so onCreateViewHolder and onBindViewHolder both
 * find the binder by view type. The item list is kept as given, and setItems does not notify the
 * RecyclerView, so the caller must call a notify method after changing it.
 */
package com.welvozo.app.ui.multitype;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter whose items may be of several classes; each class is drawn by the
 * ItemViewBinder registered for it (the view type is the binder's index).
 */
public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This list runs in parallel with mBinders: index i in both lists belongs to one registration,
     * and that index is the view type.
     */
    private final List<Class<?>> mClasses = new ArrayList<>();
    private final List<ItemViewBinder<?, ?>> mBinders = new ArrayList<>();
    private List<?> mItems = Collections.emptyList();

    /**
     * A second registration of the same class is never chosen by getItemViewType, because indexOf
     * returns the first match.
     */
    public <T> void register(@NonNull Class<? extends T> clazz, @NonNull ItemViewBinder<T, ?> binder) {
        mClasses.add(clazz);
        mBinders.add(binder);
    }

    public void setItems(@NonNull List<?> items) {
        mItems = items;
    }

    public List<?> getItems() {
        return mItems;
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> c = mItems.get(position).getClass();
        // An exact class match wins; otherwise the first registered superclass or interface of the
        // item's class is used, so a subclass item falls back to its parent's binder.
        int index = mClasses.indexOf(c);
        for (int i = 0; index < 0 && i < mClasses.size(); i++) {
            if (mClasses.get(i).isAssignableFrom(c)) index = i;
        }
        // An item with no matching registration fails here with its class name, before any view is
        // created for it.
        if (index < 0) {
            throw new IllegalStateException("No ItemViewBinder registered for " + c.getName());
        }
        return index;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return mBinders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The unchecked cast relies on register tying each binder to its class, so the item at
        // this position fits the binder chosen by its view type.
        ItemViewBinder<Object, RecyclerView.ViewHolder> binder =
                (ItemViewBinder<Object, RecyclerView.ViewHolder>) mBinders.get(holder.getItemViewType());
        binder.onBindViewHolder(holder, mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }
}
