/*
 * Screen for friend requests, driven by a presenter through AddFriendsContract. initViews builds
 * the adapter over mData, creates AddFriendsPresenter with this view and the same list, and
 * subscribes. Results come back in showNewFriends, which refreshes the rows and hands the unread
 * entries back to be marked read. Accept taps and confirmed refusals go to the presenter, and a
 * friend's row opens the detail page.
 */
package com.welvozo.app.im.ui.fragment.addfriends;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welvozo.app.ActivityRouter;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.event.Chat;
import com.welvozo.app.im.model.entity.AddNewFriends;
import com.welvozo.app.im.ui.fragment.addfriends.adapter.AddFriendsAdapter;
import com.welvozo.app.xsyimlibray.R;

import java.util.ArrayList;
import java.util.List;

/**
 * New-friend requests: accept with the row's button, refuse with a long press, a friend's row
 * opens the friend's detail. Opening the screen marks the requests read.
 */
public class AddFriendsFragment extends BaseFragment<AddFriendsContract.Presenter> implements AddFriendsContract.View {

    TopBackBar mAddFriendsTopbar;
    ListView mAddFriendsList;
    TextView mAddFriendsEmpty;

    /**
     * The adapter and the presenter share this list, so it must stay the same object.
     * showNewFriends refills it in place instead of replacing it.
     */
    private ArrayList<AddNewFriends> mData = new ArrayList<>();
    private AddFriendsAdapter mAdapter;

    public static Intent getIntent(Context context) {
        return getEmptyIntent(context, AddFriendsFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_friends, container, false);
        mAddFriendsTopbar = (TopBackBar) view.findViewById(R.id.add_friends_topbar);
        mAddFriendsList = (ListView) view.findViewById(R.id.add_friends_list);
        mAddFriendsEmpty = (TextView) view.findViewById(R.id.add_friends_empty);
        return view;
    }

    @Override
    protected void initViews() {
        mAddFriendsTopbar.setLeftTv(R.string.im_add_friends_title, R.color.default_text_color, v -> mActivity.finish());
        mAdapter = new AddFriendsAdapter(mActivity, mData);
        mAddFriendsList.setAdapter(mAdapter);
        mAddFriendsList.setEmptyView(mAddFriendsEmpty);
        // The presenter receives mData itself, which is why showNewFriends checks whether it was
        // handed that same list.
        new AddFriendsPresenter(this, mData);
        // mPresenter is not assigned in this class, so it must already refer to the presenter when
        // this line runs.
        mPresenter.subscribe();
    }

    @Override
    protected void initEvents() {
        mAdapter.setOperateBtnClickListener(new AddFriendsAdapter.OperateBtnClickListener() {
            @Override
            public void onAgree(AddNewFriends value) {
                mPresenter.agree(value);
            }

            @Override
            public void onLook(AddNewFriends value) {
                ActivityRouter.startPContentActivity(mActivity, ActivityRouter.Im.F_DetailFragment, new Chat(0, value.getAccount(), null));
            }
        });
        // A long press on an existing friend returns false, which leaves the press unhandled. For
        // anyone else, it asks for confirmation and refuses only on the positive button.
        mAddFriendsList.setOnItemLongClickListener((parent, view, position, id) -> {
            // position indexes mData directly; this holds because the adapter is built over the
            // same list with no header rows.
            AddNewFriends value = mData.get(position);
            if (value.isMyFriends()) {
                return false;
            }
            new AlertDialog.Builder(mActivity)
                    .setMessage(getString(R.string.im_add_friends_refuse_confirm, value.getNickName()))
                    .setPositiveButton(R.string.im_add_friends_refuse, (dialog, which) -> mPresenter.disAgree(value))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            return true;
        });
    }

    @Override
    public void showNewFriends(List<AddNewFriends> newFriends) {
        // The presenter may pass back mData itself. Clearing it and then adding it to itself would
        // leave it empty, so in that case the copy is skipped and only the adapter is refreshed.
        if (newFriends != mData) {
            mData.clear();
            mData.addAll(newFriends);
        }
        mAdapter.notifyDataSetChanged();
        // An entry counts as unread when isRead is anything but "1", null included. With nothing
        // unread, the presenter gets an empty list.
        List<AddNewFriends> unread = new ArrayList<>();
        for (AddNewFriends friends : mData) {
            if (!"1".equals(friends.isRead)) {
                unread.add(friends);
            }
        }
        mPresenter.setAllRead(unread);
    }
}
