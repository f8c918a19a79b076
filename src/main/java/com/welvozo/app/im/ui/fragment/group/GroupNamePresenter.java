/*
 * Drives group creation for the naming screen. createGroup asks the repository to create the
 * group, and NextSubscriber shows a loading message meanwhile. On success it posts a notice, tells
 * the view to open or forward into the group, and then registers the group with the IM client
 * using the member ids given at construction. The send methods pass forwarded content straight to
 * the repository, and unsubscribe cancels pending work and drops the view.
 */
package com.welvozo.app.im.ui.fragment.group;

import android.util.Log;

import com.welvozo.app.RxBus;
import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.event.Notice;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.pojo.Share2Con;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.XsyIMClient;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 创建群的操作类
 */

public class GroupNamePresenter implements GroupNameContract.Presenter {
    private static final String TAG = "GroupNamePresenter";

    private GroupNameContract.View mView;
    private ImDataRepository mRepository;
    private CompositeDisposable mDisposable;
    private String mMemberIds;

    public GroupNamePresenter(GroupNameContract.View view, String memberIds) {
        mView = view;
        mMemberIds = memberIds;
        // This registration is how the fragment obtains its presenter.
        mView.setPresenter(this);
        mRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Disposing the subscriber keeps a late creation result from reaching the view after it
        // has been dropped.
        mDisposable.clear();
        mView = null;
    }

    @Override
    public void createGroup(String groupName, String brief, String photo, String backPhoto) {
        // Needs a live view, so createGroup must not run after unsubscribe.
        String message = mView.getContext().getString(R.string.create_art_group_loading);
        NextSubscriber<ImGroup> nextSubscriber = new NextSubscriber<ImGroup>(mView, message) {
            @Override
            public void dealData(ImGroup imGroup) {
                RxBus.getInstance().post(new Notice(9));
                // The view is told before the null check below, so it receives the group exactly
                // as delivered.
                GroupNamePresenter.this.mView.toGroupConversion(imGroup);
                if (imGroup != null) {
                    Log.d("devXsyGroupManager", imGroup.toString());
                    String groupId = imGroup.groupId;
                    String psw = "";
                    // The members picked before naming the group, e.g. "a,b"; none when no ids were passed.
                    String[] members = mMemberIds == null ? new String[0] : mMemberIds.split(",");
                    Log.d("devXsyGroupManager", "to Create group");
                    // The group is registered under the server-side id with an empty password and
                    // the members picked earlier.
                    XsyIMClient.getInstance().groupManager().createGroup(groupId, psw, members, "", null);
                }

            }

        };
        mRepository.createGroup(groupName, brief, photo, backPhoto, nextSubscriber);
        mDisposable.add(nextSubscriber);
    }

    @Override
    public void sendText(String chatId, String content) {
        mRepository.sendText(1, chatId, content);
    }

    @Override
    public void sendImage(String chatId, String path) {
        mRepository.sendImage(1, chatId, path, false);

    }

    @Override
    public void sendShare(String chatId, Share2Con content) {
        mRepository.sendShare(1, chatId, content);
    }
}
