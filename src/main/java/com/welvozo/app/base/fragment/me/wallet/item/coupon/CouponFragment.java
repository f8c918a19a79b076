/*
 * Shows a coupon screen as a tab strip above a ViewPager. onCreateView inflates the shared tab
 * layout, binds its four views through ButterKnife and then calls the base onCreateView. initViews
 * reads the tab names from a string array, sets the top bar's back action and title, and creates
 * one PointItemFragment per name. initEvents gives the pager an adapter over those fragments and
 * links the tabs to it. It depends on initViews having already filled mTabNames and mFragmentList,
 * because the adapter indexes both by position.
 */
package com.welvozo.app.base.fragment.me.wallet.item.coupon;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.R;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.fragment.me.wallet.item.point.item.PointItemFragment;
import com.welvozo.app.base.view.TopBackBar;

import java.util.ArrayList;
import java.util.List;

/**优惠券*/
public class CouponFragment extends BaseFragment {

    /**
     * These fields are assigned by CouponFragment_ViewBinding, so they must stay accessible to
     * that class in the same package.
     */
    @BindView(R.id.common_top_bar)
    TopBackBar       mCommonTopBar;
    @BindView(R.id.common_tab_spacer)
    Space            mCommonTabSpacer;
    @BindView(R.id.common_tab)
    TabLayout        mCommonTab;
    @BindView(R.id.common_vp)
    ViewPager        mCommonVp;
    /**
     * Loaded in initViews; its length sets both the number of tabs and the number of pages.
     */
    private String[] mTabNames;

    /**
     * Pages kept in the same order as mTabNames, so index i holds the fragment for tab i.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<BaseFragment>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_tab, container, false);
        // Binding has to happen before anything reads the annotated fields; the returned unbinder
        // is kept in mUnbinder so the bindings can be cleared later.
        mUnbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void initViews() {
        /** TabName */
        mTabNames = getResources().getStringArray(R.array.me_wallet_coupon_financial);

        // A left tap finishes the hosting activity; the chained call sets the title text and its
        // colour.
        mCommonTopBar.setLeftTv((v) -> {
            mActivity.finish();
        }).setMiddleTv(R.string.me_wallet_function_finance_record, R.color.default_titlebar_title_color);

        // Each name becomes one page: three names give three PointItemFragments, each created with
        // its name. The list is not cleared first, so running this again on the same instance
        // appends another set.
        for (int i = 0;
             i < mTabNames.length;
             i++) {
            mFragmentList.add(PointItemFragment.newInstance(mTabNames[i]));
        }

        // Fixed mode splits the strip width among all tabs instead of letting them scroll.
        mCommonTab.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected void initEvents() {
        // Pages are managed by the fragment's child fragment manager.
        mCommonVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return (Fragment) CouponFragment.this.mFragmentList.get(position);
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

        // Called after setAdapter so the tabs are built from the adapter's page titles.
        mCommonTab.setupWithViewPager(mCommonVp);
    }
}
