/*
 * Defines how the transfer detail screen and its presenter talk. The view asks the presenter to
 * load, collect, reject or resend a transfer by id. The presenter answers with the loaded details
 * or a collect success.
 */
package com.welvozo.app.im.ui.fragment.transfer.detial;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.pojo.redpacket.TransferInfo;

/**
 * 转账详情 Contract
 */
public interface TransferDetialContract  {

    interface Presenter extends BasePresenter {

        //获取转账详情
        void getTransDetial(String id);

        // 领取转账
        void drawTransfer(String id);

        /**
         * 给发送者发一条消息
         * @param sendID
         * @param message
         */
        public void sendReceive(String sendID, String message, float balance, String id);
        //再次发起转账
        public void sendEaseTransfer(String sendId, float balance, String tips, String id);

        //拒绝转账
        public void transferReject(String id, String sendId, float balance, String message);
    }

    /**
     * Callbacks from the presenter; senCollectSuccess fires before the reload that brings the
     * updated details.
     */
    interface View extends BaseFragmentView<Presenter> {
        //领取转账成功
        void senCollectSuccess();

        //显示转账详情
        public void showTransDetial(TransferInfo transferInfo);
    }
}
