/*
 * Hosts the chat screen: a top bar with a back action and an add button, and a ViewPager of five
 * child pages (chat, friends, focus, fans, group) tied to a TabLayout. initViews fills
 * mFragmentList and builds the bubble popup, and initEvents relies on that list already being
 * filled because the adapter and offscreen limit read it. A Search event passed to succeed slides
 * the content up by the search bar height and then opens the search screen for a result.
 * onActivityResult slides the content back down using the saved mSearch. The popup dims the window
 * to 0.8 alpha while open, and its dismiss listener restores 1.0.
 */
package com.welvozo.app.im.ui.fragment.new_chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Space;

import butterknife.ButterKnife;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.event.Search;
import com.welvozo.app.im.ui.fragment.chat.ChatFragment;
import com.welvozo.app.im.ui.fragment.contact.item.fans.FansFragment;
import com.welvozo.app.im.ui.fragment.contact.item.focus.FocusFragment;
import com.welvozo.app.im.ui.fragment.contact.item.friends.FriendsFragment;
import com.welvozo.app.im.ui.fragment.contact.item.group.GroupFragment;
import com.welvozo.app.im.ui.fragment.contact.item.new_invitation.NewInvitationFragment;
import com.welvozo.app.im.ui.fragment.group.select_meb.CreateGroupFragment;
import com.welvozo.app.im.ui.fragment.qrcode.QRCodeFragment;
import com.welvozo.app.im.ui.fragment.search.SearchFragment;
import com.welvozo.app.im.ui.view.bubble.BubbleLayout;
import com.welvozo.app.im.ui.view.bubble.BubblePopupHelper;
import com.welvozo.app.xsyimlibray.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页面
 */
