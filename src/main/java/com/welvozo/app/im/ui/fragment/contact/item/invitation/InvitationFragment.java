/*
 * Runs the invite-friends screen, which has a horizontal bar of three entries (local contacts,
 * WeChat, QQ), a search box and a list of registered contacts. The contact list has a sticky
 * letter header and a right-side letter index. The presenter is created around mLocalContacts, the
 * same list the adapter displays, and showRegistData reveals the list area and refreshes the
 * adapter once data is in. Share choices arrive in succeed as a ShareNotice and are passed to the
 * presenter together with the QQ or WeChat handle created in reg. The slide-up distance of the
 * search animation is kept in mHeight so that onActivityResult can play the reverse slide.
 */
package com.welvozo.app.im.ui.fragment.contact.item.invitation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.fragment.me.adapter.CommonBarAdapter;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.event.Search;
import com.welvozo.app.im.event.ShareNotice;
import com.welvozo.app.im.model.entity.LocalContact;
import com.welvozo.app.im.ui.dialog.share.ShareDialogFragment;
import com.welvozo.app.im.ui.fragment.contact.item.invitation.adapter.InvitationAdapter;
import com.welvozo.app.im.ui.fragment.contact.item.localcontact.LocalContactFragment;
import com.welvozo.app.im.ui.fragment.search.SearchFragment;
import com.welvozo.app.im.ui.view.CenterTipView;
import com.welvozo.app.im.ui.view.InvitateRecyclerViewDivider;
import com.welvozo.app.im.ui.view.RecyclerViewDivider;
import com.welvozo.app.im.ui.view.RightIndexView;
import com.welvozo.app.utils.DisplayUtils;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 * <br>desc:邀请好友Fragment
 */

public class InvitationFragment extends BaseFragment<InvitationContract.Presenter> implements InvitationContract.View {
    private static final String TAG = "InvitationFragment";
    @BindView(R.id.contact_invitation_topbar)
    TopBackBar mContactInvitationTopbar;
    @BindView(R.id.contact_invitation_rv)
    RecyclerView mContactInvitationRv;
    @BindView(R.id.search)
    TextView mTvSearch;
    @BindView(R.id.invitation_parent)
    LinearLayout mInvitationParent;
    @BindView(R.id.invitation_contact_recyclerView)
    RecyclerView mInvitationContactRecyclerView;
    @BindView(R.id.tv_friends_header)
    TextView mTvFriendsHeader;
    @BindView(R.id.invitation_default_tab_text_color_center_tip)
    CenterTipView mLcoalContactTvCenterTip;
    @BindView(R.id.invitation_contact_vg_right_container)
    RightIndexView mLcoalContactVgRightContainer;
    @BindView(R.id.invitation_recy)
    RelativeLayout mInvitationRecy;
    /**
     * Parallel to mCommonBarIcos: index 0 is local contacts, 1 WeChat, 2 QQ, matching the switch
     * in initEvents.
     */
    private String[] mCommonBarNames;
    private int[] mCommonBarIcos;
    private CommonBarAdapter mBarAdapter;
    private Tencent mTencent;
    private IWXAPI mApi;
    private LinearLayoutManager mLayoutManager;
    private Search mSearch;//搜索数据

    private ArrayList<LocalContact> mLocalContacts = new ArrayList<>();//联系人数据
    private ArrayList<String> firstList = new ArrayList<>();//首字母数据
    private InvitationAdapter mContactAdapter;
    /**
     * When true, the top bar is hidden; it is read back from the string argument in getBundleData.
     */
    private boolean mIsAddContact = false;
    /**
     * How far the page was slid up for search; 0 means no slide is waiting to be undone.
     */
    int mHeight = 0;

    /**
     * The flag is stored as a string, e.g. "true", and getBundleData parses it back with
     * Boolean.parseBoolean.
     */
    public static BaseFragment newInstance(boolean isAddContact) {
        BaseFragment fragment = new InvitationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_DATA", String.valueOf(isAddContact));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_invitation, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void getBundleData(boolean bHasBundle) {
        super.getBundleData(bHasBundle);
        // A Search param or a String param is accepted; any other type leaves both fields at their
        // defaults.
        if (mParamData instanceof Search) {
            mSearch = (Search) mParamData;
        } else if (mParamData instanceof String) {
            mIsAddContact = Boolean.parseBoolean((String) mParamData);
        }
    }

