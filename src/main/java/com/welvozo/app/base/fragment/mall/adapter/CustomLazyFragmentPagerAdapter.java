/*
 * Hands a fixed list of fragment pages to the lazy pager base class. The page count is the list
 * size, and each position returns the fragment already held at that index, so no fragment is
 * created here.
 */
package com.welvozo.app.base.fragment.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.welvozo.app.my.abstracts.LazyFragmentPagerAdapter;

import java.util.ArrayList;

public class CustomLazyFragmentPagerAdapter extends LazyFragmentPagerAdapter {
    private ArrayList<Fragment> list;
    public CustomLazyFragmentPagerAdapter(FragmentManager fm,ArrayList<Fragment> list) {
        super(fm);
        this.list=list;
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
