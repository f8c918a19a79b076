/*
 * Shows the friend list in one of two modes. If ThreadLocalForward holds a pending ForwardData,
 * the list uses SearchFriendsAdapter and tapping a friend forwards the data. Otherwise it uses
 * NewFriendsAdapter, which opens add-friend, local-contact or chat screens. FriendsPresenter fills
 * the lists mData and mAddNewFriends, which the fragment and its adapter share, and calls showData
 * to refresh. A right-side pinyin index scrolls to the first friend with the chosen initial, and
 * tapping the search bar posts the bar's height on RxBus.
 */
package com.welvozo.app.im.ui.fragment.contact.item.friends;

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

import com.welvozo.app.RxBus;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.event.Notice;
import com.welvozo.app.im.event.Search;
import com.welvozo.app.im.model.entity.AddNewFriends;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.pojo.ForwardData;
import com.welvozo.app.im.pojo.ThreadLocalForward;
import com.welvozo.app.im.ui.dialog.forward.ForWardDialog;
import com.welvozo.app.im.ui.fragment.addfriends.AddFriendsFragment;
import com.welvozo.app.im.ui.fragment.contact.item.friends.adapter.NewFriendsAdapter;
import com.welvozo.app.im.ui.fragment.contact.item.friends.adapter.SearchFriendsAdapter;
import com.welvozo.app.im.ui.fragment.contact.item.localcontact.LocalContactFragment;
import com.welvozo.app.im.ui.fragment.conversion.ConversionFragment;
import com.welvozo.app.im.ui.view.CenterTipView;
import com.welvozo.app.im.ui.view.RecyclerViewDivider;
import com.welvozo.app.im.ui.view.RightIndexView;
import com.welvozo.app.utils.DisplayUtils;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;

import java.util.ArrayList;

public class FriendsFragment extends BaseFragment<FriendsContract.Presenter> implements FriendsContract.View {


    private static final String TAG = "NewFriendsFragment";
    /**
     * These views are assigned by FriendsFragment_ViewBinding when onCreateView binds the layout.
     */
    RecyclerView mFriendsNewReList;
    CenterTipView mFriendsNewTvCenterTip;
    private NewFriendsAdapter mFriendsAdapter;
    private ArrayList<Friends> mData;
    private ArrayList<AddNewFriends> mAddNewFriends;
    private LinearLayoutManager mLayoutManager;
    RightIndexView mFriendsNewRightContainer;
    ImageView mFriendsNewEmptyImg;
    TextView mFriendsNewEmptyMessage;
    RelativeLayout mFriendsNewEmpty;
    private SearchFriendsAdapter mSearchFriendsAdapter;
    private ForwardData mForwardData;

