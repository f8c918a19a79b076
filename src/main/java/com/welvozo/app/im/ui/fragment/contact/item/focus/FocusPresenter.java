/*
 * Loads the followed-contact list into the list shared with FocusFragment and reloads it when the
 * friends content URI reports a change. subscribe registers a ContentObserver and fetches; each
 * fetch sorts the result with SortUtil, replaces the contents of mData and calls showData.
 * unsubscribe unregisters the observer, clears pending subscriptions and drops the view, so no
 * call that uses mView may follow it.
 */
package com.welvozo.app.im.ui.fragment.contact.item.focus;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.utils.SortUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class FocusPresenter implements FocusContract.Presenter {

    private static final String TAG = "NewFriendsPresenter";
    private FocusContract.View mView;
    private List<Friends> mData;
    private CompositeDisposable mDisposable;
    private ImDataRepository mRepository;

    public FocusPresenter(FocusContract.View view, List<Friends> data) {
        this.mView = view;
        this.mData = data;
        // FocusFragment builds this presenter and then calls mPresenter.subscribe(), so the view
        // must receive the presenter here.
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
        // Unregistering gets its context through mView, so it must run before mView is set to
        // null.
        unregisterContentObserver();
        mDisposable.clear();
        mView = null;
    }

    @Override
    public void getData() {
        NextSubscriber<List<Friends>> nextSubscriber = new NextSubscriber<List<Friends>>() {
            @Override
            public void dealData(List<Friends> friendses) {
                SortUtil.sortFriends(friendses)
                        .subscribe(sorted -> {
                            // Clearing and refilling keeps the same list object that the adapter
                            // holds.
                            mData.clear();
                            mData.addAll(sorted);
                            mView.showData();
                        });
            }
        };
        mRepository.getChatFllowers(nextSubscriber);
        // Added to mDisposable so that unsubscribe can cancel a fetch that has not finished.
        mDisposable.add(nextSubscriber);
    }

    private void registerContentObserver() {
        Uri uri = Uri.parse("content://com.welvozo.bfhsc.notify.provider/friends");
        // notifyForDescendants is true, so changes to URIs below this one also trigger a reload.
        mView.getContext().getApplicationContext().getContentResolver().
                registerContentObserver(uri, true, mContentObserver);
    }

    private void unregisterContentObserver() {
        mView.getContext().getApplicationContext().getContentResolver()
                .unregisterContentObserver(mContentObserver);
    }

    /**
     * new Handler() binds to the looper of the thread that builds the presenter, and onChange
     * callbacks are delivered on that thread.
     */
    private ContentObserver mContentObserver = new ContentObserver(new Handler()) {
        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange) {

        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Every change notification starts a full fetch and re-sort.
            getData();
        }
    };
}
