/*
 * Shows the friend list for picking the members of a new group, or for inviting more members into
 * an existing group when a GroupType of GROUP_INVITE arrives as the bundle parameter. The fragment
 * owns mFriends, mSearchFriends and mFriendsSelected and hands the same instances to
 * CreateGroupPresenter and the adapters. The presenter fills them and calls showData or
 * showSearchData, and the fragment then only notifies adapters. Load order is a loading animation
 * first, then subscribe (create) or getGroupData followed by showInvite and getData (invite), and
 * finally showData. Confirming sends the selection to createGroup or invite2Group. A Notice of
 * type 9 or 8 in succeed closes the activity.
 */
package com.welvozo.app.im.ui.fragment.group.select_meb;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.event.Notice;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.ui.fragment.contact.item.invitation.InvitationFragment;
import com.welvozo.app.im.ui.fragment.conversion.ConversionFragment;
import com.welvozo.app.im.ui.fragment.group.GroupNameFragment;
import com.welvozo.app.im.ui.fragment.group.adpater.GroupCreateAdapter;
import com.welvozo.app.im.ui.fragment.group.adpater.Search4GroupAdapter;
import com.welvozo.app.im.ui.fragment.group.adpater.SelectIcoAdapter;
import com.welvozo.app.im.ui.view.CenterTipView;
import com.welvozo.app.im.ui.view.RecyclerViewDivider;
import com.welvozo.app.im.ui.view.RightIndexView;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.SpanString;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.app.xsyimlibray.R2;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：创建群聊
 */

public class CreateGroupFragment extends BaseFragment<CreateGroupContact.Presenter> implements CreateGroupContact.View {
    private static final String TAG = "CreateGroupFragment";
    @BindView(R2.id.tv_center_tip)
    CenterTipView mTvCenterTip;
    @BindView(R2.id.tv_friends_header)
    TextView mTvFriendsHeader;
    @BindView(R2.id.vg_right_container)
    RightIndexView mVgRightContainer;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Stays null unless the bundle parameter is a GroupType, and null means create mode.
     */
    private GroupType mGroupType;
    private GroupCreateAdapter mGroupAdapter;
    /**
     * One list shared by GroupCreateAdapter, Search4GroupAdapter and both SelectIcoAdapters, so it
     * is changed in place and never reassigned. Each change needs a notify on the adapters that
     * show it.
     */
    private List<Friends> mFriendsSelected = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    private LinearLayoutManager mIconListRvManager;
    private SelectIcoAdapter mIconListRvAdapter;
    @BindView(R2.id.create_group_topbar)
    TopBackBar mCreateGroupTopbar;
    @BindView(R2.id.create_group_normal)
    RelativeLayout mCreateGroupNormal;
    @BindView(R2.id.create_group_loading_anim)
    ImageView mCreateGroupLoadingAnim;
    @BindView(R2.id.create_group_loading_msg)
    TextView mCreateGroupLoadingMsg;
    @BindView(R2.id.create_group_loading)
    LinearLayout mCreateGroupLoading;
    @BindView(R2.id.create_group_empty)
    ImageView mCreateGroupEmpty;
    @BindView(R2.id.create_group_empty_msg)
    TextView mCreateGroupEmptyMsg;
    @BindView(R2.id.create_group_search)
    EditText mCreateGroupSearch;
    @BindView(R2.id.create_group_search_rv)
    RecyclerView mCreateGroupSearchRv;
    @BindView(R2.id.create_group_search_ok)
    TextView mCreateGroupSearchOk;
    @BindView(R2.id.create_group_search_list)
    ListView mCreateGroupSearchList;
    @BindView(R2.id.create_group_search_parent)
    RelativeLayout mCreateGroupSearchParent;
    @BindView(R2.id.recycler_view_ico)
    RecyclerView mRecyclerViewIco;
    @BindView(R2.id.recycler_view_ico_count)
    TextView mRecyclerViewIcoCount;
    @BindView(R2.id.recycler_view_ico_parent)
    RelativeLayout mRecyclerViewIcoParent;
    /**
     * Handed to the presenter and the main adapter, which keep the same instance, so it must not
     * be replaced.
     */
    private List<Friends> mFriends = new ArrayList<>();
    /**
     * Filled by the presenter's searchFriends and shown by Search4GroupAdapter. It is cleared here
     * after each pick.
     */
    private List<Friends> mSearchFriends = new ArrayList<>();
    private AnimationDrawable mAnim;
    private LinearLayoutManager mIconSearchListRvManager;
    private SelectIcoAdapter mIconSearchListRvAdapter;
    private Search4GroupAdapter mSearch4GroupAdapter;
    private static final int SEARCHING = 256;
    private static final int SEARCH_INTEND = 257;

