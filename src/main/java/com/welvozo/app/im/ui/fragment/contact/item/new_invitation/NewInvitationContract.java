/*
 * Pairs the invitation screen's view with a presenter that shares an invite link to WeChat or QQ,
 * given the client handle and a scene or flag code.
 */
package com.welvozo.app.im.ui.fragment.contact.item.new_invitation;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

public class NewInvitationContract {
    interface View extends BaseFragmentView<Presenter> {

    }

    interface Presenter extends BasePresenter {
        void share2Wechat(IWXAPI api,int type);
        void share2QQ(Tencent mTencent,int type);
    }
}
