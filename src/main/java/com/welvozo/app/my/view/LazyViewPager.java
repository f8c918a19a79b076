package com.welvozo.app.my.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.welvozo.app.my.abstracts.LazyFragmentPagerAdapter;

/**
 * ViewPager for a {@link LazyFragmentPagerAdapter}: a lazy page is added as soon as a drag brings
 * it into view, not only when the drag settles on it.
 */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        if (getAdapter() instanceof LazyFragmentPagerAdapter && offset > 0) {
            LazyFragmentPagerAdapter adapter = (LazyFragmentPagerAdapter) getAdapter();
            // between pages position and position + 1: both are in view
            int target = adapter.isLazyItem(position) ? position : position + 1;
            if (adapter.isLazyItem(target)) {
                adapter.startUpdate(this);
                adapter.addLazyItem(this, target);
                adapter.finishUpdate(this);
            }
        }
        super.onPageScrolled(position, offset, offsetPixels);
    }
}
