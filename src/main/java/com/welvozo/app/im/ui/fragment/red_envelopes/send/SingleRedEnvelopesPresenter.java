/*
 * Sends a one-to-one red envelope through the shared data repository and hands the reply to the
 * view for payment. The constructor attaches the presenter to the view. Every request subscriber
 * is kept in one CompositeDisposable, so unsubscribe can dispose pending requests and then detach
 * the view.
 */
package com.welvozo.app.im.ui.fragment.red_envelopes.send;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.pojo.redpacket.RedPaketSBack;
import com.welvozo.app.xsyimlibray.R;

import io.reactivex.disposables.CompositeDisposable;

public class SingleRedEnvelopesPresenter implements SingleRedEnvelopesContract.Presenter {

    private SingleRedEnvelopesContract.View mView;

    private ImDataRepository mRepository;
    private CompositeDisposable mDisposable;

    public SingleRedEnvelopesPresenter(SingleRedEnvelopesContract.View view) {
        mView = view;
        // Registers this presenter with the view, which is how the view reaches it.
        mView.setPresenter(this);

        mRepository = ImDataRepository.getInstance();

        mDisposable = new CompositeDisposable();
    }

    @Override public void subscribe() {
    }

    @Override public void unsubscribe() {
        // Disposes every subscriber added by sendSingeReadPacket before the view is set to null
        // below; the container stays reusable after clear.
        mDisposable.clear();

        mView = null;
    }

    /**
     * Needs the view attached, because mView.getContext() is read while building the subscriber
     * and unsubscribe sets mView to null.
     */
    @Override public void sendSingeReadPacket(String toAccount, String greeting, float amout) {

        NextSubscriber<RedPaketSBack> next = new NextSubscriber<RedPaketSBack>(mView,mView.getContext().getString(R.string.hold_on)) {
            @Override public void dealData(RedPaketSBack data) {
                // The reply goes to whatever view the presenter holds at that moment.
                SingleRedEnvelopesPresenter.this.mView.toPay(data);
            }
        };

        // The amount and greeting go to the repository in the reverse order of this method's
        // parameters.
        mRepository.sendSingelRedPacket(toAccount,amout,greeting,next);

        mDisposable.add(next);
    }


    @Override public void sendEaseReadPacket(String toChatUsername,String toName, String greeting) {
        mRepository.sendReadPacket(0,toChatUsername,toName,greeting);
    }
}
