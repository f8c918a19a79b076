/*
 * Runs blacklist searches for the view: each key is passed to the shared ImDataRepository, and the
 * resulting list is pushed back through showBlackList. unsubscribe only drops the view reference,
 * and subscribe does nothing.
 */
package com.welvozo.app.im.ui.fragment.setting.item.blacklistsearch;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.BlackUser;

import java.util.List;

/**
 * <p>
 * 黑名单搜索
 */

public class BlackListSearchPresenter implements BlackListSearchContract.Presenter{
    private BlackListSearchContract.View mView;
    private ImDataRepository mImDataRepository;

    public BlackListSearchPresenter(BlackListSearchContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mImDataRepository = ImDataRepository.getInstance();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mView = null;
    }


    @Override
    public void searchBlackList(String key) {
        // Results arrive in dealData of the NextSubscriber, and each result list goes to the view
        // unchanged.
        mImDataRepository.searchBlackUser(key, new NextSubscriber<List<BlackUser>>() {
            @Override
            public void dealData(List<BlackUser> blackUserList) {
                mView.showBlackList(blackUserList);
            }
        });
    }
}
