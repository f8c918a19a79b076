/*
 * Lays out adapter views in wrapping rows: a child that would cross the right padding starts a new
 * row below the tallest child of the current one. fillViews rebuilds the children whenever the
 * adapter is set or reports a change, and it reuses existing children as convertViews. onMeasure
 * and onLayout run the same wrapping walk so that the measured size matches where children are
 * placed. Each child's click goes to the item-click listener along with the child's position.
 */
package com.welvozo.app.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welvozo.app.mall.OnItemClickListener;

/**
 * Flow of adapter items: each row is filled left to right and wraps, with dividerWidth between
 * items and dividerHeight between rows (used for the choosable spec values).
 */
public class CustomListView extends ViewGroup {
    private BaseAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;
    private int mDividerHeight;
    private int mDividerWidth;
    /**
     * Both a change and an invalidation rebuild the children from the adapter's current contents.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDividerHeight(int dividerHeight) {
        mDividerHeight = dividerHeight;
        requestLayout();
    }

    public void setDividerWidth(int dividerWidth) {
        mDividerWidth = dividerWidth;
        requestLayout();
    }

    /**
     * Unregistering from the previous adapter stops its changes from rebuilding this view, and a
     * null adapter removes all children.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        fillViews();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Child i is passed to getView as the convertView for position i and is only replaced when the
     * adapter returns a different view. Children beyond the adapter count are removed afterwards,
     * so going from 5 items to 3 drops children 3 and 4.
     */
    private void fillViews() {
        int old = getChildCount();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View convert = i < old ? getChildAt(i) : null;
            View v = mAdapter.getView(i, convert, this);
            final int position = i;
            // The listener is read at click time, so it may be set after the adapter; the parent
            // argument is null because this view is not an AdapterView.
            v.setOnClickListener(view -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(null, view, position, mAdapter.getItemId(position));
                }
            });
            // A reused convertView is already in place, while a new view replaces the old child at
            // the same index so that child order keeps matching adapter positions.
            if (v != convert) {
                if (convert != null) removeViewAt(i);
                addView(v, i, v.getLayoutParams() != null ? v.getLayoutParams()
                        : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
        if (getChildCount() > count) {
            removeViews(count, getChildCount() - count);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width nothing wraps, and every child stays on one row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int maxRight = widthSize - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // A child wraps only when it is not first on its row, so a child wider than the space
            // gets a row of its own instead of leaving an empty row above it.
            if (bounded && x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mDividerHeight;
                rowHeight = 0;
            }
            // x ends one divider past the child, and usedWidth subtracts that divider so a
            // trailing one is not counted; with no padding, children 40 and 50 wide and a divider
            // of 10, x becomes 50 and then 110, and usedWidth becomes 100.
            x += w + mDividerWidth;
            usedWidth = Math.max(usedWidth, x - mDividerWidth);
            rowHeight = Math.max(rowHeight, h);
        }
        int height = y + rowHeight + getPaddingBottom();
        // An EXACTLY width keeps the given size; otherwise the widest row plus padding is
        // reported, and resolveSize caps it at any AT_MOST limit.
        int width = bounded && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? widthSize : usedWidth + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This uses the same wrapping rule as onMeasure with the final width; the two must stay in
        // step, or children would land outside the measured height.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mDividerHeight;
                rowHeight = 0;
            }
            // Children are top-aligned within their row, and shorter ones are not centred.
            child.layout(x, y, x + w, y + h);
            x += w + mDividerWidth;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
