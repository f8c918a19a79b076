/*
 * Pairs the history screen's view and presenter interfaces, and ties the view to this presenter
 * type.
 */
package com.welvozo.app.base.fragment.me.history;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;

public class HistoryContract {
  public interface View extends BaseFragmentView<Presenter> {

  }

  public interface Presenter extends BasePresenter {

  }
}
