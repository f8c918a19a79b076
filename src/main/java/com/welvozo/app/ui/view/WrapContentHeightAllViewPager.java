package com.welvozo.app.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager placed in a scrolling list whose pages scroll themselves: with no fixed height it
 * takes the whole height of the list it sits in (else its tallest page's height), so each page's
 * own list gets a bounded height and scrolls.
 */
public class WrapContentHeightAllViewPager extends ViewPager {

    public WrapContentHeightAllViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightAllViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = getParent() instanceof View ? ((View) getParent()).getHeight() : 0;
            if (height <= 0) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    height = Math.max(height, child.getMeasuredHeight());
                }
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
