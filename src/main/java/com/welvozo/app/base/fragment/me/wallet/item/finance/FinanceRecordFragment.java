/*
 * Financial record screen with one swipeable page per entry of a string array resource. initViews
 * reads the array, sets up the top bar and builds one FinanceRecordItemFragment per name.
 * initEvents then hooks those pages to the ViewPager and the TabLayout. The page list and the name
 * array are shared state whose indexes must line up, since the adapter takes page i from one and
 * its title from the other.
 */
package com.welvozo.app.base.fragment.me.wallet.item.finance;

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
import com.welvozo.app.base.fragment.me.wallet.item.finance.item.FinanceRecordItemFragment;
import com.welvozo.app.base.view.TopBackBar;

import java.util.ArrayList;
import java.util.List;

public class FinanceRecordFragment extends BaseFragment {


    TopBackBar mCommonTopBar;
    Space mCommonTabSpacer;
    TabLayout mCommonTab;
    ViewPager mCommonVp;

    private List<BaseFragment> mFragmentList = new ArrayList<>();
    private String[] mTabNames;

    @Override
    public View onCreateView(LayoutInflater mInflater, @Nullable ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = mInflater.inflate(R.layout.fragment_common_tab, viewGroup, false);
        // Binding runs before super.onCreateView, so the four view fields are already set when the
        // base class carries on; the unbinder is kept in the inherited mUnbinder field.
        mUnbinder = ButterKnife.bind(this, inflate);
        super.onCreateView(mInflater, viewGroup, savedInstanceState);
        return inflate;
    }

    @Override
    protected void initEvents() {
        // Needs initViews to have run first. Otherwise mTabNames is null and getCount throws.
        // Pages live in this fragment's child fragment manager.
        mCommonVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // The list was filled in the same loop over mTabNames. With a 3-entry array,
                // positions 0 to 2 are all present and page 1 gets mTabNames[1] as its title.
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
        // Runs after setAdapter so the tabs take their labels from getPageTitle.
        mCommonTab.setupWithViewPager(mCommonVp);
    }

    @Override
    protected void initViews() {
        mTabNames = getResources().getStringArray(R.array.me_wallet_record_financial);
        //top bar
        mCommonTopBar.setLeftTv(view -> mActivity.finish())
                .setMiddleTv(R.string.me_wallet_function_finance_record, R.color.default_titlebar_title_color);
        //tabs
        for (int i = 0; i < mTabNames.length; i++) {
            mFragmentList.add(FinanceRecordItemFragment.newInstance(mTabNames[i]));
        }
        setTabModel(mCommonTab);
    }


}
