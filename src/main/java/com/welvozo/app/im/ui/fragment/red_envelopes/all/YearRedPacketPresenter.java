/*
 * Fetches pages of sent or received red packet records from the repository and hands each one to
 * the view merged with the pages already shown. The constructor registers the presenter with the
 * view and takes the repository instance. Each fetch adds its subscriber to one
 * CompositeDisposable, so unsubscribe can clear all of them before dropping the view.
 */
package com.welvozo.app.im.ui.fragment.red_envelopes.all;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.im.pojo.redpacket.RedPactetRList;
import com.welvozo.app.im.pojo.redpacket.RedPactetSList;

import io.reactivex.disposables.CompositeDisposable;

public class YearRedPacketPresenter implements YearRedPacketContract.Presenter {
  private CompositeDisposable mDisposable;

  private ImDataRepository mImDataRepository;
  private YearRedPacketContract.View mView;

  public YearRedPacketPresenter(YearRedPacketContract.View view) {
    mView = view;
    mView.setPresenter(this);
    mImDataRepository = ImDataRepository.getInstance();
    mDisposable = new CompositeDisposable();
  }

  @Override
  public void unsubscribe() {
    mDisposable.clear();
    // After this, mView is null; clear has already run on every subscriber added by the two fetch
    // methods.
    mView = null;
  }

  @Override
  public void getSendRedPacket(RedPactetSList data, long time) {
    int page = 1;
    if (data != null) {
      // Page numbers start at 1. For a previous list whose mCurrentPage is 2, the request asks for
      // page 3.
      page = data.mRecorders.mCurrentPage + 1;
    }
    NextSubscriber<RedPactetSList> subscriber = new NextSubscriber<RedPactetSList>() {
      @Override
      public void dealData(RedPactetSList redPactetSList) {
        if (data != null) {
          // Earlier items go in front of the new page, so the list handed on holds all pages in
          // order. With 20 earlier items and 20 new ones, the view receives 40.
          redPactetSList.mRecorders.mItems.addAll(0, data.mRecorders.mItems);
        }
        mView.showSendData(redPactetSList);
      }

    };
    mImDataRepository.getSendRedPacketList(String.valueOf(time), page, subscriber);
    mDisposable.add(subscriber);
  }

  @Override
  public void getReceiveRedPacket(RedPactetRList data, long time) {
    int page = 1;
    if (data != null) {
      // This follows the same paging rule as the send fetch: null data means page 1, otherwise the
      // page after mCurrentPage.
      page = data.mRecorders.mCurrentPage + 1;
    }
    NextSubscriber<RedPactetRList> subscriber = new NextSubscriber<RedPactetRList>() {
      @Override
      public void dealData(RedPactetRList redPactetRList) {
        if (data != null) {
          // The received pages are merged the same way, with earlier items first. This is why the
          // fragment can give the adapter the whole list.
          redPactetRList.mRecorders.mItems.addAll(0, data.mRecorders.mItems);
        }
        mView.showReceiveData(redPactetRList);
      }

    };
    mImDataRepository.getReceiveRedPacketList(String.valueOf(time), page, subscriber);
    mDisposable.add(subscriber);

  }


  @Override
  public void subscribe() {

  }
}
