/*
 * Presenter for the contact screen whose subscribe and unsubscribe do nothing.
 */
package com.welvozo.app.im.ui.fragment.contact;

public class ContactPresenter implements ContactContract.Presenter {

    public ContactPresenter() {
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
