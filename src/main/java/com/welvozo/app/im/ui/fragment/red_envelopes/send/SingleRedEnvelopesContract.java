/*
 * Contract between the one-to-one red packet screen and its presenter. The presenter creates the
 * packet order and, after payment, sends the chat packet. The view receives the order through
 * toPay.
 */
package com.welvozo.app.im.ui.fragment.red_envelopes.send;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.pojo.redpacket.RedPaketSBack;

public interface SingleRedEnvelopesContract {

  interface Presenter extends BasePresenter {
    /**
     * 发送普通红包
     *
     * @param userId  userId
     * @param total   红包总金额
     */
    void sendSingeReadPacket(String userId, String greeting, float total);

    /**
     * Called after payment succeeds, with the order id that was returned earlier through toPay.
     */
    void sendEaseReadPacket(String account, String greeting, String id);
  }
  interface View extends BaseFragmentView<Presenter> {
    void toPay(RedPaketSBack redPaketSBack);
  }

}
