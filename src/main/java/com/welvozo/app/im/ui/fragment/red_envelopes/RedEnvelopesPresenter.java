/*
 * A presenter whose subscribe and unsubscribe do nothing; it holds no view and no state.
 */
package com.welvozo.app.im.ui.fragment.red_envelopes;

public class RedEnvelopesPresenter implements RedEnvelopesContract.Presenter {

  @Override
  public void subscribe() {
  }

  @Override
  public void unsubscribe() {
  }

}
