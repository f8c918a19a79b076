/*
 * Adds a centred TextView as a non-selectable footer and registers itself on the custom ListView
 * for scroll callbacks. The footer's text follows mState through setState. Only onScroll changes
 * the state by itself, from idle to loading. The caller must call setState with idle or finished
 * after loading the page.
 */
package com.welvozo.app.im.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.TextView;

import com.welvozo.app.xsyimlibray.R;

/**
 * The "load more" row at the end of a ListView. States: 1 loading, 2 nothing more, 3 idle. When
 * idle and the list is scrolled to its end, it turns to loading and asks its listener for the
 * next page.
 */
public class LoadMoreFooter implements AbsListView.OnScrollListener {

    public static final int STATE_LOADING = 1;
    public static final int STATE_FINISHED = 2;
    public static final int STATE_IDLE = 3;

    private final TextView mFooter;
    private final OnLoadMoreListener mListener;
    private int mState = STATE_IDLE;

    public LoadMoreFooter(Context context, ListView listView, OnLoadMoreListener listener) {
        mListener = listener;
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mFooter.setPadding(pad, pad, pad, pad);
        // The false argument makes the footer row not selectable, and no data object is attached
        // to it.
        listView.addFooterView(mFooter, null, false);
        listView.addOnScrollListener(this);
        setState(STATE_IDLE);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
        if (state == STATE_LOADING) {
            mFooter.setText(R.string.loading_more);
        } else if (state == STATE_FINISHED) {
            mFooter.setText(R.string.has_no_more);
        } else {
            mFooter.setText(R.string.pull_load_more);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The footer row counts in totalItemCount. Example: 21 items (20 rows plus the footer),
        // first visible 15 and 6 visible give 21 >= 21, so loading starts. A list that fits on
        // screen (visible equals total) never triggers. The idle check stops repeat requests while
        // loading or finished.
        if (mState == STATE_IDLE && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && visibleItemCount < totalItemCount) {
            setState(STATE_LOADING);
            if (mListener != null) {
                mListener.onLoadMore();
            }
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
