/*
 * Presenter for the update dialog: the constructor registers itself on the view, and unsubscribe
 * drops that view reference.
 */
package com.welvozo.app.lg4e.ui.dialog.update;

public class UpdatePresenter implements UpdateContract.Presenter {
    private UpdateContract.View mView;

    public UpdatePresenter(UpdateContract.View shopHomeView) {
        mView = shopHomeView;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mView = null;
    }

    @Override
    public void getNewApp() {
    }

}
