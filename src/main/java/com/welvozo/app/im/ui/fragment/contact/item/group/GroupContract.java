/*
 * Pairs a list view that redraws on showData with a presenter that loads groups and sends text,
 * image and share messages to a target; each presenter here takes its view in the constructor and
 * hands itself back through setPresenter.
 */
package com.welvozo.app.im.ui.fragment.contact.item.group;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.pojo.Share2Con;

public interface GroupContract {
    interface View extends BaseFragmentView<Presenter> {
        void showData();
    }

    interface Presenter extends BasePresenter {
        void getData();

        void sendText(String target, String content);

        void sendImage(String target, String imageUrl);

        void sendShare(String target, Share2Con text);
    }
}
