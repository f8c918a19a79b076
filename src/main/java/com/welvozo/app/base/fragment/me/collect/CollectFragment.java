/*
 * Shows the favourites screen as a back-and-title bar above tabs backed by a view pager. initViews
 * reads the tab names from the collect_tab string array and builds one CollectItemFragment per
 * name. initEvents then puts a pager adapter over those two parallel collections and links the tab
 * layout to it.
 */
package com.welvozo.app.base.fragment.me.collect;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welvozo.app.R;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.fragment.me.collect.collectItem.CollectItemFragment;
import com.welvozo.app.base.view.TopBackBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏界面，tab切换
 */
public class CollectFragment extends BaseFragment {
    TopBackBar mCommonTopBar;
    TabLayout mCommonTab;
    ViewPager mCommonVp;
    //标签对应的内容Fragment
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    //标签的数组
    private String[] mTabNames;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_tab, container, false);
        // Binding must come before initViews and initEvents run, because both use the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void initViews() {
        mCommonTopBar.setLeftTv((v) -> mActivity.finish()).setMiddleTv(R.string.me_app_collect,
                R.color.default_titlebar_title_color);
        mTabNames = getResources().getStringArray(R.array.collect_tab);
        // Fixed mode gives every tab an equal share of the width and turns off tab scrolling.
        mCommonTab.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < mTabNames.length; i++) {
            mFragmentList.add(CollectItemFragment.newInstance(mTabNames[i]));
        }
    }

    @Override
    protected void initEvents() {
        // The child fragment manager nests the pages inside this fragment. The adapter calls
        // getItem only when it holds no page for a position, so the prebuilt list entries are
        // used.
        mCommonVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                // The count comes from the name array while the pages come from mFragmentList, so
                // both must keep exactly one entry per tab.
                return mTabNames.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabNames[position];
            }
        });
        mCommonTab.setupWithViewPager(mCommonVp);
    }
}
