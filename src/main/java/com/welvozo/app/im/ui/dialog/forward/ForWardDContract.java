/*
 * Defines the contract between the forward-confirmation dialog and its presenter: the view only
 * receives a presenter, and the presenter offers one send call for each kind of forwarded content.
 */
package com.welvozo.app.im.ui.dialog.forward;

import com.welvozo.app.base.base.BaseDialogView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.pojo.Share2Con;

public class ForWardDContract {

    interface View extends BaseDialogView<Presenter> {

    }

    interface Presenter extends BasePresenter {

        void sendText(int chatType, String chatId, String data);

        void sendShare(int chatType, String chatId, Share2Con share);

        void sendImage(int chatType, String chatId, String data);
    }
}