    public static Intent getEmptyIntent(Context context) {
        return BaseFragment.getEmptyIntent(context, FriendsFragment.class.getName());
    }


    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.fragment_new_friends, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        // These list instances are handed to both the presenter and the adapter. The presenter
        // changes them in place, so they must not be replaced.
        mData = new ArrayList<>();
        mAddNewFriends = new ArrayList<>();
        // Whether this value is null chooses forward mode or normal mode for the rest of the
        // fragment's life.
        mForwardData = ThreadLocalForward.getInstance().getMessage();
        // The presenter constructor hands itself to this view through setPresenter. subscribe then
        // registers content observers and starts the first load.
        new FriendsPresenter(this, mData, mAddNewFriends);
        mPresenter.subscribe();
        //空布局设置
        initEmptyView();
        //创建linearLayoutManager
        mLayoutManager = new LinearLayoutManager(mActivity);
        mFriendsNewReList.setLayoutManager(mLayoutManager);
        mFriendsNewReList.addItemDecoration(new RecyclerViewDivider(LinearLayoutManager.VERTICAL, 0xe8e8e8, mActivity, R.dimen.dimen_12dp, R.dimen.dp_20));
        if (mForwardData != null) {
            mSearchFriendsAdapter = new SearchFriendsAdapter(mData, mActivity);
            mFriendsNewReList.setAdapter(mSearchFriendsAdapter);
            initSearchEvent();
        } else {
            mFriendsAdapter = new NewFriendsAdapter(mData, mAddNewFriends, mActivity);
            mFriendsNewReList.setAdapter(mFriendsAdapter);
            initNormalEvent();
        }
    }

    private void initNormalEvent() {
        mFriendsAdapter.setOnItemClickListener((position, friends, view) -> {
            // In normal mode the fixed slots are 0 for search, 1 for add friends and 2 for local
            // contacts. Taps on the trailing footer slot are ignored.
            if (position == 0) {
                //搜索条点击事件
                searchRouter(view);
            } else if (position == 1) {
                targetFragment(AddFriendsFragment.class.getName());
            } else if (position == 2) {
                targetFragment(LocalContactFragment.class.getName());
            } else {
                if (mFriendsAdapter.dataEmpty() && position == mFriendsAdapter.getItemCount() - 1) {
                } else {
                    // Opens a conversation using the friend's account, nickname and avatar. The
                    // first Chat argument is passed as 0.
                    Chat chat = new Chat(0, friends.getAccount(), friends.getNickName(), friends.avatar);
                    LogUtil.i(TAG, chat.toString());
                    targetFragment4P(ConversionFragment.class.getName(), chat);
                }
            }
        });
    }

    private void initSearchEvent() {
        mSearchFriendsAdapter.setOnItemClickListener((position, friends, view) -> {
            if (position == 0) {
                //搜索条点击事件
                ThreadLocalForward.getInstance().setMessage(mForwardData);
                searchRouter(view);
            } else {
                //转发
                ForWardDialog.forwardFriends(friends, mForwardData, getChildFragmentManager());
            }
        });
    }

    @Override
    public void succeed(Object data) {
        if (data instanceof Notice) {
            // A Notice of type 8 closes the hosting activity only in forward mode.
            if (8 == ((Notice) data).mType && mForwardData != null) {
                mActivity.finish();
            }
        }
    }

    /**
     * 列表空的白页空布局设置
     */
    private void initEmptyView() {
        // Hides the right-hand index while there are no friends.
        boolean empty = mData.isEmpty();
        mFriendsNewRightContainer.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private Search mSearch;
    private int mHeight;

    private void searchRouter(android.view.View finalSearchView) {
        int[] finalSearchLocation = new int[2];
        finalSearchView.getLocationOnScreen(finalSearchLocation);
        mFriendsNewReList.getLayoutParams();
        // The height sent is the search bar's screen Y position minus the status bar height.
        mHeight = finalSearchLocation[1] - DisplayUtils.getStatusBarHeight();

        mSearch = new Search(1, mHeight);
        RxBus.getInstance().post(mSearch);
    }

    @Override
    protected void initEvents() {
        //右侧拼音导航设置
        mFriendsNewRightContainer.setData();
        mFriendsNewRightContainer.setOnRightTouchMoveListener((position, letter, flag) -> {
            mFriendsNewRightContainer.showTip(letter, flag, mFriendsNewTvCenterTip);
            // This is a linear scan for the first friend whose initial equals the touched letter.
            // The loop index is passed to scrollTo, and if no friend matches, nothing scrolls.
            for (int i = 0; i < mData.size(); i++) {
                Friends friends = mData.get(i);
                if (friends.firstPinyin.equals(letter)) {
                    mFriendsNewRightContainer.scrollTo(i, mFriendsNewReList, mLayoutManager);
                    break;
                }
            }
        });
    }

    @Override
    public void showData() {
        initEmptyView();
        // Shows the index only when there is more than one friend, which overrides the visibility
        // set by initEmptyView just above.
        mFriendsNewRightContainer.setVisibility(mData.size() > 1 ? View.VISIBLE : View.GONE);
        // Only one of the two adapters exists, depending on the mode chosen in initViews.
        if (mForwardData != null) mSearchFriendsAdapter.notifyDataSetChanged();
        else mFriendsAdapter.notifyDataSetChanged();
    }

}
