/*
 * Contract for sending a transfer to one friend. The presenter loads the friend, creates the
 * transfer order and completes it after payment; the view shows the friend and handles the order
 * result.
 */
package com.welvozo.app.im.ui.fragment.transfer;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.model.entity.Friends;
import com.welvozo.app.im.pojo.redpacket.RedPaketSBack;

public interface TransferSnedContract {

    interface View extends BaseFragmentView<Presenter> {

        void showBack(RedPaketSBack mRedPaketSBack);

        void showFriends(Friends mFriends);
    }

    interface Presenter extends BasePresenter {

        void getFriends(String account);

        void sendTransfer(String account, String balance, String transferMsg);

        void sendEaseTransfer(String account, String balance ,String transferMsg,String id);
    }
}
