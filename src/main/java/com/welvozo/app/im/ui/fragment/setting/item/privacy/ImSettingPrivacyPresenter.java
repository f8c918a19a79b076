/*
 * Presenter for privacy settings. On construction it registers itself with the view and takes the
 * ImDataRepository singleton; subscribe and unsubscribe do nothing.
 */
package com.welvozo.app.im.ui.fragment.setting.item.privacy;

import com.welvozo.app.im.model.ImDataRepository;

public class ImSettingPrivacyPresenter implements ImSettingPrivacyContract.Presenter {


    private ImSettingPrivacyContract.View mView;
    private ImDataRepository mImDataRepository;

    public ImSettingPrivacyPresenter(ImSettingPrivacyContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
        mImDataRepository = ImDataRepository.getInstance();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