public class NewChatFragment extends BaseFragment {
    /**
     * Page titles loaded from a resource array and indexed by page position, so the array needs at
     * least as many entries as mFragmentList.
     */
    private String[] mTabNames;
    /**
     * Page order here is tab order: 0 chat, 1 friends, 2 focus, 3 fans, 4 group; index 3 is the
     * page that shows the top Space.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    /**
     * These view fields are package-private so NewChatFragment_ViewBinding can assign them and
     * null them again on unbind.
     */
    TopBackBar mContactTopBar;
    TabLayout mConntactTab;
    ViewPager mConntactVp;
    LinearLayout mConntactParent;
    Space mConntactVpTopLine;
    /**
     * Built once in initPopuWindow; the add-button listener only reads it on click, which happens
     * after initViews has created it.
     */
    private PopupWindow mPopupWindow;
    private LinearLayout mCreateGroup;
    private LinearLayout mAddFriends;
    private LinearLayout mOpendQrCode;
    private LinearLayout mLookGroup;
    /**
     * The latest Search event, kept so the slide-down in onActivityResult uses the same height as
     * the slide-up.
     */
    private Search mSearch;
    /**
     * True between onPause and onResume; succeed checks it so a Search event arriving while paused
     * starts no animation.
     */
    private boolean isPause = false;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_newchat, container, false);
        // Keeps the Unbinder in the inherited field so the bound views can be released later.
        mUnbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    protected void initViews() {
        mTabNames = getResources().getStringArray(R.array.new_chat_tab);
        mContactTopBar
                .setLeftTv(v -> mActivity.finish())
                .setMiddleTv(R.string.chat_middle_tb, R.color.default_titlebar_title_color)
                .setRighterDrawableListener(R.drawable.righter_add, R.drawable.righter_add_press, view -> {
                    // Skips a second showAtLocation and a second dim while the popup is already
                    // open.
                    if (!mPopupWindow.isShowing()) {
                        //打开时调暗背景
                        backgroundAlpha(0.8f);
                        // Places the popup's left edge one popup width left of the button and at a
                        // fixed y from a dimension; for example, a button at x=900 with a
                        // popu_width of 300 gives x=600.
                        int loc_int[] = new int[2];
                        view.getLocationInWindow(loc_int);
                        int width = getDimension(R.dimen.popu_width);
                        int height = getDimension(R.dimen.popu_height);
                        mPopupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
                                loc_int[0] - width, height);
                    }
                });

        // Creates the popup before any click can reach the listener above, which dereferences
        // mPopupWindow.
        initPopuWindow();
        mFragmentList.add(new ChatFragment());
        mFragmentList.add(new FriendsFragment());
        mFragmentList.add(new FocusFragment());
        mFragmentList.add(new FansFragment());
        mFragmentList.add(new GroupFragment());
    }

    public static Intent getIntent(Context context) {
        return getEmptyIntent(context, NewChatFragment.class.getName());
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
    public void succeed(Object data) {
        if (data instanceof Search) {
            if (isPause)//防止后台回来有执行结束动画
                return;
            mSearch = (Search) data;
            //初始化位移动画
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -mSearch.height);
            translateAnimation.setDuration(100);
            translateAnimation.setFillAfter(true);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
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
        if (requestCode == 1 && mSearch != null) {
            //初始化位移动画
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -mSearch.height, 0);
            translateAnimation.setDuration(100);
            translateAnimation.setFillAfter(true);
            mConntactParent.startAnimation(translateAnimation);
        }
    }

    @Override
    protected void initEvents() {
        // A limit equal to the page count (5) keeps every page alive once created, so switching
        // tabs does not rebuild the child fragments.
        mConntactVp.setOffscreenPageLimit(mFragmentList.size());
        //切换选项卡
        mConntactVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // getItem runs only when the adapter instantiates a page, not on every tab switch.
                // The Space is shown only while page 3 is the current page; the page change
                // listener below keeps it in step on tab switches.
                mConntactVpTopLine.setVisibility(mConntactVp.getCurrentItem() == 3 ? View.VISIBLE : View.GONE);
                // Returns the single instance stored in the list, so each tab keeps one fragment
                // object for the life of this screen.
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Indexes mTabNames by position, so a shorter title array would throw here.
                return mTabNames[position];
            }
        });
        mConntactVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Shows the Space only on the fans page (index 3) and hides it on every other tab.
                mConntactVpTopLine.setVisibility(position == 3 ? View.VISIBLE : View.GONE);
            }
        });
        // Builds the tabs from the adapter's page titles and keeps tab selection and pager
        // position in sync.
        mConntactTab.setupWithViewPager(mConntactVp);
        setTabModel(mConntactTab);
    }

    private void initPopuWindow() {
        // The popup layout is inflated with no parent, and its four entries are looked up from
        // that root.
        BubbleLayout inflate = (BubbleLayout) LayoutInflater.from(mActivity).inflate(R.layout.common_bubble_popup, null);
        mPopupWindow = BubblePopupHelper.create(mActivity, inflate);
        mCreateGroup = (LinearLayout) inflate.findViewById(R.id.tv_create_group);
        mAddFriends = (LinearLayout) inflate.findViewById(R.id.tv_add_friends);
        mOpendQrCode = (LinearLayout) inflate.findViewById(R.id.tv_open_qrcode);
        mLookGroup = (LinearLayout) inflate.findViewById(R.id.tv_look_group);

        mCreateGroup.setOnClickListener(v -> {
            //创建群组
            CreateGroupFragment.GroupType groupType = new CreateGroupFragment.GroupType("GROUP_CREATE", "");
            targetFragment4P(CreateGroupFragment.class.getName(), groupType);
            mActivity.overridePendingTransition(R.anim.up_down_enter, R.anim.up_down_exit);
            mPopupWindow.dismiss();

        });
        mAddFriends.setOnClickListener(v -> {
            // Opens the invitation screen with the contact-search parameter.
            targetFragment4S(NewInvitationFragment.class.getName(), "PARAM_SEARCH_CONTACT");
            mPopupWindow.dismiss();
        });
        mOpendQrCode.setOnClickListener(v -> {
            mPopupWindow.dismiss();
            targetFragment(QRCodeFragment.class.getName());
        });
        // Every dismissal, whether from a menu item or otherwise, passes through here, so the
        // window dim from the add button is always undone.
        mPopupWindow.setOnDismissListener(() -> backgroundAlpha(1.0f));
        mLookGroup.setOnClickListener(v -> {
            mPopupWindow.dismiss();
            // Unlike the other items, this one starts an activity directly instead of going
            // through the base navigation helpers.
            Intent intent = new Intent(getActivity(), GroupChat.class);
            getActivity().startActivity(intent);
        });
    }

    /**
     * Sets the host window's alpha; it is called with 0.8 when the popup opens and 1.0 when it
     * closes.
     */
    public void backgroundAlpha(float bgAlpha) {
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mActivity.getWindow().setAttributes(lp);
    }
}
