/*
 * Drives member loading, searching and deleting for the delete screen. Results are written into
 * the member list handed over by the view, replacing its contents in place, and then the view is
 * told to refresh. Deletion goes to the repository first; when that delivers, the same accounts
 * are also removed through the IM client's group manager before the view is told. Every subscriber
 * is added to a CompositeDisposable so that unsubscribe can clear them together.
 */
package com.welvozo.app.im.ui.fragment.detial.group.del;

import android.util.Log;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.GroupMember;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.XsyIMClient;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import tigase.jaxmpp.core.client.exceptions.JaxmppException;

/**
 * groupdel presenter
 */

public class DelMemberPresenter implements DelMemberContract.Presenter {
    private static final String TAG = "DelMemberPresenter";
    private DelMemberContract.View mView;
    private CompositeDisposable mDisposable;
    private ImDataRepository mRepository;
    /**
     * The same list object that the fragment's adapter shows.
     */
    private List<GroupMember> mGroupMembers;

    public DelMemberPresenter(DelMemberContract.View view,
                              List<GroupMember> friendsList) {

        mView = view;
        // Registers this presenter with the view, which gives the fragment its mPresenter.
        mView.setPresenter(this);
        mGroupMembers = friendsList;
        mRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Pending subscribers are cleared before the view reference is dropped.
        mDisposable.clear();
        mView = null;
    }

    @Override
    public void getAllMember(String mGroupId) {
        NextSubscriber<List<GroupMember>> Subscriber = new NextSubscriber<List<GroupMember>>() {
            @Override
            public void dealData(List<GroupMember> data) {
                // clear followed by addAll keeps the same list object, so the adapter sees the new
                // members.
                mGroupMembers.clear();
                mGroupMembers.addAll(data);
                mView.showMembers();
            }
        };
        mRepository.getAllGroupMembers(mGroupId, Subscriber);
        mDisposable.add(Subscriber);
    }

    @Override
    public void deleteMembers(String mGroupId, List<GroupMember> mGroupMembers) {
        // A null or empty selection sends nothing.
        if (mGroupMembers == null || mGroupMembers.size() == 0) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (int index = 0; index < mGroupMembers.size(); ++index) {
            ids.append(mGroupMembers.get(index).account).append(",");
        }
        // Drops the trailing comma: accounts "a" and "b" give "a,b," and then "a,b".
        ids = new StringBuilder( ids.substring(0, ids.length() - 1));
        String msg = mView.getContext().getString(R.string.del_loading_tips);
        String TAG = "Packet";
        LogUtil.i(TAG, "delGroupMembers 正在删除");
        final String tids = ids.toString();
        // The view and the loading text are handed to the subscriber.
        NextSubscriber<ImGroup> Subscriber = new NextSubscriber<ImGroup>(mView, msg) {
            @Override
            public void dealData(ImGroup imGroup) {
                // The joined accounts are split back into an array for the IM client.
                String[] idArray = tids.split(",");
                try {

                    Log.d("xuccXsyGroupManager", "delGroupMembers()" + mGroupId + ",ids=" + tids);
                    XsyIMClient.getInstance().groupManager().
                            removeUserFromGroup(mGroupId, idArray);
                } catch (JaxmppException e) {
                    Log.e("xuccXsyGroupManager", "" + e);
                }

                success(true);
            }
        };
        mRepository.delGroupMembers(mGroupId, tids, Subscriber);
        mDisposable.add(Subscriber);
    }

    @Override
    public void searchFriends(String newText, String mGroupId) {

        NextSubscriber<List<GroupMember>> Subscriber = new NextSubscriber<List<GroupMember>>() {
            @Override
            public void dealData(List<GroupMember> data) {
                mGroupMembers.clear();
                mGroupMembers.addAll(data);
                mView.showSearchData();
            }
        };
        // Results replace the shared list just as getAllMember does, but trigger showSearchData
        // instead.
        mRepository.searchGroupmember(newText, mGroupId, Subscriber);
        mDisposable.add(Subscriber);
    }

    /**
     * true closes the screen through deleteSuccess; false shows the del_err message.
     */
    public void success(boolean succeed) {
        if (succeed) {
            mView.deleteSuccess();
        } else {
            mView.showMsg(R.string.del_err);
        }
    }

    /**
     * Logs the throwable's full stack trace.
     */
    public void failure(Throwable tr) {
        LogUtil.i(TAG, Log.getStackTraceString(tr));
    }
}
