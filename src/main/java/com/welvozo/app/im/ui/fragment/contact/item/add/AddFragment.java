/*
 * Shows the add-contact screen: a title bar with back, plus tabs over a ViewPager holding an
 * invitation page and an add-group page. initViews fills the tab names and the page list.
 * initEvents then builds the pager adapter, attaches the TabLayout to it and calls setTabModel on
 * the tabs.
 */
package com.welvozo.app.im.ui.fragment.contact.item.add;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.ui.fragment.contact.item.addgroup.AddGroupFragment;
import com.welvozo.app.im.ui.fragment.contact.item.invitation.InvitationFragment;
import com.welvozo.app.xsyimlibray.R;

import java.util.ArrayList;
import java.util.List;

public class AddFragment extends BaseFragment {


    TopBackBar mContactAddTopBar;
    TabLayout mContactAddTab;
    ViewPager mContactAddVp;

    private String[] mTabNames;

    /**
     * Pages in tab order: invitation first, then add group.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_add, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    protected void initViews() {

        mContactAddTopBar.setLeftTv(view -> mActivity.finish()).setMiddleTv(R.string.contact_add, R.color.default_titlebar_title_color);
        mTabNames = getResources().getStringArray(R.array.contact_add_tab);

        mFragmentList.add(InvitationFragment.newInstance(true));
        mFragmentList.add(new AddGroupFragment());
    }

    @Override
    protected void initEvents() {

        mContactAddVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                // The page count follows the tab-name array, so contact_add_tab and mFragmentList
                // need the same length. If the array were longer, getItem would index past the
                // list.
                return mTabNames.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabNames[position];
            }
        });

        // The tabs take their titles and count from the adapter, so the adapter has to be set
        // first.
        mContactAddTab.setupWithViewPager(mContactAddVp);

        setTabModel(mContactAddTab);
    }
}
