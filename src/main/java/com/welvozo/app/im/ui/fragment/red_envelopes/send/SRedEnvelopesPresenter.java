/*
 * Presenter for sending group red packets, either with equal shares or random shares, and for
 * loading a group's details. Creating it registers it with the view. Each request builds a
 * NextSubscriber that forwards the repository result to the view and is added to a
 * CompositeDisposable. unsubscribe clears those subscriptions and drops the view, so no request
 * may be started after it.
 */
package com.welvozo.app.im.ui.fragment.red_envelopes.send;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.model.entity.ImGroup;
import com.welvozo.app.im.pojo.redpacket.RedPaketSBack;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;

import io.reactivex.disposables.CompositeDisposable;

public class SRedEnvelopesPresenter implements SRedEnvelopesContract.Presenter {
  private static final String TAG = "SRedEnvelopesPresenter";
  ImDataRepository mRepository;
  private SRedEnvelopesContract.View mView;
  private CompositeDisposable        mDisposable;

  /**
   * The presenter wires itself into the view here, so constructing it is all a view needs to do to
   * obtain mPresenter.
   */
  public SRedEnvelopesPresenter(SRedEnvelopesContract.View view) {
    mRepository = ImDataRepository.getInstance();
    this.mView = view;
    mView.setPresenter(this);
    mDisposable = new CompositeDisposable();
  }

  @Override
  public void subscribe() {

  }

  @Override
  public void unsubscribe() {
    // Clearing disposes pending subscribers so their dealData no longer reaches a view that is
    // being torn down.
    mDisposable.clear();
    // After this, any send or getGroupInfo call would dereference a null mView, so callers must
    // stop using the presenter.
    mView = null;
  }

  @Override
  public void sendAvageReadPacket(String groupId, String greeting, float money, String rps_type_amount) {
    String hintText = mView.getContext().getString(R.string.hold_on);
    // The subscriber receives the view and the "hold on" text while the request runs. On success
    // the server's order reply goes to toPay, which starts payment.
    NextSubscriber<RedPaketSBack> subscriber = new NextSubscriber<RedPaketSBack>(mView, hintText) {
      @Override
      public void dealData(RedPaketSBack t) {
        mView.toPay(t);
      }
    };

    mRepository.sendGroupRedPacket(groupId, money, greeting, rps_type_amount, subscriber);
    // Registering the subscriber lets unsubscribe cancel a request still in flight.
    mDisposable.add(subscriber);
  }

  @Override
  public void sendEaseAvageReadPacket(String account, String greeting, String id) {
    // Unlike the group sends, this call takes no subscriber, so nothing is added to mDisposable
    // and unsubscribe cannot cancel it.
    mRepository.sendReadPacket(1, account, greeting, id);
  }

  @Override
  public void sendRandomReadPacket(String groupId, String greeting, float money, String rps_type_amount) {
    String hintText = mView.getContext().getString(R.string.hold_on);
    NextSubscriber<RedPaketSBack> subscriber = new NextSubscriber<RedPaketSBack>(mView, hintText) {
      @Override
      public void dealData(RedPaketSBack t) {
        mView.toPay(t);
      }
    };

    mRepository.sendGroupRandomRedPacket(groupId, money, greeting, rps_type_amount, subscriber);
    mDisposable.add(subscriber);
  }

  @Override
  public void sendEaseRandomReadPacket(String account, String greeting, String id) {
    mRepository.sendReadPacket(1, account, greeting, id);
  }

  @Override
  public void getGroupInfo(String groupId) {
    // The no-argument subscriber is given no view or hint text, unlike the send requests.
    NextSubscriber<ImGroup> subscriber = new NextSubscriber<ImGroup>() {
      @Override
      public void dealData(ImGroup t) {
        LogUtil.i(TAG, t.toString());
        mView.showGroupInfo(t);
      }
    };
    mRepository.getSingleGroupInfo(groupId, subscriber);
    mDisposable.add(subscriber);
  }

}
