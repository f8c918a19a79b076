/*
 * Presenter for the entry screen whose subscribe and unsubscribe hooks do nothing.
 */
package com.welvozo.app.lg4e.ui.fragment.enter;

import com.welvozo.app.base.base.BasePresenter;

public class EnterPresenter implements BasePresenter {
    public EnterPresenter() {
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
