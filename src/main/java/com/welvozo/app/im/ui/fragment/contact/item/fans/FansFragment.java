/*
 * Lists the user's fans in a RecyclerView, with an alphabet index on the right and an empty-state
 * panel. The fragment creates one list and hands it to both the presenter and the adapter. The
 * presenter refills that list and calls showData, which toggles visibility and refreshes the
 * adapter. When ThreadLocalForward holds a pending forward message, the list uses the search-style
 * adapter and tapping a fan opens a forward dialog; otherwise tapping opens a chat with that fan.
 * In both modes the first row acts as the search entry and reports its screen offset over RxBus.
 */
package com.welvozo.app.im.ui.fragment.contact.item.fans;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvozo.app.RxBus;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.event.Search;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.pojo.ForwardData;
import com.welvozo.app.im.pojo.ThreadLocalForward;
import com.welvozo.app.im.ui.dialog.forward.ForWardDialog;
import com.welvozo.app.im.ui.fragment.contact.item.fans.adapter.NewFansAdapter;
import com.welvozo.app.im.ui.fragment.contact.item.friends.adapter.SearchFriendsAdapter;
import com.welvozo.app.im.ui.fragment.conversion.ConversionFragment;
import com.welvozo.app.im.ui.view.CenterTipView;
import com.welvozo.app.im.ui.view.RecyclerViewDivider;
import com.welvozo.app.im.ui.view.RightIndexView;
import com.welvozo.app.utils.DisplayUtils;
import com.welvozo.app.xsyimlibray.R;

import java.util.ArrayList;

public class FansFragment extends BaseFragment<FansContract.Presenter> implements FansContract.View {

    @BindView(R.id.fans_new_re_list)
    RecyclerView mFansNewReList;

    @BindView(R.id.fans_new_tv_center_tip)
    CenterTipView mFansNewTvCenterTip;

    @BindView(R.id.fans_new_right_container)
    RightIndexView mFansNewRightContainer;

    @BindView(R.id.fans_new_empty_img)
    ImageView mFansNewEmptyImg;

    @BindView(R.id.fans_new_empty_message)
    TextView mFansNewEmptyMessage;

    @BindView(R.id.fans_new_empty)
    RelativeLayout mFansNewEmpty;

    /**
     * Shared with the presenter and the adapters, so it must be changed in place rather than
     * replaced.
     */
    private ArrayList<Friends> mData;
    private NewFansAdapter mNewFansAdapter;
    /**
     * A non-null value selects forward mode for this fragment; it is read once in initViews.
     */
    private ForwardData mForwardData;
    private SearchFriendsAdapter mSearchFriendsAdapter;
    private LinearLayoutManager mLayoutManager;
    private Search mSearch;
    private int mHeight;
    private static final String TAG = "NewFansFragment";

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_new_fans, container, false);
        mUnbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    protected void initViews() {
        mData = new ArrayList<>();
        // Building the presenter calls setPresenter on this fragment, which is how mPresenter is
        // set before subscribe loads data.
        new FansPresenter(this, mData);
        mPresenter.subscribe();
        // Applied to the list as it stands right after subscribe; showData applies it again after
        // every load.
        initEmptyView();
        mLayoutManager = new LinearLayoutManager(mActivity);
        mFansNewReList.setLayoutManager(mLayoutManager);
        mFansNewReList.addItemDecoration(new RecyclerViewDivider(LinearLayoutManager.VERTICAL, 0xe8e8e8,
                mActivity, R.dimen.dimen_12dp, R.dimen.dp_20));
        mFansNewReList.setAdapter(mNewFansAdapter);
        // The pending forward message, if there is one, decides which adapter and click handling
        // are set up below.
        mForwardData = ThreadLocalForward.getInstance().getMessage();
        if (mForwardData != null) {
            mSearchFriendsAdapter = new SearchFriendsAdapter(mData, mActivity);
            mFansNewReList.setAdapter(mSearchFriendsAdapter);
            initSearchEvent();
        } else {
            mNewFansAdapter = new NewFansAdapter(mData, mActivity);
            mFansNewReList.setAdapter(mNewFansAdapter);
            initNormalEvent();
        }
    }

    private void initEmptyView() {
        boolean isEmpty = mData.isEmpty();
        mFansNewEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mFansNewRightContainer.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    private void initNormalEvent() {
        mNewFansAdapter.setOnItemClickListener((pos, bean, view) -> {
            // Row 0 is the search entry rather than a fan, so it is routed to search instead of
            // being opened.
            if (pos == 0) {
                searchRouter(view);
                return;
            }
            if (mForwardData != null) {
                ForWardDialog.forwardFriends(bean, mForwardData, getChildFragmentManager());
            } else {
                // Opens a one-to-one chat keyed by the fan's account, showing their nickname and
                // avatar.
                Chat chat = new Chat(0, bean.getAccount(), bean.getNickName(), bean.avatar);
                targetFragment4P(ConversionFragment.class.getName(), chat);
            }
        });
    }

    private void initSearchEvent() {
        mSearchFriendsAdapter.setOnItemClickListener((pos, bean, view) -> {
            if (pos == 0) {
                // In forward mode, the message is written back to ThreadLocalForward before the
                // search event is posted.
                ThreadLocalForward.getInstance().setMessage(mForwardData);
                searchRouter(view);
                return;
            }
            ForWardDialog.forwardFriends(bean, mForwardData, getChildFragmentManager());
        });
    }

    private void searchRouter(View view) {
        final int[] location = new int[2];
        view.getLocationOnScreen(location);
        mFansNewReList.getLayoutParams();
        // The offset is the row's on-screen top minus the status bar height; a row at y=300 under
        // a 60 px status bar gives 240, which is posted as Search(3, 240).
        mHeight = location[1] - DisplayUtils.getStatusBarHeight();
        mSearch = new Search(3, mHeight);
        RxBus.getInstance().post(mSearch);
    }

    @Override
    protected void initEvents() {
        mFansNewRightContainer.setData();
        mFansNewRightContainer.setOnRightTouchMoveListener(new RightIndexView.OnRightTouchMoveListener() {
            @Override
            public void showTip(int position, String letter, boolean isKong) {
                mFansNewRightContainer.showTip(letter, isKong, mFansNewTvCenterTip);
                // Scans from the top and scrolls to the first fan whose firstPinyin equals the
                // touched letter; if none matches, only the tip is shown.
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).firstPinyin.equals(letter)) {
                        mFansNewRightContainer.scrollTo(i, mFansNewReList, mLayoutManager);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void showData() {
        initEmptyView();
        // Overrides the index visibility that initEmptyView just set, so the index appears only
        // with more than 20 fans: 21 shows it and 20 hides it.
        mFansNewRightContainer.setVisibility(mData.size() > 20 ?
                View.VISIBLE : View.GONE);
        // Notifies only the adapter that initViews created, chosen by the same forward-mode test.
        if (mForwardData != null) {
            mSearchFriendsAdapter.notifyDataSetChanged();
        } else {
            mNewFansAdapter.notifyDataSetChanged();
        }
    }
}
