/*
 * Runs the search queries for a SearchContract.View against ImDataRepository and writes results
 * into lists the view owns. The constructor empties both shared lists and registers itself with
 * the view; each query wraps its callback in a NextSubscriber, hands it to the repository and adds
 * it to mDisposable. Friend results refill mData and call showLocalData or showData, group results
 * refill mImGroups and call showData, and unsubscribe disposes every pending subscriber before
 * dropping the view.
 */
package com.welvozo.app.im.ui.fragment.search;

import android.text.TextUtils;

import com.welvozo.app.base.model.http.bean.Result;
import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class SearchPresenter implements SearchContract.Presenter {
    private static final String TAG = "SearchPresenter";
    private ImDataRepository mRepository = ImDataRepository.getInstance();
    /**
     * The same list object as the fragment's mFriendses, so its adapter sees changes without any
     * copy.
     */
    private List<Friends> mData;
    private SearchContract.View mView;
    private CompositeDisposable mDisposable;

    private List<ImGroup> mImGroups;

    public SearchPresenter(SearchContract.View view, List<Friends> friendsList, List<ImGroup> mImGroups) {
        mData = friendsList;
        mView = view;
        this.mImGroups = mImGroups;
        // Each new presenter starts from empty results even if the fragment's lists held earlier
        // rows.
        this.mImGroups.clear();
        mData.clear();
        mView.setPresenter(this);
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Disposes every subscriber added by the queries before the view reference is dropped.
        mDisposable.clear();
        mView = null;
    }

    @Override
    public void searchGroup(String groupName) {
        LogUtil.i(TAG, groupName);
        // Group queries have no empty-keyword check, unlike the friend queries below.
        NextSubscriber subscriber = new NextSubscriber<List<ImGroup>>() {
            @Override
            public void dealData(List<ImGroup> imGroups) {
                mImGroups.clear();
                LogUtil.i(TAG, imGroups.toString());
                mImGroups.addAll(imGroups);
                mView.showData();
            }
        };
        mRepository.searchImGroup(groupName, subscriber);
        mDisposable.add(subscriber);
    }

    @Override
    public void searchGroupOnLine(String groupName) {
        LogUtil.i(TAG, groupName);
        NextSubscriber subscriber = new NextSubscriber<Result<List<ImGroup>>>() {
            @Override
            public void dealData(Result<List<ImGroup>> response) {
                // The list empties on every response but is refilled, and showData called, only
                // when isSuccess is true.
                mImGroups.clear();
                LogUtil.i(TAG, response.toString());
                if (response.isSuccess()) {
                    mImGroups.addAll(response.getData());
                    mView.showData();
                }

            }
        };
        mRepository.searchGroupOnLine(groupName, subscriber);
        mDisposable.add(subscriber);
    }

    @Override
    public void inqueryLocalUser(String keyword) {
        // Empty or null keywords return before any repository call; the same check opens each
        // friend query below.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        NextSubscriber subscriber = new NextSubscriber<List<Friends>>() {
            @Override
            public void dealData(List<Friends> friends) {
                mData.clear();
                mData.addAll(friends);
                mView.showLocalData();
            }
        };
        mRepository.searchLocalFriends(keyword, subscriber);
        mDisposable.add(subscriber);
    }

    @Override
    public void doSearch(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        NextSubscriber subscriber = new NextSubscriber<List<Friends>>() {
            @Override
            public void dealData(List<Friends> friends) {
                mData.clear();
                mData.addAll(friends);
                mView.showData();
            }
        };
        // Uses the same repository search as doOnlineSearch but replaces mData with the results
        // and calls showData.
        mRepository.search(keyword, subscriber);
        mDisposable.add(subscriber);
    }

    @Override
    public void doOnlineSearch(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        NextSubscriber subscriber = new NextSubscriber<List<Friends>>() {
            @Override
            public void dealData(List<Friends> friends) {
                // Only the first match is used: one or more results open it through toDetial,
                // while null or empty shows search_online_error; mData is left untouched.
                if (friends != null && friends.size() >= 1) {
                    mView.toDetial(friends.get(0));
                } else {
                    mView.showMsg(R.string.search_online_error);
                }

            }
        };
        mRepository.search(keyword, subscriber);
        mDisposable.add(subscriber);
    }

    @Override
    public void searchFriends(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        NextSubscriber subscriber = new NextSubscriber<List<Friends>>() {
            @Override
            public void dealData(List<Friends> friendes) {
                mData.clear();
                mData.addAll(friendes);
                mView.showLocalData();
            }
        };
        mRepository.searchFriends(key, subscriber);
        mDisposable.add(subscriber);
    }

    @Override
    public void searchFocus(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        NextSubscriber subscriber = new NextSubscriber<List<Friends>>() {
            @Override
            public void dealData(List<Friends> friends) {
                mData.clear();
                mData.addAll(friends);
                mView.showLocalData();
            }
        };
        mRepository.searchFocus(key, subscriber);
        mDisposable.add(subscriber);
    }

    @Override
    public void searchFans(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        NextSubscriber subscriber = new NextSubscriber<List<Friends>>() {
            @Override
            public void dealData(List<Friends> friends) {
                mData.clear();
                mData.addAll(friends);
                mView.showLocalData();
            }
        };
        mRepository.searchFans(key, subscriber);
        mDisposable.add(subscriber);
    }
}
