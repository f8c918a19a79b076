/*
 * Carries out the group circle requests for the view. Each call builds a string parameter map,
 * starts a repository request with a NextSubscriber, and adds that subscriber to one
 * CompositeDisposable. Results are turned into view callbacks. unsubscribe clears all pending
 * subscribers and drops the view, so calls made after it would find no view.
 */
package com.welvozo.app.im.ui.fragment.group.circle;

import android.text.TextUtils;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.pojo.GroupArticleBean;
import com.welvozo.app.pojo.ResultList;
import com.welvozo.app.xsyimlibray.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

public class GroupCirclePresenter implements GroupCircleContract.Presenter {

    private static final String TAG = "DelMemberPresenter";

    private ImDataRepository mRepository;
    private GroupCircleContract.View mView;
    private CompositeDisposable mDisposable;

    public GroupCirclePresenter(GroupCircleContract.View view) {
        mView = view;
        // Registers itself with the view, so constructing the presenter wires both sides.
        mView.setPresenter(this);
        mRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Disposes pending requests first, so no callback reaches the view after it is dropped.
        mDisposable.clear();
        mView = null;
    }

    @Override
    public void getGroupInfo(String groupId) {
        NextSubscriber<ImGroup> imGroupNextSubscriber = new NextSubscriber<ImGroup>() {
            @Override
            public void dealData(ImGroup mGroup) {
                mView.showImGroup(mGroup);
            }

            // On error no view method is called, so the feed never loads and no message appears.
            @Override
            protected void dealError(Throwable e) {

            }
        };
        mRepository.getSingleGroupInfo(groupId, imGroupNextSubscriber);
        mDisposable.add(imGroupNextSubscriber);
    }

    @Override
    public void getArticles(int finalPage, String groupId, String keyword) {
        Map<String,String> params = new HashMap<>();
        // Page numbers go to the server as strings, for example "2".
        params.put("page",finalPage+"");
        params.put("group_id",groupId);
        // The keyword is sent only when it is non-empty, so a plain page load omits it.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword",keyword);
        }
        String loadingMsg = mView.getActivity().getString(R.string.hold_on);
        // Built without the view and loading message, unlike the other requests, so page loads
        // show no loading dialog.
        NextSubscriber<ResultList<GroupArticleBean>> next = new NextSubscriber<ResultList<GroupArticleBean>>() {
            @Override
            public void dealData(ResultList<GroupArticleBean> result) {
                // The pull state is reset before the data is shown, and a null result only resets
                // it.
                mView.reSetPullState();
                if (result != null) {
                    // finalPage is passed through so the view clears its list only for page 1.
                    mView.showArticles(result.getData(),finalPage);
                }
            }

            @Override
            protected void dealError(Throwable e) {
                // The base handler runs first, then the pull gestures are closed so the list does
                // not stay stuck loading.
                super.dealError(e);
                mView.reSetPullState();
            }
        };
        mRepository.getGroupArticles(params,next);
        mDisposable.add(next);
    }

    @Override
    public void setOrCancleTop(String groupId, String id, int position) {
        Map<String,String> params = new HashMap<>();
        params.put("group_id",groupId);
        params.put("id",id);
        String loadingMsg = mView.getActivity().getString(R.string.hold_on);
        NextSubscriber<Boolean> next = new NextSubscriber<Boolean>(mView,loadingMsg) {
            @Override
            public void dealData(Boolean aBoolean) {
                // The server's boolean decides success. A false value shows the failure message
                // and leaves the list as it was.
                if (aBoolean) {
                    mView.showMsg(R.string.g_circle_do_success);
                    mView.setOrCancelTopSuccess(position);
                } else {
                    mView.showMsg(R.string.g_circle_do_fail);
                }
            }
        };
        mRepository.doTopGroupArticle(params,next);
        mDisposable.add(next);
    }

    @Override
    public void delArticle(String groupId, String id, int position) {
        Map<String,String> params = new HashMap<>();
        params.put("group_id",groupId);
        params.put("id",id);

        String loadingMsg = mView.getActivity().getString(R.string.hold_on);
        NextSubscriber<Boolean> next = new NextSubscriber<Boolean>(mView,loadingMsg) {
            @Override
            public void dealData(Boolean aBoolean) {
                if (aBoolean) {
                    // Only a true result removes the row. A false one keeps it and shows a failure
                    // message.
                    mView.delArticleSuccess(position);
                } else {
                    mView.showMsg(R.string.g_circle_do_fail);
                }
            }
        };
        mRepository.delGroupArticle(params,next);
        mDisposable.add(next);
    }

    @Override
    public void setGroupBg(ImGroup group, String groupBg) {

        Map<String,String> params = new HashMap<>();
        params.put("id",group.groupId);
        params.put("background",groupBg);

        String loadingMsg = mView.getActivity().getString(R.string.hold_on);
        NextSubscriber<Boolean> next = new NextSubscriber<Boolean>(mView,loadingMsg) {
            // When the result is false, the view is not told and the cover keeps its old image.
            @Override
            public void dealData(Boolean aBoolean) {
                if (aBoolean) {
                    mView.setGroupBgSuccess(groupBg);
                }
            }
        };
        mRepository.setGroupBg(group, groupBg, next);
        mDisposable.add(next);
    }
}
