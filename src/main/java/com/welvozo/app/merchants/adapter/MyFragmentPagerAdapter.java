package com.welvozo.app.merchants.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.welvozo.app.base.fragment.mall.adapter.CustomLazyFragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager of the given fragments, in list order; pages marked Laziable are added when shown.
 */
public class MyFragmentPagerAdapter extends CustomLazyFragmentPagerAdapter {
    public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
        super(fm, list);
    }
}
