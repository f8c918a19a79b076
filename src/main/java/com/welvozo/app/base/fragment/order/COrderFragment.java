/*
 * Order management screen with a scrollable tab bar over a ViewPager, one order item page per
 * title in a string array. A bundle value can move the starting page. initEvents reads the titles
 * and page list that initViews fills, so initViews must run first.
 */
package com.welvozo.app.base.fragment.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.R;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.fragment.order.orderItem.COrderItemFragment;
import com.welvozo.app.base.view.TopBackBar;

import java.util.ArrayList;
import java.util.List;

public class COrderFragment extends BaseFragment {

    private static final String TAG = COrderFragment.class.getSimpleName();
    private static final String PARAM_ORDER = "order_param";

    @BindView(R.id.common_tab)
    TabLayout mCorderTab;
    @BindView(R.id.common_vp)
    ViewPager mCorderVp;
    @BindView(R.id.common_top_bar)
    TopBackBar mCorderTopBar;

    private String[] mTabNames;
    /**
     * Start page index: it defaults to 1 and is offset by the bundle value, so "2" gives page 3.
     */
    private int mItemPosition = 1;
    private List<BaseFragment> mFragmentList = new ArrayList<>();

    @Override
    protected void getBundleData(boolean isFirst) {
        super.getBundleData(isFirst);
        try {
            // Only a String param shifts the start page; any other type leaves the default of 1.
            if (mParamData instanceof String) {
                mItemPosition += Integer.parseInt(mParamData + "");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            mItemPosition = 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_tab, container, false);
        // Views are bound before the super call, so the annotated fields are already set when
        // base-class code runs.
        mUnbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void initViews() {
        // The left action finishes the whole host activity rather than popping this fragment.
        mCorderTopBar.setLeftTv(view -> mActivity.finish())
                .setMiddleTv(R.string.orders_manage, R.color.default_titlebar_title_color);
        mTabNames = getResources().getStringArray(R.array.corder_tab);
        mCorderTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        for (int i = 0; i < mTabNames.length; i++) {
            // One page is built per title, so list index and tab index line up.
            mFragmentList.add(COrderItemFragment.newInstance(mTabNames[i]));
        }
    }

    @Override
    protected void initEvents() {
        mCorderVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                // The count comes from the titles, which matches the page list built in initViews.
                return mTabNames.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabNames[position];
            }
        });
        // Linking after setAdapter lets the tabs take their labels from getPageTitle.
        mCorderTab.setupWithViewPager(mCorderVp);
        // ViewPager clamps an out-of-range index to the last page, so a large bundle value still
        // selects a valid tab.
        mCorderVp.setCurrentItem(mItemPosition);
    }
}
