/*
 * Wraps whatever adapter is set in an inner adapter that places fixed header views before the real
 * items and footer views after them. Views added before any adapter exists wait in pending lists
 * and move into the wrapper when setAdapter runs; later additions go straight into the current
 * wrapper and trigger a full refresh. The wrapper forwards the inner adapter's change
 * notifications with positions shifted by the header count, so callers keep notifying their own
 * adapter using its own positions.
 */
package com.welvozo.app.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView that can show header and footer views around its adapter's items. setAdapter
 * wraps the given adapter; headers and footers added afterwards belong to that wrapper.
 */
public class MyRecyclerView extends RecyclerView {
    /**
     * These headers wait here for an adapter, and the list is emptied once setAdapter hands them
     * to a wrapper.
     */
    private final List<View> mPendingHeaders = new ArrayList<>();
    private final List<View> mPendingFooters = new ArrayList<>();
    private HeaderFooterAdapter mWrapper;

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The old wrapper stops listening to its adapter, so changes there no longer reach this
        // view.
        if (mWrapper != null) {
            mWrapper.inner.unregisterAdapterDataObserver(mWrapper.observer);
        }
        if (adapter == null) {
            mWrapper = null;
            super.setAdapter(null);
            return;
        }
        mWrapper = new HeaderFooterAdapter(adapter);
        mWrapper.headers.addAll(mPendingHeaders);
        mWrapper.footers.addAll(mPendingFooters);
        mPendingHeaders.clear();
        mPendingFooters.clear();
        super.setAdapter(mWrapper);
    }

    /**
     * Without an adapter the view waits in the pending list; otherwise it is appended unless
     * already present, and the whole list is refreshed because every row after it moves.
     */
    public void addHanderView(View view) {
        if (mWrapper == null) {
            mPendingHeaders.add(view);
        } else if (!mWrapper.headers.contains(view)) {
            mWrapper.headers.add(view);
            mWrapper.notifyDataSetChanged();
        }
    }

    /**
     * The view is removed from both places because it may be pending or already in the wrapper,
     * and a refresh happens only when the wrapper actually held it.
     */
    public void removeHanderView(View view) {
        mPendingHeaders.remove(view);
        if (mWrapper != null && mWrapper.headers.remove(view)) {
            mWrapper.notifyDataSetChanged();
        }
    }

    public void addFootView(View view) {
        if (mWrapper == null) {
            mPendingFooters.add(view);
        } else if (!mWrapper.footers.contains(view)) {
            mWrapper.footers.add(view);
            mWrapper.notifyDataSetChanged();
        }
    }

    /** Header views take view types -1000 - index, footers -2000 - index. */
    private static class HeaderFooterAdapter extends Adapter<ViewHolder> {
        /**
         * Header i gets view type -1000 - i and footer i gets -2000 - i, so the second header is
         * -1001 and the first footer -2000. Inner adapters must use view types outside -2999 to
         * -1000, or onCreateViewHolder will treat them as headers or footers.
         */
        private static final int HEADER_BASE = -1000;
        private static final int FOOTER_BASE = -2000;
        final List<View> headers = new ArrayList<>();
        final List<View> footers = new ArrayList<>();
        final Adapter inner;
        AdapterDataObserver observer;

        HeaderFooterAdapter(Adapter adapter) {
            inner = adapter;
            inner.registerAdapterDataObserver(observer = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    // Inner positions are shifted by the header count, so with 2 headers an insert
                    // at inner position 0 is reported at position 2.
                    notifyItemRangeChanged(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // A move is reported as a full data change rather than translated into shifted
                    // positions.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // Positions run headers, then inner items, then footers; with 1 header, 3 items and 2
            // footers, position 0 is -1000, positions 1-3 take the inner types of 0-2, 4 is -2000
            // and 5 is -2001.
            if (position < headers.size()) return HEADER_BASE - position;
            int p = position - headers.size();
            if (p < inner.getItemCount()) return inner.getItemViewType(p);
            return FOOTER_BASE - (p - inner.getItemCount());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Header types lie in (-2000, -1000] and map back to header index -1000 - type; footer
            // types lie in (-3000, -2000].
            if (viewType <= HEADER_BASE && viewType > FOOTER_BASE) {
                return new FixedHolder(detach(headers.get(HEADER_BASE - viewType)));
            }
            if (viewType <= FOOTER_BASE && viewType > FOOTER_BASE - 1000) {
                return new FixedHolder(detach(footers.get(FOOTER_BASE - viewType)));
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        private static View detach(View view) {
            // A view can have only one parent, so a header or footer is taken out of its previous
            // parent before being handed to the new holder.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            return view;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Header and footer holders need no binding, so their views are shown as they are.
            if (holder instanceof FixedHolder) return;
            // Inner positions are this adapter's positions minus the header count.
            inner.onBindViewHolder(holder, position - headers.size());
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount() + footers.size();
        }
    }

    private static class FixedHolder extends ViewHolder {
        FixedHolder(View itemView) {
            super(itemView);
            // Marking the holder not recyclable keeps a header or footer view out of the recycled
            // pool, so it is never rebound as another row.
            setIsRecyclable(false);
        }
    }
}
