/*
 * Pairs the group-naming screen with its presenter: the view supplies an activity and opens the
 * new group's chat, while the presenter creates the group and sends forwarded text, images or
 * shares into a chat.
 */
package com.welvozo.app.im.ui.fragment.group;

import android.app.Activity;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.pojo.Share2Con;

public interface GroupNameContract {
    interface View extends BaseFragmentView<Presenter> {
        Activity getActivity();

        void toGroupConversion(ImGroup imGroup);

    }

    interface Presenter extends BasePresenter {

        void createGroup(String groupName, String brief, String photo, String backPhoto);

        void sendText(String chatId, String content);

        void sendImage(String chatId, String path);

        void sendShare(String chatId, Share2Con content);
    }
}
