/*
 * Lets several scroll listeners share one ListView. The constructor installs a single internal
 * listener on the parent class that forwards each callback, in order, to every entry in
 * mScrollListeners.
 */
package com.welvozo.app.im.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView that hands its scroll events to more than one listener (the page's own and the
 * LoadMoreFooter's).
 */
public class ListView extends android.widget.ListView {

    private final List<OnScrollListener> mScrollListeners = new ArrayList<>();

    public ListView(Context context) {
        this(context, null);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The parent's setOnScrollListener is called directly, because this class's override only
        // adds to the list.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                for (OnScrollListener l : mScrollListeners) {
                    l.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                for (OnScrollListener l : mScrollListeners) {
                    l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Code that calls setOnScrollListener adds a listener instead of replacing the others,
        // such as a LoadMoreFooter's.
        addOnScrollListener(l);
    }

    public void addOnScrollListener(OnScrollListener l) {
        // Null and already-added listeners are ignored, so each listener gets each event once.
        // There is no removal.
        if (l != null && !mScrollListeners.contains(l)) {
            mScrollListeners.add(l);
        }
    }
}
