/*
 * Presenter for the settings screen; both lifecycle hooks do nothing.
 */
package com.welvozo.app.im.ui.fragment.setting;

public class ImSettingPresenter implements ImSettingContract.Presenter {

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
