/*
 * Presenter for the general IM settings screen. It links itself to its view and holds the shared
 * data repository; subscribe and unsubscribe do nothing.
 */
package com.welvozo.app.im.ui.fragment.setting.item.common;

import com.welvozo.app.im.model.ImDataRepository;

public class ImSettingCommonPresenter implements ImSettingCommonContract.Presenter {

    private ImSettingCommonContract.View mView;
    private ImDataRepository mImDataRepository;

    public ImSettingCommonPresenter(ImSettingCommonContract.View mView) {
        this.mView = mView;
        // Registers with the view during construction, so creating the presenter is enough to wire
        // the pair.
        this.mView.setPresenter(this);
        mImDataRepository = ImDataRepository.getInstance();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
