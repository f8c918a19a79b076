/*
 * Pages through a fixed list of prebuilt views. The view at a position is added to the container
 * when the pager asks for it and removed when the pager destroys it. Because the view itself is
 * the page key, isViewFromObject compares by identity.
 */
package com.welvozo.app.mall.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ImageCycleAdapter extends PagerAdapter {
    private List<View> viewAll;
    public ImageCycleAdapter(List<View> viewAll) {
        this.viewAll = viewAll;
    }

    @Override
    public int getCount() {
        return viewAll.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view in the list must not already have a parent, since addView rejects a child that is
        // attached elsewhere.
        container.addView(viewAll.get(position));
        return viewAll.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
