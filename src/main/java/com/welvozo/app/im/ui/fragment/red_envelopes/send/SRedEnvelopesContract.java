/*
 * Pairs a presenter and a view for sending a red packet. The presenter loads the group and creates
 * random or even packets, then completes a paid packet by its id. The view receives the group and
 * the created packet that still has to be paid for.
 */
package com.welvozo.app.im.ui.fragment.red_envelopes.send;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.pojo.redpacket.RedPaketSBack;

public interface SRedEnvelopesContract {

    interface Presenter extends BasePresenter {
        void getGroupInfo(String account);

        void sendRandomReadPacket(String account, String blessing, float money, String single);

        void sendAvageReadPacket(String account, String blessing, float money, String single);

        void sendEaseRandomReadPacket(String account, String blessing, String mId);

        void sendEaseAvageReadPacket(String account, String blessing, String mId);

    }


    //获取数据渲染出来
    interface View extends BaseFragmentView<Presenter> {

        void toPay(RedPaketSBack mAc);

        void showGroupInfo(ImGroup mAc);
    }
}
