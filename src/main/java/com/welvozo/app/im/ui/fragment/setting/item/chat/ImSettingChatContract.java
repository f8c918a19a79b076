/*
 * Declares the chat settings view and presenter: the presenter saves the voice and enter-to-send
 * settings and clears messages, and it calls the view back to reset a switch.
 */
package com.welvozo.app.im.ui.fragment.setting.item.chat;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.model.entity.ImSetting;

/**
 * <p>
 * 聊天管理
 */

public interface ImSettingChatContract {

    interface View extends BaseFragmentView<Presenter> {

        void setReceiver2Voice();

        void setEnter4SendMsg();
    }

    interface Presenter extends BasePresenter {

        void receiver2Voice(ImSetting setting);

        void enter4SendMsg(ImSetting setting);

        void clearMsg();
    }
}
