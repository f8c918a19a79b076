/*
 * Pairs a presenter that fetches a red packet by id with a view that receives the resulting
 * RedPacketInfo to display.
 */
package com.welvozo.app.im.ui.fragment.red_envelopes.detial;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.pojo.redpacket.RedPacketInfo;

public interface RRedEnvelopesDetialContract {

    interface Presenter extends BasePresenter {
        void getRedPacket(String id);
    }

    interface View extends BaseFragmentView<Presenter> {
        void showData(RedPacketInfo redPacketInfo);
    }
}
