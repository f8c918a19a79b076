/*
 * Saves chat settings and clears stored messages for the chat settings view. Each action builds a
 * NextSubscriber, starts the work with it and adds it to one CompositeDisposable, which
 * unsubscribe clears before dropping the view. The two save methods call the view back only on
 * error, so the view can reset its switch. clearMsg deletes each conversation that has messages
 * and then sends a change notice for the conversation content URI.
 */
package com.welvozo.app.im.ui.fragment.setting.item.chat;

import android.net.Uri;

import com.welvozo.app.Injection;
import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.ImSetting;
import com.welvozo.app.utils.RxSchedulers;
import com.welvozo.app.xsyimlibray.R;
import com.welvozo.im.XsyIMClient;
import com.welvozo.im.chat.XsyImConversation;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;
import java.util.Set;

/**
 * <p>
 * desc 聊天管理
 */

public class ImSettingChatPresenter implements ImSettingChatContract.Presenter {
    private ImSettingChatContract.View mView;
    private ImDataRepository mImDataRepository;
    /**
     * Holds every subscriber started here so unsubscribe can dispose of them all at once; clear
     * leaves the container usable again.
     */
    private CompositeDisposable mDisposable;

    public ImSettingChatPresenter(ImSettingChatContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mImDataRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        mDisposable.clear();
        mView = null;

    }

    @Override
    public void receiver2Voice(ImSetting setting) {
        // Success does nothing here, and only dealError asks the view to reset the voice switch.
        NextSubscriber<Boolean> subscriber = new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean aBoolean) {

            }

            @Override
            protected void dealError(Throwable mThrowable) {
                mView.setReceiver2Voice();
            }
        };
        mImDataRepository.setReceiver2Voice(setting, subscriber);
        // This add compiles because NextSubscriber is a Disposable, as CompositeDisposable.add
        // requires.
        mDisposable.add(subscriber);
    }

    @Override
    public void enter4SendMsg(ImSetting setting) {
        NextSubscriber<Boolean> subscriber = new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean aBoolean) {

            }

            @Override
            protected void dealError(Throwable mThrowable) {
                mView.setEnter4SendMsg();
            }
        };
        mImDataRepository.setEnter4SendMsg(setting, subscriber);
        mDisposable.add(subscriber);
    }

    @Override
    public void clearMsg() {
        // The tip text is read from the view's context before the work starts, and it is given to
        // the NextSubscriber together with the view.
        String deleteTips = mView.getContext().getString(R.string.delete_conversion_tips);
        Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                Set<Map.Entry<String, XsyImConversation>> sets = XsyIMClient.getInstance().chatManager().getAllConversations().entrySet();
                for (Map.Entry<String, XsyImConversation> m : sets) {
                    XsyImConversation conversation = m.getValue();
                    // Conversations with a message count of 0 are skipped, and the rest are
                    // deleted along with their messages because clearMsg is passed as true.
                    if (conversation.getAllMsgCount() != 0) {
                        ImSettingChatPresenter.this.delete(conversation.conversationId(), true);
                    }
                }
                // One item is emitted so the change notification runs, then the stream completes.
                e.onNext("");
                e.onComplete();
            }
        }).compose(RxSchedulers.io_main());
        NextSubscriber<String> subscriber = new NextSubscriber<String>(mView, deleteTips) {
            @Override
            public void dealData(String data) {
                // The change notice goes to the conversation content URI through the application's
                // ContentResolver, so observers of that URI can reload.
                ImSettingChatPresenter.this.notifyChange(Uri.parse("content://com.welvozo.bfhsc.notify.provider/conversion"));

            }
        };
        observable.subscribe(subscriber);
        mDisposable.add(subscriber);
    }

    /**
     * Public helper used by clearMsg; the boolean is passed straight to deleteConversation.
     */
    public void delete(String conversationId, boolean clearMsg) {
        XsyIMClient.getInstance().chatManager().deleteConversation(conversationId, clearMsg);
    }

    private void notifyChange(Uri uri) {
        Injection.provideContext().getApplicationContext().getContentResolver().
                notifyChange(uri, null);
    }
}