    @Override
    protected void initViews() {
        //设置搜索图标
        setLeftDrawable(mTvSearch, R.drawable.common_search, getDimension(R.dimen.search_drawable_size));

        // The back action finishes the whole host activity.
        mContactInvitationTopbar.setLeftTv(v -> {
            mActivity.finish();
        }).setMiddleTv(R.string.invitate_user, R.color.default_titlebar_title_color);

        // When the page is shown as an add-contact page, the top bar is removed and takes no
        // space.
        if (mIsAddContact) {
            mContactInvitationTopbar.setVisibility(View.GONE);
        }

        //初始化Presenter
        new InvitationPresenter(this, mLocalContacts);
        mTvSearch.setText(R.string.search);
        mCommonBarNames = getResources().getStringArray(R.array.contatc_invitation);
        mCommonBarIcos = new int[]{R.drawable.invite_lcoal, R.drawable.invite_wechat, R.drawable.invite_qq};

        reg();
        //默认不显示
        showRecy(false);
        // The list area starts hidden and only showRegistData reveals it. iniRecyData calls
        // mPresenter, so it must run after the presenter is created above.
        iniRecyData();

    }

    /**
     * 显示或者隐藏recy
     *
     * @param show
     */
    private void showRecy(boolean show) {
        if (show) {
            mInvitationRecy.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the list area keeps its place in the layout.
            mInvitationRecy.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 初始化数据
     */
    private void iniRecyData() {
        // The adapter shares mLocalContacts, so any change to that list shows up after
        // notifyDataSetChanged.
        mContactAdapter = new InvitationAdapter(mLocalContacts, mActivity);
        mContactAdapter.setIFocus((v, localContact) -> {
            mPresenter.doFocus(localContact);
        });
        // The result comes back through showRegistData.
        mPresenter.getRegisterContacat();
        mLayoutManager = new LinearLayoutManager(mActivity);
        mInvitationContactRecyclerView.setLayoutManager(mLayoutManager);
        mInvitationContactRecyclerView.addItemDecoration(new RecyclerViewDivider(LinearLayoutManager.VERTICAL, Color.LTGRAY, mActivity));
        mInvitationContactRecyclerView.setAdapter(mContactAdapter);

        mInvitationContactRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //HEADER_TYPE
                View view = recyclerView.findChildViewUnder(0, 1);
                // The row under y=1 is the topmost visible row, and when it carries a content
                // description that text becomes the sticky header. The header is shown only for
                // A–Z or '#' after upper-casing, e.g. "b" becomes "B" and is shown.
                if (view != null && view.getContentDescription() != null) {
                    String content = String.valueOf(view.getContentDescription()).toUpperCase().trim();
                    char ch = content.charAt(0);
                    LogUtil.i(TAG, content.length() + "\t" + content.toCharArray().length + "\t" + ch + "\t" + (ch > 'A' && ch < 'Z'));
                    if ((ch >= 'A' && ch <= 'Z') || ch == '#') {
                        mTvFriendsHeader.setVisibility(View.VISIBLE);
                    } else {
                        mTvFriendsHeader.setVisibility(View.GONE);
                    }
                    mTvFriendsHeader.setText(String.valueOf(view.getContentDescription()));
                    LogUtil.i(TAG, content);

                }
                //HEADER_VIEW,实现动画效果
                View bottomChild = recyclerView.findChildViewUnder(0, mTvFriendsHeader.getMeasuredHeight() + 1);
                // Looks at the row just below the header's bottom edge, whose tag holds a state.
                // For state 1 the header is pushed up as that row rises, e.g. header 40px with the
                // row top at 25 gives translationY -15. Once the row top reaches 0 or less, the
                // header snaps back to 0. State 2 always holds the header in place.
                if (bottomChild != null && bottomChild.getTag() != null) {
                    int state = (int) bottomChild.getTag();
                    int distance = bottomChild.getTop() - mTvFriendsHeader.getMeasuredHeight();
                    if (state == 1) {
                        if (bottomChild.getTop() > 0) {
                            mTvFriendsHeader.setTranslationY(distance);
                        } else {
                            mTvFriendsHeader.setTranslationY(0);
                        }
                    } else if (state == 2) {
                        //第二种状态，则不动
                        mTvFriendsHeader.setTranslationY(0);
                    }
                }
            }
        });

