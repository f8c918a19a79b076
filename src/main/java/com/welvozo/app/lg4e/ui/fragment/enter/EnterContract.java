/*
 * Pairs an empty presenter type with a fragment view type for the entry screen.
 */
package com.welvozo.app.lg4e.ui.fragment.enter;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;

public interface EnterContract {
    interface Presenter extends BasePresenter {}
    interface View extends BaseFragmentView<Presenter> {}
}
