/*
 * Shows the user's friends in a RecyclerView with a letter index on the right, in one of two modes
 * chosen once in initViews. When ThreadLocalForward holds a ForwardData, the list uses
 * SearchFriendsAdapter and a tap forwards that message to the chosen friend. Otherwise
 * NewFriendsAdapter shows header rows for search, group creation and invitations, and a tap on a
 * friend opens a conversation. The presenter is given the same mData list the adapter reads, and
 * showData refreshes the list.
 */
package com.welvozo.app.im.ui.fragment.new_chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.event.Notice;
import com.welvozo.app.im.event.Search;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.pojo.ForwardData;
import com.welvozo.app.im.pojo.ThreadLocalForward;
import com.welvozo.app.im.ui.dialog.forward.ForWardDialog;
import com.welvozo.app.im.ui.fragment.contact.item.friends.FriendsContract;
import com.welvozo.app.im.ui.fragment.contact.item.friends.FriendsFragment;
import com.welvozo.app.im.ui.fragment.contact.item.friends.FriendsPresenter;
import com.welvozo.app.im.ui.fragment.contact.item.friends.adapter.NewFriendsAdapter;
import com.welvozo.app.im.ui.fragment.contact.item.friends.adapter.SearchFriendsAdapter;
import com.welvozo.app.im.ui.fragment.contact.item.new_invitation.NewInvitationFragment;
import com.welvozo.app.im.ui.fragment.conversion.ConversionFragment;
import com.welvozo.app.im.ui.fragment.group.select_meb.CreateGroupFragment;
import com.welvozo.app.im.ui.fragment.search.SearchFragment;
import com.welvozo.app.im.ui.view.CenterTipView;
import com.welvozo.app.im.ui.view.RecyclerViewDivider;
import com.welvozo.app.im.ui.view.RightIndexView;
import com.welvozo.app.utils.DisplayUtils;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;

import java.util.ArrayList;

public class MyContactFragment extends BaseFragment<FriendsContract.Presenter> implements FriendsContract.View {
    private static final String TAG = "NewFriendsFragment";
    RecyclerView mFriendsNewReList;
    CenterTipView mFriendsNewTvCenterTip;
    RightIndexView mFriendsNewRightContainer;
    ImageView mFriendsNewEmptyImg;
    TextView mFriendsNewEmptyMessage;
    RelativeLayout mFriendsNewEmpty;
    private NewFriendsAdapter mFriendsAdapter;
    private ArrayList<Friends> mData;
    private LinearLayoutManager mLayoutManager;
    private int mHeight;
    private Search mSearch;
    private SearchFriendsAdapter mSearchFriendsAdapter;
    /**
     * Non-null only in forward mode. Every later choice between the two adapters tests this field.
     */
    private ForwardData mForwardData;

	public static Intent getEmptyIntent(Context from) {
		return getEmptyIntent(from, MyContactFragment.class.getName());
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mycontact, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }
	@Override
	protected void initViews() {
        // mData is created before the presenter and adapters so that all of them share this one
        // list instance.
        mData = new ArrayList<>();
        mForwardData = ThreadLocalForward.getInstance().getMessage();
        new FriendsPresenter(this, mData);
        mPresenter.subscribe();
        initEmptyView();
        mLayoutManager = new LinearLayoutManager(mActivity);
        mFriendsNewReList.setLayoutManager(mLayoutManager);
        mFriendsNewReList.addItemDecoration(new RecyclerViewDivider(RecyclerView.VERTICAL, 0xe8e8e8, mActivity, R.dimen.dimen_12dp, R.dimen.dp_20));
        // Only the adapter for the current mode is created, and the other adapter field stays
        // null. showData and the click handlers test mForwardData the same way, so they touch only
        // the adapter that exists.
        if (mForwardData != null) {
            mSearchFriendsAdapter = new SearchFriendsAdapter(mData, mActivity);
            mFriendsNewReList.setAdapter(mSearchFriendsAdapter);
            initSearchEvent();
        } else {
            mFriendsAdapter = new NewFriendsAdapter(mData, mActivity);
            mFriendsNewReList.setAdapter(mFriendsAdapter);
            initNormalEvent();
        }
    }

