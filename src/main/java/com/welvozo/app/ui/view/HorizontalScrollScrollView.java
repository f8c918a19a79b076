/*
 * Forwards each scroll offset change of a horizontal scroll view to an optional listener, after
 * the base class has handled it; the listener gets this view along with the new and old x and y
 * offsets.
 */
package com.welvozo.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports its scrolling to a ScrollViewListener.
 */
public class HorizontalScrollScrollView extends HorizontalScrollView {
    /**
     * When this is null, scrolling behaves as in a plain HorizontalScrollView.
     */
    private ScrollViewListener mScrollViewListener;

    public interface ScrollViewListener {
        void onScrollChanged(HorizontalScrollScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    public HorizontalScrollScrollView(Context context) {
        super(context);
    }

    public HorizontalScrollScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalScrollScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mScrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The base call runs first, so the view's own scroll handling is done before the listener
        // is told.
        super.onScrollChanged(x, y, oldx, oldy);
        if (mScrollViewListener != null) {
            mScrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
