/*
 * Backs a fragment pager with a fixed list of fragments: position n shows list entry n, the page
 * count is the list size, and removal defers to FragmentPagerAdapter.
 */
package com.welvozo.app.im.ui.fragment.emoji.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.welvozo.app.base.base.BaseFragment;

import java.util.List;

public class EmojiFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> datas = null;

    public EmojiFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> data) {
        super(fm);

        this.datas = data;
    }

    @Override
    public BaseFragment getItem(int position) {
        // Returns the stored instance rather than creating one.
        return datas.get(position);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

}
