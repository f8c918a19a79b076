/*
 * Pages a fixed list of prepared views in a ViewPager, using each view itself as the page key.
 */
package com.welvozo.app.mall.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class AdvAdapter extends PagerAdapter {


    private List<View> views = null;

    public AdvAdapter(Context context, List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));

    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);

        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages match by identity because instantiateItem returns the view itself.
        return arg0 == arg1;
    }

}
