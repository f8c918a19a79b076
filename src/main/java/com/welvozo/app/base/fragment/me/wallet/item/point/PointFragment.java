/*
 * Points screen built like the financial record screen. initViews reads a string array, sets up
 * the top bar and creates one PointItemFragment per name in mFragmentList. initEvents then gives
 * the ViewPager an adapter over that list and links the TabLayout to it. Page i and its title come
 * from the same index of the list and of the array.
 */
package com.welvozo.app.base.fragment.me.wallet.item.point;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import butterknife.ButterKnife;

import com.welvozo.app.R;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.fragment.me.wallet.item.point.item.PointItemFragment;
import com.welvozo.app.base.view.TopBackBar;

import java.util.ArrayList;
import java.util.List;

public class PointFragment extends BaseFragment {


    TopBackBar mCommonTopBar;
    Space mCommonTabSpacer;
    TabLayout mCommonTab;
    ViewPager mCommonVp;
    private static final String PARAM_ORDER = "point_param";
    private static final String TAG = "PointFragment";
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private String[] mTabNames;


    @Override
    public View onCreateView(LayoutInflater mInflater, @Nullable ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = mInflater.inflate(R.layout.fragment_common_tab, viewGroup, false);
        // The views are bound before super.onCreateView, so mCommonTopBar, mCommonTab and
        // mCommonVp are set by the time the base class goes on; the unbinder goes into the
        // inherited mUnbinder.
        mUnbinder = ButterKnife.bind(this, inflate);
        super.onCreateView(mInflater, viewGroup, savedInstanceState);
        return inflate;
    }

    @Override
    protected void initViews() {
        // initEvents relies on this array: getCount and getPageTitle read it, so it must be set
        // before the adapter is asked for pages.
        mTabNames = getResources().getStringArray(R.array.me_wallet_point_financial);
        //top bar
        mCommonTopBar.setLeftTv(view -> mActivity.finish())
                .setMiddleTv(R.string.me_wallet_function_finance_record, R.color.default_titlebar_title_color);
        //tabs
        for (int i = 0; i < mTabNames.length; i++) {
            mFragmentList.add(PointItemFragment.newInstance(mTabNames[i]));
        }
        // Fixed mode gives every tab an equal share of the width instead of letting the tab strip
        // scroll.
        mCommonTab.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected void initEvents() {
        // Pages are held by this fragment's child fragment manager, and getItem runs only for
        // positions it doesn't have yet.
        mCommonVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mTabNames.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabNames[position];
            }
        });
        // Called after setAdapter so one tab is created per page, labelled by getPageTitle.
        mCommonTab.setupWithViewPager(mCommonVp);
    }
}
