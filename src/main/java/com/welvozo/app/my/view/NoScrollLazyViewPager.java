package com.welvozo.app.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * LazyViewPager that does not follow swipes and switches pages without the slide (the main tabs
 * change pages through their tab bar only).
 */
public class NoScrollLazyViewPager extends LazyViewPager {

    public NoScrollLazyViewPager(Context context) {
        super(context);
    }

    public NoScrollLazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
