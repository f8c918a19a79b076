/*
 * Lets a pull-to-refresh container ask whether this scroll view sits at its top or bottom edge. It
 * also forwards each scroll-position change to one optional listener, after the framework has
 * handled it. The listener is a single field, so setting a new one replaces the old one, and null
 * turns reporting off.
 */
package com.welvozo.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.welvozo.app.mall.Pullable;

/**
 * ScrollView for PullToRefreshLayout that also reports its scrolling to a ScrollViewListener.
 */
public class PullableScrollView extends ScrollView implements Pullable {
    private ScrollViewListener mScrollViewListener;

    public interface ScrollViewListener {
        void onScrollChanged(PullableScrollView scrollView, int l, int t, int oldl, int oldt);
    }

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean canPullDown() {
        // Pulling down is allowed only at the top; the <= also accepts a negative scroll offset.
        return getScrollY() <= 0;
    }

    @Override
    public boolean canPullUp() {
        // Bottom test: the visible bottom edge (scroll offset plus view height) has reached the
        // first child's measured height. For example, with height 800 and child 2000 this is true
        // once scrollY reaches 1200. With no child there is nothing to scroll, so pulling up is
        // allowed.
        return getChildCount() == 0 || getScrollY() + getHeight() >= getChildAt(0).getMeasuredHeight();
    }
}
