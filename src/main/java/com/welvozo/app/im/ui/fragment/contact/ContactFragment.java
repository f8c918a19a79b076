/*
 * Hosts the contacts screen: a title bar, a ViewPager of child fragments that initViews fills with
 * a friends list, and a slide-up transition into search. initViews needs to run before initEvents,
 * because it fills the tab names and the fragment list that the pager adapter reads. A Search
 * event received while resumed slides the content up by the event's height and then opens
 * SearchFragment. An activity result with request code 1 slides the content back down.
 */
package com.welvozo.app.im.ui.fragment.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.Space;

import butterknife.ButterKnife;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.event.Search;
import com.welvozo.app.im.pojo.ThreadLocalForward;
import com.welvozo.app.im.ui.fragment.contact.item.friends.FriendsFragment;
import com.welvozo.app.im.ui.fragment.contact.item.new_invitation.NewInvitationFragment;
import com.welvozo.app.im.ui.fragment.search.SearchFragment;
import com.welvozo.app.xsyimlibray.R;

import java.util.ArrayList;
import java.util.List;

public class ContactFragment extends BaseFragment {


    TopBackBar mContactTopBar;
    ViewPager mConntactVp;
    LinearLayout mConntactParent;
    Space mConntactVpTopLine;

    /**
     * Page titles from the contact_tab array, indexed by pager position.
     */
    private String[] mTabNames;


    /**
     * Last Search event handled. Its height drives both slides, and the event itself is passed on
     * to SearchFragment.
     */
    private Search mSearch;

    private List<BaseFragment> mFragmentList = new ArrayList<BaseFragment>();

    /**
     * True between onPause and onResume. Search events are ignored in that window, so a fragment
     * not in the foreground neither animates nor opens search.
     */
    private boolean isPause = false;

    public ContactFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    protected void initViews() {
        mTabNames = getResources().getStringArray(R.array.contact_tab);

        // With a forwarded message pending, the bar shows only the title and back; otherwise it
        // adds a right icon that opens NewInvitationFragment.
        if (ThreadLocalForward.getInstance().getMessage() != null) {
            mContactTopBar
                    .setMiddleTv(R.string.contact_middle_tb, R.color.default_titlebar_title_color)
                    .setLeftTv(view -> mActivity.finish());
        } else {
            mContactTopBar
                    .setMiddleTv(R.string.contact_middle_tb, R.color.default_titlebar_title_color)
                    .setLeftTv(view -> mActivity.finish())
                    .setRighterDrawableListener(R.drawable.firends_add, R.drawable.firends_add, view -> {
                targetFragment(NewInvitationFragment.class.getName());
            });
        }

        mFragmentList.add(new FriendsFragment());
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;

    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    @Override
    public void succeed(Object event) {

        if (event instanceof Search) {

            if (isPause) return;

            mSearch = (Search) event;

            // Moves the whole content up by the search height. For example, a height of 120 goes
            // from y 0 to y -120 in 100 ms, and fillAfter keeps it there once the animation ends.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -mSearch.height);
            translateAnimation.setDuration(100);
            translateAnimation.setFillAfter(true);

            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {


                    // Search opens only after the slide finishes. It is tagged as a contact search
                    // and uses custom enter and exit transitions.
                    mSearch.mSearchType = "PARAM_SEARCH_CONTACT";
                    targetFragment4PForResult(SearchFragment.class.getName(), mSearch);
                    mActivity.overridePendingTransition(R.anim.search_enter, R.anim.search_exit);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            mConntactParent.startAnimation(translateAnimation);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {

            // Without a stored event there is no height to reverse, so nothing is animated.
            if (mSearch != null) {
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -mSearch.height, 0);
                translateAnimation.setDuration(100);
                translateAnimation.setFillAfter(true);

                mConntactParent.startAnimation(translateAnimation);
            }
        }
    }

    @Override
    protected void initEvents() {

        // Keeps every page alive off screen, one per fragment in the list.
        mConntactVp.setOffscreenPageLimit(mFragmentList.size());
        mConntactVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Set each time the adapter creates a page: visible for position 3, hidden for any
                // other position.
                mConntactVpTopLine.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabNames[position];
            }
        });
    }

}
