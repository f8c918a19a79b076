/*
 * Serves the pages of a FragmentPagerAdapter from a list the caller owns; getCount gives the page
 * count and getItem gives the fragment for a position.
 */
package com.welvozo.app.my.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the order list, one fragment per order state.
 */
public class OrderViewPagerAdapter extends FragmentPagerAdapter {
    private List<? extends Fragment> fragments;

    public OrderViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager never asks getItem for one.
        return fragments == null ? 0 : fragments.size();
    }
}
