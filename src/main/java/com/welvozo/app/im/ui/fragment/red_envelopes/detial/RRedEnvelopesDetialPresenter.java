/*
 * Loads one red packet's details through the shared ImDataRepository and hands the result to the
 * view. Each request's subscriber is kept in a CompositeDisposable so unsubscribe can cancel
 * requests still in flight before the view reference is dropped.
 */
package com.welvozo.app.im.ui.fragment.red_envelopes.detial;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.pojo.redpacket.RedPacketInfo;

import io.reactivex.disposables.CompositeDisposable;

public class RRedEnvelopesDetialPresenter implements RRedEnvelopesDetialContract.Presenter{

    private RRedEnvelopesDetialContract.View mView;
    private ImDataRepository mImDataRepository;
    private CompositeDisposable mDisposable;

    public RRedEnvelopesDetialPresenter(RRedEnvelopesDetialContract.View view){
        mView = view;
        // Registers itself with the view, which is how the fragment's mPresenter gets set.
        mView.setPresenter(this);
        mImDataRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear disposes the pending subscribers but leaves the container usable, so a later
        // getRedPacket can still add to it.
        mDisposable.clear();
        mView = null;
    }

    @Override
    public void getRedPacket(String id) {
        NextSubscriber<RedPacketInfo> subscriber = new NextSubscriber<RedPacketInfo>() {
            @Override
            public void dealData(RedPacketInfo redPacketInfo) {
                mView.showData(redPacketInfo);
            }
        };
        mImDataRepository.getRedPacketInfo(id, subscriber);
        mDisposable.add(subscriber);
    }
}
