/*
 * Loads the fans list from the repository, sorts it, writes it into the list shared with the view,
 * then asks the view to redraw. subscribe registers a content observer on the friends notification
 * URI and loads once, and each change reported there triggers another load. unsubscribe
 * unregisters the observer, disposes pending loads and drops the view.
 */
package com.welvozo.app.im.ui.fragment.contact.item.fans;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.utils.SortUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class FansPresenter implements FansContract.Presenter {

    private FansContract.View mView;
    private ImDataRepository mRepository;
    private CompositeDisposable mDisposable;

    private List<Friends> mData;
    private static final String TAG = "NewFriendsPresenter";

    /**
     * The view is told about this presenter first, and data is the same list object that the
     * view's adapter shows.
     */
    public FansPresenter(FansContract.View view, List<Friends> data) {
        mView = view;
        mData = data;
        mView.setPresenter(this);
        mRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {
        registerContentObserver();
        getData();
    }

    @Override
    public void unsubscribe() {
        // Runs before mView is cleared, because unregistering reaches the content resolver through
        // the view's context.
        unregisterContentObserver();
        mDisposable.clear();
        mView = null;
    }

    @Override
    public void getData() {
        NextSubscriber<List<Friends>> subscriber = new NextSubscriber<List<Friends>>() {
            @Override
            public void dealData(List<Friends> friendsList) {
                // The sorted rows replace the contents of the same list object, so the adapter
                // holding it sees them.
                SortUtil.sortFriends(friendsList)
                        .subscribe(temp -> {
                            mData.clear();
                            mData.addAll(temp);
                            mView.showData();
                        });
            }
        };
        mRepository.getChatFans(subscriber);
        // Tracking the subscriber lets unsubscribe dispose a load that is still running.
        mDisposable.add(subscriber);
    }

    /**
     * The Handler is created on the thread that builds the presenter, so change callbacks are
     * delivered on that thread, and that thread needs a Looper.
     */
    private ContentObserver mContentObserver = new ContentObserver(new Handler()) {
        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        // Each reported change triggers a full reload through getData.
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            getData();
        }

        @Override
        public void onChange(boolean selfChange) {
        }
    };

    private void registerContentObserver() {
        // Registered with notifyForDescendants set to true, so changes to URIs under this one are
        // reported too.
        Uri uri = Uri.parse("content://com.welvozo.bfhsc.notify.provider/friends");
        ContentResolver resolver = mView.getContext().getApplicationContext().getContentResolver();
        //注册内容观察者
        resolver.registerContentObserver(uri, true, mContentObserver);
    }

    private void unregisterContentObserver() {
        ContentResolver resolver = mView.getContext().getApplicationContext().getContentResolver();
        //注销内容观察者
        resolver.unregisterContentObserver(mContentObserver);
    }

}