        //初始化
        if (mLocalContacts != null && mLocalContacts.size() > 0) {
            //头部固定item
            char h = mLocalContacts.get(0).firstPinyin.trim().charAt(0);
            // This only runs when the list already has entries at setup; otherwise the header
            // waits for the first scroll.
            if ((h >= 'A' && h <= 'Z') || h == '#') {
                mTvFriendsHeader.setVisibility(View.VISIBLE);
            } else {
                mTvFriendsHeader.setVisibility(View.GONE);
            }
            mTvFriendsHeader.setText(mLocalContacts.get(0).firstPinyin);
        }

        if (mLocalContacts != null && mLocalContacts.size() > 0) {
            mTvFriendsHeader.setText(mLocalContacts.get(0).firstPinyin);
        }
        //初始化右侧导航栏
        firstList.add("↑");
        // Builds the index as "↑", "*", then A–Z (65 is ASCII 'A') and "#", 29 entries in all.
        firstList.add("*");
        for (int i = 0; i < 26; i++) {
            firstList.add(String.valueOf((char) (65 + i)));
        }
        firstList.add("#");

        mLcoalContactVgRightContainer.setData(firstList);
        mLcoalContactVgRightContainer.setOnRightTouchMoveListener(new RightIndexView.OnRightTouchMoveListener() {
            @Override
            public void showTip(int pos, String text, boolean isShow) {
                //显示中央tip
                if (isShow) {
                    // The centre tip mirrors the letter under the finger while touching and hides
                    // when the touch ends.
                    mLcoalContactTvCenterTip.setVisibility(View.VISIBLE);
                    LogUtil.i(TAG, text);
                    mLcoalContactTvCenterTip.setText(text);
                } else {
                    mLcoalContactTvCenterTip.setVisibility(View.INVISIBLE);
                }
                //rcyv滑动
                for (int i = 0; i < mLocalContacts.size(); i++) {
                    // Linear search for the first contact whose firstPinyin equals the touched
                    // label, so "↑" or "*" only scroll if a contact carries that exact value.
                    if (mLocalContacts.get(i).firstPinyin.equals(text)) {
                        // Stops any fling first so it cannot override the jump.
                        mInvitationContactRecyclerView.stopScroll();
                        int n = i;
                        int firstItem = mLayoutManager.findFirstVisibleItemPosition();
                        // The three cases below aim to put row n at the top of the list.
                        int lastItem = mLayoutManager.findLastVisibleItemPosition();
                        //然后区分情况
                        if (n <= firstItem) {
                            //当要置顶的项在当前显示的第一个项的前面时
                            mInvitationContactRecyclerView.scrollToPosition(n);
                        } else if (n <= lastItem) {
                            //当要置顶的项已经在屏幕上显示时
                            int top = mInvitationContactRecyclerView.getChildAt(n - firstItem).getTop();
                            // For a row already on screen, scrollToPosition would not move it, so
                            // the list scrolls by the row's top offset instead, e.g. firstItem 10
                            // and n 13 use child 3.
                            mInvitationContactRecyclerView.scrollBy(0, top);
                        } else {
                            //当要置顶的项在当前显示的最后一项的后面时
                            mInvitationContactRecyclerView.scrollToPosition(n);
                        }
                        // Only the first matching contact is used.
                        break;
                    }
                }
            }
        });
    }

    /**
     * 注册分享
     */
    private void reg() {
        // Creates the QQ and WeChat handles that succeed later passes to the presenter; WeChat is
        // registered with the same app id it was created with.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity);
        mApi = WXAPIFactory.createWXAPI(mActivity, "YOUR_WECHAT_APP_ID", false);
        mApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void initEvents() {
        // A one-row horizontal grid lays the three entries side by side.
        mContactInvitationRv.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
        mContactInvitationRv.addItemDecoration(new InvitateRecyclerViewDivider(mActivity, 0));

        // The position follows the order of mCommonBarNames: 0 opens local contacts, 1 opens the
        // WeChat share dialog (mode 0) and 2 opens the QQ share dialog (mode 1).
        mBarAdapter = new CommonBarAdapter(mActivity, mCommonBarNames, mCommonBarIcos, (view, position) -> {
            switch (position) {
                case 0:
                    targetFragment(LocalContactFragment.class.getName());
                    break;
                case 1:
                    List<String> strings = Arrays.asList(getResources().getStringArray(R.array.weixin_tips));
                    // Arrays.asList gives a fixed-size view, so the tips are copied into a new
                    // ArrayList for the dialog.
                    ShareDialogFragment fragment = ShareDialogFragment.getFragment(0, new ArrayList<>(strings));
                    fragment.show(getChildFragmentManager(), fragment.getClass().getSimpleName());
                    break;
                case 2:
                    List<String> strings1 = Arrays.asList(getResources().getStringArray(R.array.qq_tips));
                    ShareDialogFragment fragment1 = ShareDialogFragment.getFragment(1, new ArrayList<>(strings1));
                    fragment1.show(getChildFragmentManager(), fragment1.getClass().getSimpleName());
                    break;
            }
        });
        mBarAdapter.setTextSize(getDimension(R.dimen.dimen_12sp));
        mContactInvitationRv.setAdapter(mBarAdapter);
        //点击搜索
        mTvSearch.setOnClickListener(v -> {
            int[] location = new int[2];
            mTvSearch.getLocationOnScreen(location);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) mTvSearch.getLayoutParams();
            // The distance from the status bar's bottom to the search box's top margin, e.g.
            // screen y 300 minus status bar 60 minus margin 20 gives 220px.
            mHeight = location[1] - DisplayUtils.getStatusBarHeight() - marginLayoutParams.topMargin;
            TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -mHeight);
            animation.setDuration(100);
            // fillAfter keeps the page shifted up while the search screen is open, until
            // onActivityResult slides it back.
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The search screen gets the slide distance and the contact search type.
                    Search search = new Search(0, mHeight);
                    search.mSearchType = "PARAM_SEARCH_CONTACT";
                    // Opened for a result, so returning from search reaches onActivityResult.
                    targetFragment4PForResult(SearchFragment.class.getName(), search);
                    mActivity.overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mInvitationParent.startAnimation(animation);
        });
    }

    @Override
    public void succeed(Object object) {
        if (object instanceof ShareNotice) {
            ShareNotice notice = (ShareNotice) object;
            // postion 0 with type 0 shares to WeChat mode 0, and with another type to QQ mode 2.
            // Any other postion uses WeChat mode 1 for type 0, otherwise QQ mode 1.
            if (notice.postion == 0) {
                if (notice.type == 0) {
                    mPresenter.share2Wechat(mApi, 0);
                } else {
                    mPresenter.share2QQ(mTencent, 2);
                }
            } else {
                if (notice.type == 0) {
                    mPresenter.share2Wechat(mApi, 1);
                } else {
                    mPresenter.share2QQ(mTencent, 1);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i(TAG, requestCode + "===========================" + mHeight);
        // Undoes the slide only for request code 1 and only if one is pending. It then resets
        // mHeight so a later result does not replay it.
        if (requestCode == 1 && mHeight != 0) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, -mHeight, 0);
            animation.setDuration(100);
            animation.setFillAfter(true);
            mInvitationParent.startAnimation(animation);
            mHeight = 0;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showRegistData() {
        // Reveals the list only when contacts exist and refreshes the adapter, which reads the
        // shared list; an empty list keeps the area hidden.
        if (mLocalContacts.size() > 0) {
            showRecy(true);
            mContactAdapter.notifyDataSetChanged();
        } else {
            showRecy(false);
        }

    }

    @Override
    public void refreshData() {
        // Reloads by asking the presenter again; the result returns through showRegistData.
        mPresenter.getRegisterContacat();
    }
}
