/*
 * Feeds a lazily loading pager from a fragment list built by the caller: position n returns the
 * n-th fragment as stored, the container argument is ignored, and the page count follows the list
 * size.
 */
package com.welvozo.app.merchants.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.welvozo.app.my.abstracts.LazyFragmentPagerAdapter;

import java.util.ArrayList;

public class CustomLazyFragmentPagerAdapter extends LazyFragmentPagerAdapter {

    private ArrayList<Fragment> list;

    public CustomLazyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list){
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(ViewGroup container, int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
