/*
 * Loads the full group list in one request into a list shared with the view and asks the view to
 * redraw after each result or failure. A non-empty isIcreat selects the repository call that takes
 * it as an argument; otherwise the no-argument call is used. subscribe registers a content
 * observer on the group notify URI and then loads; each change reported there loads again.
 * unsubscribe unregisters, disposes pending requests and drops the view, and must run while the
 * view is still attached, because unregistering reads the view's context.
 */
package com.welvozo.app.im.ui.fragment.contact.item.group;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.pojo.Share2Con;
import com.welvozo.app.utils.LogUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class GroupPresenter implements GroupContract.Presenter {
    private static final String TAG = "GroupPresenter";
    private GroupContract.View mView;
    private List<ImGroup> mData;
    private ImDataRepository mRepository;
    private CompositeDisposable mDisposable;
    /**
     * Fixed at construction; an empty or null value means the unfiltered fetch.
     */
    private String isIcreat = "";

    public GroupPresenter(GroupContract.View view, List<ImGroup> datas, String iscreate) {

        this.mData = datas;

        this.mView = view;
        // Clears the shared list on creation so old rows are not shown before the first load.
        mData.clear();
        this.isIcreat = iscreate;

        mDisposable = new CompositeDisposable();
        mView.setPresenter(this);
        mRepository = ImDataRepository.getInstance();

    }

    @Override
    public void subscribe() {
        // GroupFragment calls this on every pull-down, registering the same observer instance each
        // time.
        registerContentObserver();
        getData();
    }

    @Override
    public void unsubscribe() {
        unregisterContentObserver();
        mDisposable.clear();
        mView = null;
    }

    private void registerContentObserver() {
        // The true flag also watches descendant URIs.
        Uri action = Uri.parse("content://com.welvozo.bfhsc.notify.provider/imgroup");
        mView.getContext()
                .getApplicationContext()
                .getContentResolver()
                .registerContentObserver(action, true, mContentObserver);
    }


    private void unregisterContentObserver() {
        mView.getContext()
                .getApplicationContext()
                .getContentResolver()
                .unregisterContentObserver(mContentObserver);
    }

    /**
     * 群组数据变化时重新加载
     */
    private ContentObserver mContentObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {

        }

        @Override
        public boolean deliverSelfNotifications() {
            return super.deliverSelfNotifications();
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // Each change reloads the whole list, since there is no paging here.
            getData();
        }
    };

    @Override
    public void getData() {
        LogUtil.d("tester","\u5f00\u59cb\u52a0\u8f7d\u6211\u7684\u793e\u7fa4\u6570\u636e"+isIcreat);
        NextSubscriber<List<ImGroup>> subscriber;
        // TextUtils.isEmpty already covers null, so both null and empty choose this branch.
        if (isIcreat == null || TextUtils.isEmpty(isIcreat)) {
        subscriber = new NextSubscriber<List<ImGroup>>() {
            @Override
            public void dealData(List<ImGroup> data) {
                // Replaces rather than appends: e.g. a list of 5 followed by a result of 3 leaves
                // 3 rows.
                mData.clear();
                mData.addAll(data);
                mView.showData();
            }

            @Override
            public void onError(Throwable throwable) {
                // A failure still calls showData so the refresh spinner stops; the list keeps its
                // previous rows.
                mView.showData();
            }
        };
        mRepository.getJionedGroup(subscriber);
    }else {
    subscriber = new NextSubscriber<List<ImGroup>>() {
            @Override
            public void dealData(List<ImGroup> data) {
                mData.clear();
                LogUtil.d("tester",new Gson().toJson(data));
                mData.addAll(data);
                mView.showData();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                mView.showData();
            }
        };
        // Passes the filter value through to the repository.
        mRepository.getJionedGroup(isIcreat,subscriber);
    }
        // Whichever subscriber was built is tracked, so unsubscribe disposes it.
        mDisposable.add(subscriber);
    }

    @Override
    public void sendText(String target, String content) {
        // Each send uses type 1 and goes straight to the repository with no view update.
        mRepository.sendText(1, target, content);
    }

    @Override
    public void sendImage(String target, String imageUrl) {
        mRepository.sendImage(1, target, imageUrl, false);
    }

    @Override
    public void sendShare(String target, Share2Con share2Con) {
        mRepository.sendShare(1, target, share2Con);
    }
}