    /**
     * Decides in searchViewStatus whether the normal list or the search panel is visible. Focus
     * gain sets it to SEARCHING.
     */
    private int mSearchStatus = SEARCH_INTEND;

    private List<Friends> selectData = new ArrayList<>();

    @Override
    protected void getBundleData(boolean b) {
        super.getBundleData(true);
        // Any other parameter type leaves mGroupType null, so the fragment runs in create mode.
        if (mParamData instanceof GroupType) {
            mGroupType = (GroupType) mParamData;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_group, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Swaps the main content with the loading animation. A call with false must follow one with
     * true, because mAnim is only assigned in the true branch.
     */
    private void showLoading(boolean b) {
        if (b) {
            mCreateGroupNormal.setVisibility(View.GONE);
            mCreateGroupLoadingAnim.setVisibility(View.VISIBLE);
            mCreateGroupLoadingMsg.setVisibility(View.VISIBLE);
            mCreateGroupLoading.setVisibility(View.VISIBLE);
            mCreateGroupLoadingAnim.setImageResource(R.drawable.waitting);
            // The cast requires the waitting drawable to be an AnimationDrawable.
            mAnim = (AnimationDrawable) mCreateGroupLoadingAnim.getDrawable();
            mAnim.start();
        } else {

            mAnim.stop();
            mCreateGroupNormal.setVisibility(View.VISIBLE);
            mCreateGroupLoadingAnim.setVisibility(View.GONE);
            mCreateGroupLoadingMsg.setVisibility(View.GONE);
            mCreateGroupLoading.setVisibility(View.GONE);

        }

    }

    @Override
    protected void initViews() {
        // Loading stays on screen until showData turns it off.
        showLoading(true);
        mCreateGroupSearch.setHint(SpanString.getHintSpannableString(getActivity(), R.string.search, R.dimen.hintsize));
        mSearch4GroupAdapter = new Search4GroupAdapter(mSearchFriends, mFriendsSelected);
        mCreateGroupSearchList.setAdapter(mSearch4GroupAdapter);
        mCreateGroupTopbar.setLeftTv(v -> onBackPressed()).setMiddleTv(R.string.create_group, R.color.default_titlebar_title_color);
        // The sticky header, centre tip and letter index stay hidden until showData finds friends
        // to show.
        setVisibe(false, mTvFriendsHeader, mTvCenterTip, mVgRightContainer);
        // Passes the same list instances the adapters display, so whatever the presenter puts into
        // them appears after a notifyDataSetChanged.
        new CreateGroupPresenter(this, mFriends, mSearchFriends);
        mGroupAdapter = new GroupCreateAdapter(mFriends, mActivity, mFriendsSelected);
        mLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(LinearLayoutManager.VERTICAL, 0x00e8e8e8, mActivity));
        mRecyclerView.setAdapter(mGroupAdapter);
        // Invite mode first fetches the group through the id in mGIdl, then showInvite calls
        // getData. Create mode starts with subscribe.
        if (isInvite()) {
            mPresenter.getGroupData(mGroupType.mGIdl);
        } else {
            mPresenter.subscribe();
        }
        // Two icon strips show the same selection: this one under the normal list and the next one
        // inside the search panel.
        mIconListRvAdapter = new SelectIcoAdapter(mActivity, mFriendsSelected);
        mIconListRvManager = new LinearLayoutManager(mActivity);
        mIconListRvManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewIco.setLayoutManager(mIconListRvManager);
        mRecyclerViewIco.setAdapter(mIconListRvAdapter);
        mIconSearchListRvAdapter = new SelectIcoAdapter(mActivity, mFriendsSelected);
        mIconSearchListRvManager = new LinearLayoutManager(mActivity);
        mIconSearchListRvManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCreateGroupSearchRv.setLayoutManager(mIconSearchListRvManager);
        mCreateGroupSearchRv.setAdapter(mIconSearchListRvAdapter);
    }

    /**
     * Refuses an empty selection with a tip. In invite mode it also passes the group id and the
     * mCanFreeJoin flag from GroupType.
     */
    private void createGroup() {
        if (mFriendsSelected.size() > 0) {
            if (isInvite()) {
                mPresenter.invite2Group(mGroupType.mGIdl, mFriendsSelected, mGroupType.mCanFreeJoin);
            } else {
                mPresenter.createGroup(mFriendsSelected);
            }
            LogUtil.i(TAG, mFriendsSelected.toString());
        } else {
            showMsg(R.string.create_group_tips);
        }
    }

    @Override
    public void succeed(Object obj) {
        // Only a Notice whose mType is 9 or 8 ends the activity. Other objects and other types are
        // ignored.
        if (obj instanceof Notice) {
            Notice notice = (Notice) obj;
            if (9 == notice.mType || 8 == notice.mType) {
                mActivity.finish();
            }
        }
    }

    private boolean isInvite() {
        // A null mGroupType, or any mType other than GROUP_INVITE, means create mode.
        return mGroupType != null && mGroupType.mType.equals(GROUP_INVITE);
    }

    @Override
    protected void initEvents() {
        // Both the search panel's OK text and the count label under the icon strip confirm the
        // selection.
        mCreateGroupSearchOk.setOnClickListener(v -> createGroup());
        mRecyclerViewIcoCount.setOnClickListener(v -> createGroup());
        // Tapping an icon deselects that friend. notifyIco then refreshes the strip, the main
        // list's check states and the count.
        mIconListRvAdapter.setOnItemClickListener((view, i, friends) -> {
            mFriendsSelected.remove(friends);
            notifyIco();
        });
        // The search panel has its own count label, so this only refreshes that label and the
        // search strip.
        mIconSearchListRvAdapter.setOnItemClickListener((view, i, friends) -> {
            mFriendsSelected.remove(friends);
            mCreateGroupSearchOk.setText(String.format(getString(R.string.select_ok), String.valueOf(mFriendsSelected.size())));
            mIconSearchListRvAdapter.notifyDataSetChanged();
        });

        mCreateGroupEmpty.setOnClickListener(v -> {
            targetFragment(InvitationFragment.class.getName());
        });
        mCreateGroupSearch.clearFocus();
        initTextListener();
        // Gaining focus switches to the search panel and empties the whole selection, so picks
        // made in the normal list are dropped.
        mCreateGroupSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mSearchStatus = SEARCHING;
                    mFriendsSelected.clear();
                    searchViewStatus();
                    showSearchView(true);
                }
            }
        });
        // Tapping a row toggles membership in the selection, and the list is refreshed either way.
        mGroupAdapter.setOnItemClickListener((position, friends) -> {
            if (mFriendsSelected.contains(friends)) {
                mFriendsSelected.remove(friends);
                notifyIco();
            } else {
                mFriendsSelected.add(friends);
                notifyIco();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The row at y=1 is the topmost visible one, and its content description, when
                // set, is copied into the sticky header.
                View stickyInfoView = recyclerView.findChildViewUnder(0, 1);
                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null)
                    mTvFriendsHeader.setText(String.valueOf(stickyInfoView.getContentDescription()));

                // Looks at the row just below the sticky header to decide whether the next section
                // header is pushing it up.
                View transInfoView = recyclerView.findChildViewUnder(0, mTvFriendsHeader.getMeasuredHeight() + 1);
                if (transInfoView != null && transInfoView.getTag() != null) {
                    int tag = (int) transInfoView.getTag();
                    int dealtY = transInfoView.getTop() - mTvFriendsHeader.getMeasuredHeight();
                    // tag 1: section header item, tag 2: top item
                    if (tag == 1) {
                        if (transInfoView.getTop() > 0) {
                            mTvFriendsHeader.setTranslationY(dealtY);
                        } else {
                            mTvFriendsHeader.setTranslationY(0);
                        }
                    } else if (tag == 2) {
                        mTvFriendsHeader.setTranslationY(0);
                    }
                }
            }
        });
        // Sets the header text only when the list already holds data, and the scroll listener
        // updates it from then on.
        if (null != mFriends && mFriends.size() > 0) {
            mTvFriendsHeader.setText(mFriends.get(0).getPinyin());
        }

        // Codes 65 to 90 give A through Z, and "#" is appended after them, so the index has 27
        // entries.
        for (int i = 0; i < 26; i++) {
            firstList.add(String.valueOf((char) (i + 65)));
        }
        firstList.add("#");
        mVgRightContainer.setData(firstList);
        mVgRightContainer.setOnRightTouchMoveListener(new RightIndexView.OnRightTouchMoveListener() {
            @Override
            public void showTip(int index, String key, boolean isVisible) {
                if (isVisible) {
                    mTvCenterTip.setVisibility(View.VISIBLE);
                    LogUtil.i(TAG, key);
                    mTvCenterTip.setText(key);
                } else {
                    mTvCenterTip.setVisibility(View.INVISIBLE);
                }
                // A linear scan for the first friend whose getFirstPinyin equals the touched key.
                // It scrolls and returns at the first match, and a key with no match scrolls
                // nothing.
                for (int size = 0; size < mFriends.size(); size++) {
                    String searchName = mFriends.get(size).getFirstPinyin();
                    if (searchName.equals(key)) {

                        mRecyclerView.stopScroll();
                        int n = mLayoutManager.findFirstVisibleItemPosition();
                        int k = mLayoutManager.findLastVisibleItemPosition();
                        // A target at or above the first visible row is simply scrolled to. One
                        // already on screen is aligned to the top by scrolling by its child's top.
                        // One below the screen is scrolled into view.
                        if (size <= n) {
                            mRecyclerView.scrollToPosition(size);
                        } else if (size <= k) {
                            // Child indexes count from the first visible row, so with n=10 and
                            // size=13 the view is getChildAt(3).
                            int top = mRecyclerView.getChildAt(size - n).getTop();
                            mRecyclerView.scrollBy(0, top);
                        } else {
                            mRecyclerView.scrollToPosition(size);
                        }
                        return;
                    }
                }
            }
        });
    }

    /**
     * The icon strip is visible only while something is selected. The main adapter is refreshed
     * too so its check marks match the selection.
     */
    private void notifyIco() {
        mRecyclerViewIcoParent.setVisibility(mFriendsSelected.size() > 0 ? View.VISIBLE : View.GONE);
        mIconListRvAdapter.notifyDataSetChanged();
        mGroupAdapter.notifyDataSetChanged();
        mRecyclerViewIcoCount.setText(String.format(getString(R.string.select_ok), String.valueOf(mFriendsSelected.size())));
    }

    /**
     * SEARCH_INTEND restores the normal list and drops focus from the search box. Any other status
     * shows the search panel.
     */
    private void searchViewStatus() {
        if (SEARCH_INTEND == mSearchStatus) {
            mCreateGroupNormal.setVisibility(View.VISIBLE);
            mCreateGroupSearchParent.setVisibility(View.GONE);
            mCreateGroupSearch.clearFocus();
        } else {
            mCreateGroupNormal.setVisibility(View.GONE);
            mCreateGroupSearchParent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the exit animation after the base handles the back press.
        mActivity.overridePendingTransition(R.anim.down_up_exit, R.anim.down_up_enter);

    }

    /**
     * Gives the adapter the existing members' ids before the friend list is loaded.
     */
    @Override
    public void showInvite(List<String> list) {
        mGroupAdapter.setMemberSId(list);
        mPresenter.getData();
    }

    /**
     * Ends the loading state. With no friends, it hides the list controls and shows the empty
     * image, which opens InvitationFragment when tapped.
     */
    @Override
    public void showData() {
        showLoading(false);
        mGroupAdapter.notifyDataSetChanged();
        if (mFriends.size() > 0) {
            setVisibe(true, mTvFriendsHeader, mVgRightContainer, mCreateGroupSearch);
            setVisibe(false, mCreateGroupEmpty, mCreateGroupEmptyMsg);
        } else {
            setVisibe(false, mTvFriendsHeader, mVgRightContainer, mCreateGroupSearch);
            setVisibe(true, mCreateGroupEmpty, mCreateGroupEmptyMsg);
        }
    }

    @Deprecated
    @Override
    public void toGroupCon(ImGroup g) {
        LogUtil.i("ConversionFragment", g.invitePeople);
        // A missing invitePeople becomes "" before the Chat is built for ConversionFragment.
        Chat mChat = new Chat(g.getGroupId(), g.getGroupName(), TextUtils.isEmpty(g.invitePeople) ? "" : g.invitePeople, 1, g.mInviteId, g.groupOwner);
        targetFragment4P(ConversionFragment.class.getName(), mChat);
        // The activity is finished right after the conversation screen is requested, with the same
        // exit animation as back.
        mActivity.finish();
        mActivity.overridePendingTransition(R.anim.down_up_exit, R.anim.down_up_enter);
    }

    @Override
    public void resetStatus() {
        // Re-enables the top bar's right-hand view.
        mCreateGroupTopbar.getRighter().setEnabled(true);
    }

    @Override
    public void showSearchData() {
        mSearch4GroupAdapter.notifyDataSetChanged();
    }

    @Override
    public void toGroupNameFragment(String s) {
        targetFragment4S(GroupNameFragment.class.getName(), s);
    }

    private ArrayList<String> firstList = new ArrayList<>();

    /**
     * Hides with GONE, so the hidden views also give up their layout space.
     */
    private void setVisibe(boolean b, View... v) {
        for (int j = 0; j < v.length; j++) {
            if (b) {
                v[j].setVisibility(View.VISIBLE);
            } else {
                v[j].setVisibility(View.GONE);
            }
        }
    }

    private void initTextListener() {
        mCreateGroupSearchList.setOnItemClickListener((parent, view, position, id) -> {
            LogUtil.i(TAG, "=========================111111==================");
            // This local shadows the mFriends field and holds the tapped search result.
            Friends mFriends = (Friends) parent.getAdapter().getItem(position);
            if (mFriendsSelected.contains(mFriends)) {
                mFriendsSelected.remove(mFriends);
            } else {
                mFriendsSelected.add(mFriends);
            }
            // Clearing the text fires afterTextChanged with an empty string, which skips
            // searching, so the cleared result list stays empty.
            mCreateGroupSearch.setText("");
            mSearchFriends.clear();
            mSearch4GroupAdapter.notifyDataSetChanged();
            mCreateGroupSearchOk.setText(String.format(getString(R.string.select_ok), String.valueOf(mFriendsSelected.size())));
            mIconSearchListRvAdapter.notifyDataSetChanged();
        });

        mCreateGroupSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the box rather than the Editable argument. Whitespace-only input is
                // trimmed to empty and starts no search.
                String searchContact = mCreateGroupSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(searchContact)) {
                    mPresenter.searchFriends(searchContact);
                }
            }
        });

    }

    /**
     * Same panel swap as searchViewStatus, but driven by the flag instead of mSearchStatus.
     */
    private void showSearchView(boolean isSearching) {
        if (isSearching) {
            mCreateGroupNormal.setVisibility(View.GONE);
            mCreateGroupSearchParent.setVisibility(View.VISIBLE);
        } else {
            mCreateGroupNormal.setVisibility(View.VISIBLE);
            mCreateGroupSearchParent.setVisibility(View.GONE);
        }
    }

    /**
     * Values for GroupType.mType. The shown code only compares against GROUP_INVITE.
     */
    public static final String GROUP_CREATE = "GROUP_CREATE";
    public static final String GROUP_INVITE = "GROUP_INVITE";

    /**
     * A Parcelable argument carrying the mode, the group id in mGIdl and the free-join flag into
     * this fragment.
     */
    public static class GroupType implements Parcelable {
        public String mType;
        public String mGIdl;

        //是否允许自由加入群
        public int mCanFreeJoin;

        /**
         * Leaves mCanFreeJoin at 0.
         */
        public GroupType(String mType, String mGIdl) {
            this.mType = mType;
            this.mGIdl = mGIdl;
        }

        public GroupType(String mType, String mGIdl, int mCanFreeJoin) {
            this.mType = mType;
            this.mGIdl = mGIdl;
            this.mCanFreeJoin = mCanFreeJoin;
        }

        @Override
        public String toString() {
            // The text omits mCanFreeJoin.
            return "GroupType{" +
                    "mType='" + mType + '\'' +
                    ", mGIdl='" + mGIdl + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order mType, mGIdl, mCanFreeJoin must match the read order in the Parcel
            // constructor.
            dest.writeString(this.mType);
            dest.writeString(this.mGIdl);
            dest.writeInt(this.mCanFreeJoin);
        }

        protected GroupType(Parcel in) {
            this.mType = in.readString();
            this.mGIdl = in.readString();
            this.mCanFreeJoin = in.readInt();
        }

        public static final Parcelable.Creator<GroupType> CREATOR = new Parcelable.Creator<GroupType>() {
            @Override
            public GroupType createFromParcel(Parcel source) {
                return new GroupType(source);
            }

            @Override
            public GroupType[] newArray(int size) {
                return new GroupType[size];
            }
        };
    }

}
