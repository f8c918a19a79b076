/*
 * Carries out the transfer detail screen's requests through the shared data repository and reports
 * results back to the view. A successful collect, and a reject on any reply, end by reloading the
 * details so the view redraws from fresh data; the two send methods expect no reply. Every
 * callback checks mView first, because unsubscribe clears it and a reply can arrive after the
 * screen is gone.
 */
package com.welvozo.app.im.ui.fragment.transfer.detial;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.pojo.redpacket.TransferInfo;
import com.welvozo.app.im.utils.CommonUtil;
import com.welvozo.app.xsyimlibray.R;

public class TransferDetialPresenter implements TransferDetialContract.Presenter {

    private TransferDetialContract.View mView;
    private ImDataRepository mImDataRepository;

    public TransferDetialPresenter(TransferDetialContract.View view){
        mView = view;
        // Registering with the view here is what gives the view its mPresenter, so the view can
        // call it right after construction.
        mView.setPresenter(this);
        mImDataRepository = ImDataRepository.getInstance();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mView = null;
    }

    @Override
    public void transferReject(String id, String sendId, float balance, String message) {
        // The float amount is converted with CommonUtil.formatBalance before it reaches the
        // repository; the reload below runs whether the returned flag is true or false.
        mImDataRepository.transferReject(id, sendId, CommonUtil.formatBalance(balance), message, new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean s) {
                //刷新界面
                if (mView == null) {
                    return;
                }
                getTransDetial(id);
            }
        });
    }

    @Override
    public void getTransDetial(String id) {
        mImDataRepository.getTransferInfo(id, new NextSubscriber<TransferInfo>() {
            @Override
            public void dealData(TransferInfo transferInfo) {
                if (mView != null) {
                    mView.showTransDetial(transferInfo);
                }
            }

            @Override
            protected void dealError(Throwable throwable) {
                super.dealError(throwable);
                // A failed load only ends the loading state; the screen keeps what it already
                // showed.
                if (mView != null) {
                    mView.hindeLoading();
                }
            }
        });
    }

    @Override
    public void drawTransfer(String id) {
        mImDataRepository.drawSingleRedPacket(id,  new NextSubscriber<Boolean>() {
            @Override
            public void dealData(Boolean success) {
                if (mView == null) {
                    return;
                }
                if (success) {
                    //发送领取消息
                    mView.senCollectSuccess();
                    getTransDetial(id);
                } else {
                    //领取失败
                    mView.showMsg(R.string.error_transfer);
                }
            }

            @Override
            protected void dealError(Throwable throwable) {
                super.dealError(throwable);
                if (mView != null) {
                    mView.hindeLoading();
                }
            }
        });
    }

    @Override
    public void sendReceive(String sendId, String message, float balance, String transferId) {
        mImDataRepository.sendTransferCollect(0, sendId, message, CommonUtil.formatBalance(balance),transferId);
    }

    @Override
    public void sendEaseTransfer(String sendId, float balance, String tips, String transferId) {
        mImDataRepository.sendTransfer(0, sendId, tips, CommonUtil.formatBalance(balance),transferId);
    }
}
