/*
 * Presenter for the forward dialog that passes each send request straight to the shared
 * ImDataRepository instance. It registers itself with the view when constructed and keeps no other
 * state.
 */
package com.welvozo.app.im.ui.dialog.forward;

import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.pojo.Share2Con;

public class ForWardDPresenter implements ForWardDContract.Presenter {

    private ImDataRepository mRepository;

    private ForWardDContract.View mView;

    public ForWardDPresenter(ForWardDContract.View view) {
        mView = view;
        // Hands this presenter to the view at once, so the view can call the send methods right
        // after construction.
        mView.setPresenter(this);
        mRepository = ImDataRepository.getInstance();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Only drops the view reference; the send methods use just the repository and do not touch
        // the view.
        mView = null;
    }

    @Override
    public void sendText(int chatType, String chatId, String data) {
        mRepository.sendText(chatType, chatId, data);
    }

    @Override
    public void sendShare(int chatType, String chatId, Share2Con share) {
        mRepository.sendShare(chatType, chatId, share);
    }

    @Override
    public void sendImage(int chatType, String chatId, String data) {
        mRepository.sendImage(chatType, chatId, data,true);
    }
}
