/*
 * Pairs a view interface and a presenter interface, neither adding anything to its base type.
 */
package com.welvozo.app.im.ui.fragment.red_envelopes;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;

public interface RedEnvelopesContract {

  interface View extends BaseFragmentView<Presenter> {
  }

  interface Presenter extends BasePresenter {
  }
}
