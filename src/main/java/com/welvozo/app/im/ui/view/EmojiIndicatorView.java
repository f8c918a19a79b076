/*
 * Builds a horizontal row of oval dots, one per page, with initIndicator, which selects the first
 * dot. playByStartPointToNext then moves the dark colour from one dot to another as the pager
 * changes page. initIndicator must run first, because mCount bounds every later index.
 */
package com.welvozo.app.im.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Row of page dots under an emoji pager: the dot of the shown page is dark, the others light.
 */
public class EmojiIndicatorView extends LinearLayout {
    private static final int SELECTED = Color.parseColor("#8A8A8A");
    private static final int NORMAL = Color.parseColor("#D8D8D8");
    /**
     * Number of dots built by the last initIndicator call; page indexes outside 0..mCount-1 are
     * ignored.
     */
    private int mCount;

    public EmojiIndicatorView(Context context) {
        this(context, null);
    }

    public EmojiIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Builds one dot per page; the first is selected.
     */
    public void initIndicator(int count) {
        // Earlier dots are removed, so calling this again with a new count rebuilds the row
        // instead of adding to it.
        removeAllViews();
        mCount = count;
        // The dots are 6dp wide, with a margin of the same size on each side. At density 2 each
        // dot is 12px with 12px either side, so dots sit 36px apart.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = size;
            lp.rightMargin = size;
            dot.setLayoutParams(lp);
            dot.setBackground(dot(i == 0));
            addView(dot);
        }
    }

    /**
     * Moves the selection from page startPosition to page nextPosition.
     */
    public void playByStartPointToNext(int startPosition, int nextPosition) {
        // Each bound is checked on its own, so a start of -1 (no previous page) still selects
        // nextPosition.
        if (startPosition >= 0 && startPosition < mCount) {
            getChildAt(startPosition).setBackground(dot(false));
        }
        if (nextPosition >= 0 && nextPosition < mCount) {
            getChildAt(nextPosition).setBackground(dot(true));
        }
    }

    /**
     * A new drawable is made for every dot, so recolouring one dot never changes another.
     */
    private GradientDrawable dot(boolean selected) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(selected ? SELECTED : NORMAL);
        return d;
    }
}
