/*
 * Pairs the invite screen's view with its presenter: the presenter loads registered contacts,
 * follows one, and shares invitations to QQ or WeChat, while the view shows the loaded data or
 * asks for a reload.
 */
package com.welvozo.app.im.ui.fragment.contact.item.invitation;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.model.entity.LocalContact;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

/*
 * <br>desc:关注好友联系人契约V层P层
 */

public interface InvitationContract {

    public interface View extends BaseFragmentView<Presenter> {
        public void showRegistData();

        void refreshData();
    }

    public interface Presenter extends BasePresenter {
        /**
         * The int type is a mode chosen by the fragment's succeed handler, which passes 1 or 2 for
         * QQ and 0 or 1 for WeChat.
         */
        void share2QQ(Tencent tencent, int type);

        void share2Wechat(IWXAPI wxapi, int type);

        void getRegisterContacat();

        void doFocus(LocalContact localContact);

    }
}
