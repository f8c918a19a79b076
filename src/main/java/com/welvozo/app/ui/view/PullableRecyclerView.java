package com.welvozo.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.welvozo.app.mall.Pullable;

/**
 * RecyclerView (with headers and footers) for PullToRefreshLayout: it can be pulled down when
 * scrolled to the top and pulled up when scrolled to the bottom.
 */
public class PullableRecyclerView extends MyRecyclerView implements Pullable {

    public PullableRecyclerView(Context context) {
        super(context);
    }

    public PullableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        return !canScrollVertically(-1);
    }

    @Override
    public boolean canPullUp() {
        return !canScrollVertically(1);
    }
}
