/*
 * A ViewPager whose swipe paging stays off until setScroll(true) is called. The isScroll flag
 * decides whether touch events reach ViewPager's own handling or are blocked.
 */
package com.welvozo.app.base.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能滑动的viewpager
 */

public class NoScrollViewPager extends ViewPager {
    private boolean isScroll = false;
    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false means the pager never intercepts, so child views still receive their
        // touches.
        return isScroll ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true consumes the event without paging, so it is not passed on to the parent.
        return isScroll ? super.onTouchEvent(ev) : true;
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }
}
