/*
 * Presenter for the chat screen whose constructor and lifecycle hooks do nothing.
 */
package com.welvozo.app.im.ui.fragment.new_chat;

public class NewChatPresenter implements NewChatContract.Presenter {

    public NewChatPresenter() {

    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
