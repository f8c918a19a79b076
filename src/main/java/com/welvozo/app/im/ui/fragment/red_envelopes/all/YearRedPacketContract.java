/*
 * Defines a paged exchange for sent and received red packet records. The view passes in the last
 * list it showed together with a time, and receives the merged list back through the matching show
 * method.
 */
package com.welvozo.app.im.ui.fragment.red_envelopes.all;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.pojo.redpacket.RedPactetRList;
import com.welvozo.app.im.pojo.redpacket.RedPactetSList;

public interface YearRedPacketContract {

  interface View extends BaseFragmentView<Presenter> {
    void showReceiveData(RedPactetRList recorder);

    void showSendData(RedPactetSList recorder);
  }

  interface Presenter extends BasePresenter {

    /**
     * recorder is the last list shown, or null to request page 1. time is a value in seconds.
     */
    void getSendRedPacket(RedPactetSList recorder, long time);


    void getReceiveRedPacket(RedPactetRList recorder, long time);
  }
}