    private void initNormalEvent() {
        mFriendsAdapter.setOnItemClickListener((position, data, v) -> {
            // positions 0..2 are the search, create-group and new-invitation header rows
            if (position == 0) {
                searchRouter(v);
            } else if (position == 1) {
                CreateGroupFragment.GroupType groupType = new CreateGroupFragment.GroupType("GROUP_CREATE", "");
                targetFragment4P(CreateGroupFragment.class.getName(), groupType);
            } else if (position == 2) {
                targetFragment(NewInvitationFragment.class.getName());
            } else {
                // When the adapter reports no data, a click on the last row is ignored instead of
                // building a Chat from it.
                if (mFriendsAdapter.dataEmpty() && position == mFriendsAdapter.getItemCount() - 1) {
                    return;
                }
                Chat chat = new Chat(0, data.getAccount(), data.getNickName(), data.avatar);
                LogUtil.i(TAG, chat.toString());
                targetFragment4P(ConversionFragment.class.getName(), chat);
            }
        });
    }

    private void initSearchEvent() {
        mSearchFriendsAdapter.setOnItemClickListener((position, data, v) -> {
            if (position == 0) {
                // The forward data read in initViews is stored back in ThreadLocalForward before
                // search opens, so the same message is there for the next screen.
                ThreadLocalForward.getInstance().setMessage(mForwardData);
                searchRouter(v);
            } else {
                ForWardDialog.forwardFriends(data, mForwardData, getChildFragmentManager());
            }
        });
    }

    @Override
    public void succeed(Object o) {
        // A Notice of type 8 finishes the host activity only in forward mode; in normal mode it is
        // ignored.
        if (o instanceof Notice && 8 == ((Notice) o).mType) {
            if (mForwardData != null) {
                mActivity.finish();
            }
        }
    }

    private void initEmptyView() {
        boolean empty = mData.isEmpty();
        mFriendsNewRightContainer.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void searchRouter(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        mFriendsNewReList.getLayoutParams();
        // Turns the tapped row's on-screen top into a height below the status bar. For example, a
        // row at y=300 with a 75 px status bar gives 225, and Search carries that value to the
        // search screen.
        mHeight = location[1] - DisplayUtils.getStatusBarHeight();
        mSearch = new Search(1, mHeight);
        mSearch.mSearchType = "PARAM_SEARCH_CONTACT";
		targetFragment4PForResult(SearchFragment.class.getName(), mSearch);
		// Called right after the search is launched, so the search_enter and search_exit
		// animations replace the default transition.
		mActivity.overridePendingTransition(R.anim.search_enter, R.anim.search_exit);
	}

    @Override
    protected void initEvents() {
        mFriendsNewRightContainer.setData();
        // Dragging over the index shows the touched letter in the center tip and scrolls to the
        // first friend whose firstPinyin equals it. The break stops at that first match, and if no
        // friend matches, the list does not scroll.
        mFriendsNewRightContainer.setOnRightTouchMoveListener((position, data, top) -> {
            mFriendsNewRightContainer.showTip(data, top, mFriendsNewTvCenterTip);
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).firstPinyin.equals(data)) {
                    mFriendsNewRightContainer.scrollTo(i, mFriendsNewReList, mLayoutManager);
                    break;
                }
            }
        });
    }

    @Override
    public void showData() {
        initEmptyView();
        // Overrides the visibility that initEmptyView just set. The index shows only with more
        // than 10 friends, so 10 friends hide it and 11 show it.
        mFriendsNewRightContainer.setVisibility(mData.size() > 10 ? View.VISIBLE : View.GONE);
        if (mForwardData != null) {
            mSearchFriendsAdapter.notifyDataSetChanged();
        } else {
            mFriendsAdapter.notifyDataSetChanged();
        }
    }
}
