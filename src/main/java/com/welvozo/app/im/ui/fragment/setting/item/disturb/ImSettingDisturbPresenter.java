/*
 * Saves do-not-disturb settings through the shared ImDataRepository and keeps each save's
 * subscriber so unsubscribe can dispose of it. It registers itself with its view when constructed.
 */
package com.welvozo.app.im.ui.fragment.setting.item.disturb;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.ImSetting;

import io.reactivex.disposables.CompositeDisposable;

public class ImSettingDisturbPresenter implements ImSettingDisturbContract.Presenter {

    private ImSettingDisturbContract.View mView;
    private ImDataRepository mImDataRepository;

    /**
     * Holds the subscribers of the saves started by setDisturb.
     */
    private CompositeDisposable mDisposable;

    public ImSettingDisturbPresenter(ImSettingDisturbContract.View mView) {
        this.mView = mView;
        this.mView.setPresenter(this);
        mImDataRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Disposes pending saves and drops the view reference.
        mDisposable.clear();
        mView = null;
    }

    @Override
    public void setDisturb(ImSetting imSetting) {
        // The result is ignored. The subscriber exists only so the request can be disposed of with
        // the others.
        NextSubscriber nextSubscriber = new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean data) {}
        };
        mImDataRepository.setDisturbPattern(imSetting, nextSubscriber);
        mDisposable.add(nextSubscriber);
    }
}
