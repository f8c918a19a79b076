/*
 * Feeds a fixed list of MallClassFragment instances to a ViewPager. Each page index maps directly
 * to the fragment at that index in the list given to the constructor.
 */
package com.welvozo.app.base.fragment.mall.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvozo.app.mall.fragment.MallClassFragment;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {
    private List<MallClassFragment> mList = new ArrayList<>();

    public ViewPagerFragmentAdapter(FragmentManager fm, List<MallClassFragment> list) {
        super(fm);
        // The constructor argument replaces the empty default list. A null argument gives zero
        // pages in getCount.
        this.mList = list;
    }

    @Override
    public MallClassFragment getItem(int position) {
        // The stored instance itself is returned, not a new one, so the list must hold a separate
        // fragment for each page.
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

}
