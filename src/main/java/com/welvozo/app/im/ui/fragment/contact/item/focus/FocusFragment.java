/*
 * Shows the user's followed contacts in a RecyclerView with an alphabetical side index and an
 * empty state. initViews creates the shared mData list and a FocusPresenter, which fills mData in
 * place and calls showData to refresh the screen. If ThreadLocalForward holds a forward message,
 * the list uses SearchFriendsAdapter and a tap forwards that message; otherwise it uses
 * NewFocusAdapter and a tap opens a conversation. Tapping the search header posts a Search event
 * on RxBus carrying the header's on-screen height.
 */
package com.welvozo.app.im.ui.fragment.contact.item.focus;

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
import com.welvozo.app.im.event.Search;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.pojo.ForwardData;
import com.welvozo.app.im.pojo.ThreadLocalForward;
import com.welvozo.app.im.ui.dialog.forward.ForWardDialog;
import com.welvozo.app.im.ui.fragment.contact.item.focus.adapter.NewFocusAdapter;
import com.welvozo.app.im.ui.fragment.contact.item.friends.adapter.SearchFriendsAdapter;
import com.welvozo.app.im.ui.fragment.conversion.ConversionFragment;
import com.welvozo.app.im.ui.view.CenterTipView;
import com.welvozo.app.im.ui.view.RecyclerViewDivider;
import com.welvozo.app.im.ui.view.RightIndexView;
import com.welvozo.app.utils.DisplayUtils;
import com.welvozo.app.xsyimlibray.R;

import java.util.ArrayList;

public class FocusFragment extends BaseFragment<FocusContract.Presenter> implements FocusContract.View {

    private static final String TAG = "NewFocusFragment";
    private ArrayList<Friends> mData;
    private NewFocusAdapter mFocusAdapter;
    /**
     * Filled by FocusFragment_ViewBinding when ButterKnife.bind runs in onCreateView.
     */
    RecyclerView mFocusNewReList;
    CenterTipView mFocusNewTvCenterTip;
    RightIndexView mFocusNewRightContainer;
    ImageView mFocusNewEmptyImg;
    TextView mFocusNewEmptyMessage;
    RelativeLayout mFocusNewEmpty;
    private LinearLayoutManager mLayoutManager;
    private SearchFriendsAdapter mSearchFriendsAdapter;
    private ForwardData mForwardData;
    private Search mSearch;
    private int mHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_focus, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        mData = new ArrayList<>();
        // The presenter constructor passes itself to setPresenter, so it must run before
        // mPresenter is used on the next line.
        new FocusPresenter(this, mData);
        mPresenter.subscribe();
        initEmptyView();
        mLayoutManager = new LinearLayoutManager(mActivity);
        mFocusNewReList.setLayoutManager(mLayoutManager);
        mFocusNewReList.addItemDecoration(new RecyclerViewDivider(LinearLayoutManager.VERTICAL, 0xe8e8e8,
                mActivity, R.dimen.dimen_12dp, R.dimen.dp_20));

        // A non-null forward message selects forward mode; both adapters share mData, so presenter
        // updates reach whichever adapter is set.
        mForwardData = ThreadLocalForward.getInstance().getMessage();
        if (mForwardData != null) {
            //转发
            mSearchFriendsAdapter = new SearchFriendsAdapter(mData, mActivity);
            mFocusNewReList.setAdapter(mSearchFriendsAdapter);
            initSearchEvent();
        } else {
            //普通
            mFocusAdapter = new NewFocusAdapter(mData, mActivity);
            mFocusNewReList.setAdapter(mFocusAdapter);
            initNormalEvent();
        }

    }

    private void initNormalEvent() {
        // Position 0 is the search header, whose click passes its view; other positions carry the
        // tapped friend.
        mFocusAdapter.setOnItemClickListener((position, item, view) -> {
            if (position == 0) {
                searchRouter(view);
                return;
            }
            if (mForwardData != null) {
                ForWardDialog.forwardFriends(item, mForwardData, getChildFragmentManager());
            } else {
                // Opens ConversionFragment with a Chat built from the friend's account, nickname
                // and avatar.
                Chat chat = new Chat(0, item.getAccount(), item.getNickName(), item.avatar);
                targetFragment4P(ConversionFragment.class.getName(), chat);
            }
        });
    }

    private void initSearchEvent() {
        mSearchFriendsAdapter.setOnItemClickListener((position, item, view) -> {
            if (position == 0) {
                // Puts mForwardData back into ThreadLocalForward before the search event is
                // posted.
                ThreadLocalForward.getInstance().setMessage(mForwardData);
                searchRouter(view);
                return;
            }
            ForWardDialog.forwardFriends(item, mForwardData, getChildFragmentManager());
        });
    }

    private void searchRouter(View view) {
        int[] position = new int[2];
        view.getLocationOnScreen(position);
        mFocusNewReList.getLayoutParams();

        // The height is the header's screen y minus the status bar height: a header at y 300 with
        // a 72 px status bar gives 228, posted with search type 2.
        mHeight = position[1] - DisplayUtils.getStatusBarHeight();
        mSearch = new Search(2, mHeight);
        RxBus.getInstance().post(mSearch);
    }

    private void initEmptyView() {
        boolean empty = mData.isEmpty();
        // An empty list shows the empty layout and hides the side index; a non-empty list does the
        // reverse.
        mFocusNewEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        mFocusNewRightContainer.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initEvents() {
        mFocusNewRightContainer.setData();
        mFocusNewRightContainer.setOnRightTouchMoveListener(new RightIndexView.OnRightTouchMoveListener() {
            @Override
            public void showTip(int i, String word, boolean isTouching) {
                // Matching uses exact, case-sensitive equals; when no friend matches the touched
                // letter, the list does not move.
                mFocusNewRightContainer.showTip(word, isTouching, mFocusNewTvCenterTip);
                // 找出和触摸字母匹配的好友实体类第一个索引   并将好友列表定位到相应位置
                for (int j = 0; j < mData.size(); j++) {
                    if (mData.get(j).firstPinyin.equals(word)) {
                        mFocusNewRightContainer.scrollTo(j, mFocusNewReList, mLayoutManager);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void showData() {
        initEmptyView();
        // Overrides the index visibility set by initEmptyView: the side index appears only for
        // more than 20 friends, so 15 friends show the list without it.
        mFocusNewRightContainer.setVisibility(mData.size() > 20 ? View.VISIBLE : View.GONE);
        // Only the adapter chosen in initViews is non-null, so the notify follows the same
        // forward-mode check.
        if (mForwardData != null) {
            mSearchFriendsAdapter.notifyDataSetChanged();
        } else {
            mFocusAdapter.notifyDataSetChanged();
        }
    }
}
