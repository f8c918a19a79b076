/*
 * Each toggle method builds a NextSubscriber, passes the ImSetting to the matching
 * ImDataRepository setter, and tracks the subscriber in a CompositeDisposable. Successful results
 * are ignored. On error the subscriber calls the view's matching set* method, which inverts the
 * switch back to its previous state. unsubscribe disposes the tracked subscribers and drops the
 * view reference.
 */
package com.welvozo.app.im.ui.fragment.setting.item.notice;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.ImSetting;

import io.reactivex.disposables.CompositeDisposable;

public class ImSettingNoticePresenter implements ImSettingNoticeContract.Presenter {
    private ImDataRepository mImDataRepository;
    private ImSettingNoticeContract.View mView;
    private CompositeDisposable mDisposable;

    /**
     * Registers itself with the view through setPresenter, so constructing it is enough to wire it
     * up.
     */
    public ImSettingNoticePresenter(ImSettingNoticeContract.View mView) {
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
        // Disposes the tracked subscribers before mView is set to null.
        mDisposable.clear();
        mView = null;
    }

    @Override
    public void rNotice(ImSetting type) {
        NextSubscriber<Boolean> subscriber = new NextSubscriber<Boolean>() {
            @Override
            protected void dealError(Throwable e) {
                mView.setrNotice();
            }

            @Override
            public void dealData(Boolean result) {/*没用*/}
        };
        mImDataRepository.setRNotice(type, subscriber);
        // Tracked so that unsubscribe can dispose this request.
        mDisposable.add(subscriber);
    }

    @Override
    public void sNotice(ImSetting type) {
        NextSubscriber<Boolean> subscriber = new NextSubscriber<Boolean>() {
            @Override
            protected void dealError(Throwable e) {
                // Reverts only the sNotice switch.
                mView.setsNotice();
            }

            @Override
            public void dealData(Boolean result) {/*没用*/}
        };
        mImDataRepository.setSNotice(type, subscriber);
        mDisposable.add(subscriber);
    }

    @Override
    public void voiceAvailable(ImSetting type) {
        NextSubscriber<Boolean> subscriber = new NextSubscriber<Boolean>() {
            @Override
            protected void dealError(Throwable e) {
                // Reverts voiceAvailable and the voice row's visibility.
                mView.setvoiceAvailable();
            }

            @Override
            public void dealData(Boolean result) {/*没用*/}
        };
        mImDataRepository.setVoiceAvailable(type, subscriber);
        mDisposable.add(subscriber);
    }

    @Override
    public void vibrateAvailable(ImSetting type) {
        NextSubscriber<Boolean> subscriber = new NextSubscriber<Boolean>() {
            @Override
            protected void dealError(Throwable e) {
                // Reverts vibrateAvailable and its switch.
                mView.setvibrateAvailable();
            }

            @Override
            public void dealData(Boolean result) {/*没用*/}
        };
        mImDataRepository.setVibrateAvailable(type, subscriber);
        // Same pattern as the other three methods: the repository receives the subscriber first,
        // and the disposable then tracks it.
        mDisposable.add(subscriber);
    }
}
