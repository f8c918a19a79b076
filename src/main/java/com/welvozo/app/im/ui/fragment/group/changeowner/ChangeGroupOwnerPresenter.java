/*
 * Presenter that loads, searches and updates group members for the owner transfer screen through
 * the repository. Member results are copied into the list passed to the constructor, which the
 * view's adapter also displays, and then the view is told to refresh. Each request's subscriber is
 * added to one CompositeDisposable, so unsubscribe can dispose all of them together.
 */
package com.welvozo.app.im.ui.fragment.group.changeowner;

import android.util.Log;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.GroupMember;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeGroupOwnerPresenter implements ChangeGroupOwnerContract.Presenter {
    private static final String TAG = "DelMemberPresenter";
    private ChangeGroupOwnerContract.View mView;
    private ImDataRepository mRepository;
    private CompositeDisposable mDisposable;
    /**
     * Shared with the view's adapter; its contents are replaced in place and the field is never
     * reassigned.
     */
    private List<GroupMember> mGroupMembers;


    public ChangeGroupOwnerPresenter(ChangeGroupOwnerContract.View view, List<GroupMember> groupMembers) {
        mView = view;
        // Registers itself with the view during construction, so creating the presenter is enough
        // to wire it in.
        mView.setPresenter(this);
        mGroupMembers = groupMembers;
        mRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Clearing disposes all pending subscribers before the view reference is dropped.
        mDisposable.clear();
        mView = null;
    }

    @Override
    public void changeGroupOwner(String groupId, String uid, String nickname) {

        NextSubscriber<Boolean> subscriber = new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean aBoolean) {
                // Only a true result tells the view of success.
                if (Boolean.TRUE.equals(aBoolean)) {
                    mView.changeSuccess(nickname);
                }
            }
        };
        mRepository.updateMaster4Group(groupId, uid, subscriber);
        mDisposable.add(subscriber);
    }


    @Override
    public void getAllMember(String groupId) {

        NextSubscriber<List<GroupMember>> subscriber = new NextSubscriber<List<GroupMember>>() {
            @Override
            public void dealData(List<GroupMember> groupMembers) {
                // Clearing and then calling addAll keeps the adapter's list object; an empty
                // result empties the screen.
                mGroupMembers.clear();
                mGroupMembers.addAll(groupMembers);
                mView.showMembers();
            }
        };
        mRepository.getAllGroupMembers(groupId, subscriber);
        mDisposable.add(subscriber);
    }

    @Override
    public void addManagers(String groupId, List<GroupMember> members) {
        // An empty list returns early, which also keeps the substring below from getting a
        // negative end index.
        if (members == null || members.size() == 0) return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < members.size(); i++) {
            sb.append(members.get(i).account);
            sb.append(",");
        }
        // Drops the trailing comma: accounts a and b build "a,b," and become "a,b".
        String ids = sb.substring(0, sb.length() - 1);
        String msg = mView.getContext().getString(R.string.group_manager_add_ing);
        Map<String, String> params = new HashMap<>();
        params.put("group_id", groupId);
        params.put("user_id", ids);
        // This subscriber also receives the view and the in-progress message string.
        NextSubscriber<Boolean> subscriber = new NextSubscriber<Boolean>(mView, msg) {
            @Override
            public void dealData(Boolean aBoolean) {
                if (aBoolean) {
                    mView.addSuccess();
                }
            }
        };
        mRepository.addGroupManager(params, subscriber);
        mDisposable.add(subscriber);

    }

    @Override
    public void searchFriends(String name, String groupId) {

        NextSubscriber<List<GroupMember>> subscriber = new NextSubscriber<List<GroupMember>>() {
            @Override
            public void dealData(List<GroupMember> groupMembers) {
                mGroupMembers.clear();
                mGroupMembers.addAll(groupMembers);
                mView.showSearchData();
            }
        };
        mRepository.searchGroupmember(name, groupId, subscriber);
        mDisposable.add(subscriber);

    }

    /**
     * Finishes the screen on a true result; otherwise shows the deletion error string.
     */
    public void success(boolean result) {
        if (result) {
            mView.addSuccess();
        } else {
            mView.showMsg(R.string.del_err);
        }
    }

    /**
     * Logs the full stack trace at info level.
     */
    public void failure(Throwable e) {
        LogUtil.i(TAG, Log.getStackTraceString(e));
    }
}
