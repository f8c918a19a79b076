/*
 * Loads the signed-in account's friend requests from local storage, shows them, and reloads when
 * the friends provider reports a change. subscribe registers a ContentObserver and runs the first
 * query. The first result also queues the entries that are not yet friends in waitUpdate and
 * fetches their online profiles one at a time, with the observer unregistered until the chain ends
 * with a fresh query. agree and disAgree call the repository, then update or delete the local
 * record and reload. unsubscribe clears the tracked subscriptions and nulls the view, so no call
 * may follow it.
 */
package com.welvozo.app.im.ui.fragment.addfriends;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.welvozo.app.AppApplication;
import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.AddNewFriends;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.model.local.ImLocalContract;
import com.welvozo.app.im.model.local.im_addfriends.ImAddNewFriendsImpl;
import com.welvozo.app.lg4e.entity.Account;
import com.welvozo.app.xsyimlibray.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AddFriendsPresenter implements AddFriendsContract.Presenter {

    private static final String TAG = "NewFriendsPresenter";

    private AddFriendsContract.View mView;

    private ImDataRepository mRepository;

    private CompositeDisposable mDisposable;

    private Disposable mListDisposable;

    private List<AddNewFriends> mData;

    /**
     * Set when the first query result starts the online sync and never reset in this class. Later
     * reloads, including the one at the end of the sync chain, only redisplay the list.
     */
    private boolean isSyned = false;

    /**
     * Requests still waiting for an online profile lookup. The chain in updateMyNewFriends takes
     * them from the head.
     */
    private List<AddNewFriends> waitUpdate = new ArrayList<>();

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the presenter must be
     * built on a thread that has one. Only the Uri form of onChange does work: it reruns the local
     * query.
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
            getMyNewFriends();
        }
    };

    /**
     * Hands itself to the view through setPresenter; no query runs until subscribe.
     */
    public AddFriendsPresenter(AddFriendsContract.View view, List<AddNewFriends> newFriends) {
        mView = view;
        mData = newFriends;
        mView.setPresenter(this);
        mRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {
        registerContentObserver();
        getMyNewFriends();
    }

    @Override
    public void unsubscribe() {
        unregisterContentObserver();
        // Cancels the local list query and the queued online-info requests added here.
        mDisposable.clear();
        mView = null;
    }

    @Override
    public void getMyNewFriends() {
        Account account = AppApplication.getInstance().getAccount();
        if (account != null&&!TextUtils.isEmpty(account.innerAccount)) {
            Log.d(TAG, "owner=" + account.innerAccount);
            ImLocalContract.IAddNewFrineds newFrineds = new ImAddNewFriendsImpl();
            // CompositeDisposable.remove also disposes the old query, so only the newest query
            // delivers results.
            if (mListDisposable != null) {
                mDisposable.remove(mListDisposable);
            }
            // The query runs on the IO scheduler and its result is handled on the main thread,
            // where the view is touched.
            mListDisposable = newFrineds.getAllNewFriends(account.innerAccount).
                    subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<AddNewFriends>>() {
                @Override
                public void accept(List<AddNewFriends> addNewFriends) throws Exception {
                    Log.d(TAG, "getnewFriends=" + addNewFriends);
                    //显示所有
                    mView.showNewFriends(addNewFriends);
                    //同步网络资料
                    if (!isSyned)
                        synOnlineData(addNewFriends);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    Log.d(TAG, "" + throwable);
                }
            });
            mDisposable.add(mListDisposable);
        }
    }

    /**
     * NextSubscriber receives the view and the hold_on text. After the server accepts, the entry's
     * relation is changed on the object itself, written locally, and the list is reloaded.
     */
    @Override
    public void agree(AddNewFriends i) {
        String message = mView.getActivity().getString(R.string.hold_on);
        NextSubscriber<Boolean> subcriber = new NextSubscriber<Boolean>(mView, message) {

            @Override
            public void dealData(Boolean o) {
                Account account = AppApplication.getInstance().getAccount();
                if (account != null&&!TextUtils.isEmpty(account.innerAccount)) {
                    ImLocalContract.IAddNewFrineds newFrineds = new ImAddNewFriendsImpl();
                    i.setRelation(1);
                    newFrineds.updateNewFriend(i, account.innerAccount).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Friends>() {
                                @Override
                                public void accept(Friends friends) throws Exception {
                                    getMyNewFriends();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            });
                }
            }
        };
        mRepository.agreeAddFriends(i.account, subcriber);
    }

    /**
     * After the server confirms the rejection, the local record is deleted and the list is
     * reloaded.
     */
    @Override
    public void disAgree(AddNewFriends i) {
        String message = mView.getActivity().getString(R.string.hold_on);
        NextSubscriber<Boolean> subcriber = new NextSubscriber<Boolean>(mView, message) {
            @Override
            public void dealData(Boolean o) {
                Account account = AppApplication.getInstance().getAccount();
                if (account != null&&!TextUtils.isEmpty(account.innerAccount)) {
                    ImLocalContract.IAddNewFrineds newFrineds = new ImAddNewFriendsImpl();
                    newFrineds.delNewFriend(i, account.innerAccount).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                            subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean success) throws Exception {
                                    getMyNewFriends();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            });

                }
            }
        };
        mRepository.disAgreeAddFriends(i.account, subcriber);
    }

    /**
     * A null or empty list does nothing. Otherwise isRead is set to "1" on each entry in memory,
     * then the whole list is saved through the repository, and the result is ignored.
     */
    @Override
    public void setAllRead(List<AddNewFriends> i) {
        if (i != null && i.size() > 0) {
            for (int j = 0; j < i.size(); j++) {
                i.get(j).isRead = "1";
            }
            NextSubscriber<Boolean> subscriber = new NextSubscriber<Boolean>() {
                @Override
                public void dealData(Boolean o) {

                }
            };
            mRepository.updateNewFriendList(i, subscriber);
        }
    }


    /**
     * For example, take three entries: one already a friend, one with an empty account and one
     * pending. Only the pending one is queued, and it is taken straight off the head for lookup.
     * With nothing queued, the list is simply shown again.
     */
    private void synOnlineData(List<AddNewFriends> addNewFriends) {
        isSyned = true;
        waitUpdate.clear();
        for (int m = 0; m < addNewFriends.size(); m++) {
            AddNewFriends contact = addNewFriends.get(m);
            if (contact != null && !TextUtils.isEmpty(contact.getAccount()) && !contact.isMyFriends()) {
                waitUpdate.add(contact);
            }
        }

        if (waitUpdate.size() > 0) {
            // Provider changes during the lookup chain then cause no reloads until the chain
            // re-registers the observer at its end.
            unregisterContentObserver();
            updateMyNewFriends(waitUpdate.remove(0));
        } else {
            mView.showNewFriends(addNewFriends);
        }
    }

    /**
     * Fetches one profile. Success and error run the same branch, so a failed lookup does not stop
     * the chain. When the queue is empty, the observer is registered again and one reload runs.
     */
    private void updateMyNewFriends(AddNewFriends contacts) {
        unregisterContentObserver();
        waitUpdate.remove(contacts);
        NextSubscriber subscriber = new NextSubscriber<Friends>() {

            @Override
            public void dealData(Friends account) {
                if (waitUpdate.size() > 0) {
                    AddNewFriends newFriends = waitUpdate.remove(0);
                    updateMyNewFriends(newFriends);
                } else {
                    registerContentObserver();
                    getMyNewFriends();
                }
            }

            @Override
            protected void dealError(Throwable e) {
                if (waitUpdate.size() > 0) {
                    AddNewFriends newFriends = waitUpdate.remove(0);
                    updateMyNewFriends(newFriends);
                } else {
                    registerContentObserver();
                    getMyNewFriends();
                }
            }
        };
        mRepository.getOnlineUserInfo(contacts.getAccount(), subscriber);
        // Added to mDisposable so that unsubscribe cancels a lookup still in flight.
        mDisposable.add(subscriber);
    }


    /**
     * 注册好友关系变化通知
     */
    private void registerContentObserver() {
        // notifyForDescendants is true, so changes under any path below friends_focus also trigger
        // the observer.
        Uri uri = Uri.parse("content://com.welvozo.bfhsc.notify.provider/friends_focus");
        mView.getContext().getApplicationContext().getContentResolver().registerContentObserver(uri, true, mContentObserver);
    }

    /**
     * 注销好友关系变化通知
     */
    private void unregisterContentObserver() {
        mView.getContext().getApplicationContext().getContentResolver().unregisterContentObserver(mContentObserver);
    }
}
