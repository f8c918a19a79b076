/*
 * Pairs the picture screen's view callbacks, a local file path and a group avatar URL, with the
 * presenter requests that produce them.
 */
package com.welvozo.app.im.ui.fragment.pic.vp;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;

public interface PicContract {

    interface View extends BaseFragmentView<Presenter> {
        void showPath(String path);

        void showGroupAvatar(String avatar);
    }

    interface Presenter extends BasePresenter {
        void saveImg(String imgUrl, String title);

        void getImagPath(String imgUrl);

        void getGroupAvatar(String gid);
    }
}
