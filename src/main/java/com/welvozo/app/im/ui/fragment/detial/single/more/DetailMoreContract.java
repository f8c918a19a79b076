/*
 * Declares the two sides of the friend detail "more" screen: a presenter that saves a friend's
 * remark name, and a fragment view that shows that name again once the save succeeds.
 */
package com.welvozo.app.im.ui.fragment.detial.single.more;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.model.entity.Friends;

public interface DetailMoreContract {
    /**
     * 操作
     */
    interface Presenter extends BasePresenter {
        void saveRearkName(Friends friends, String name);

    }

    /**
     * 视图
     */
    interface View extends BaseFragmentView<Presenter> {

        /**
         * 显示备注名
         */
        void setReMarketName();
    }

}
