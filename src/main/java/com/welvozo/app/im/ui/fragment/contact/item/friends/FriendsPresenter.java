/*
 * Loads the friend list and new friend requests from ImDataRepository into lists owned by the
 * view, and calls showData after each one arrives. The friend list is sorted through SortUtil
 * before it is copied in. subscribe registers a ContentObserver on two provider URIs, so any
 * change reported on them triggers a reload. unsubscribe undoes this and detaches the view.
 */
package com.welvozo.app.im.ui.fragment.contact.item.friends;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.AddNewFriends;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.utils.SortUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class FriendsPresenter implements FriendsContract.Presenter {

    private FriendsContract.View mView;
    private List<Friends> mData;
    private List<AddNewFriends> mAddNewFriends;
    private ImDataRepository mRepository;
    private CompositeDisposable mDisposable;

    /**
     * This constructor does not set mAddNewFriends.
     */
    public FriendsPresenter(FriendsContract.View view, List<Friends> data) {
        mView = view;
        mData = data;
        // Hands this presenter to the view so the view can call subscribe and unsubscribe on it.
        mView.setPresenter(this);
        mDisposable = new CompositeDisposable();
        mRepository = ImDataRepository.getInstance();
    }

    public FriendsPresenter(FriendsContract.View view, List<Friends> data, List<AddNewFriends> addNewFriendses) {
        mView = view;
        mData = data;
        mAddNewFriends = addNewFriendses;
        mView.setPresenter(this);
        mDisposable = new CompositeDisposable();
        mRepository = ImDataRepository.getInstance();
    }

    @Override
    public void subscribe() {
        // Observers are registered before the first load, so a change reported during loading also
        // triggers a refresh.
        registerContentObserver();
        //加载数据
        getData();
    }

    @Override
    public void unsubscribe() {
        // The unregister runs before mView is cleared, because it gets its ContentResolver through
        // mView.getContext().
        unregisterContentObserver();
        mDisposable.clear();
        mView = null;
    }

    @Override
    public void getData() {

        NextSubscriber<List<Friends>> subscriber = new NextSubscriber<List<Friends>>() {
            @Override
            public void dealData(List<Friends> friends) {
                // Results are copied into the existing mData instance instead of replacing it,
                // because the fragment and adapter hold this same list object.
                SortUtil.sortFriends(friends)
                        .subscribe(chatData -> {
                                    mData.clear();
                                    mData.addAll(chatData);
                                    mView.showData();
                                }
                        );
            }
        };
        // The friends request and the new requests request run independently, and each result
        // calls showData separately.
        mRepository.getChatFriends(subscriber);
        mDisposable.add(subscriber);
        NextSubscriber<List<AddNewFriends>> subscriber1 = new NextSubscriber<List<AddNewFriends>>() {
            @Override
            public void dealData(List<AddNewFriends> addNews) {
                mAddNewFriends.clear();
                mAddNewFriends.addAll(addNews);
                mView.showData();
            }
        };
        mRepository.getNewRequestFriends(subscriber1);
        mDisposable.add(subscriber1);
    }

    private void registerContentObserver() {
        // Both URIs share one observer. Registering with notifyForDescendants set to true also
        // catches changes on their child URIs.
        Uri uri = Uri.parse("content://com.welvozo.bfhsc.notify.provider/friends");
        Uri uri2 = Uri.parse("content://com.welvozo.bfhsc.notify.provider/friends_focus");
        mView.getContext().getApplicationContext().getContentResolver().registerContentObserver(uri, true, mContentObserver);
        mView.getContext().getApplicationContext().getContentResolver().registerContentObserver(uri2, true, mContentObserver);
    }

    private void unregisterContentObserver() {
        mView.getContext().getApplicationContext().getContentResolver().unregisterContentObserver(mContentObserver);
    }

    /**
     * new Handler() binds to the Looper of the thread that builds the presenter, and onChange
     * callbacks are delivered on that thread.
     */
    private ContentObserver mContentObserver = new ContentObserver(new Handler()) {
        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            FriendsPresenter.this.getData();
        }

        @Override
        public void onChange(boolean selfChange) {
        }
    };
}
