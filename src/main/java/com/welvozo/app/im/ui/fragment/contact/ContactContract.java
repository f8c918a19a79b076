/*
 * Declares the MVP pair for the contact screen: a fragment view bound to its presenter, neither
 * adding methods.
 */
package com.welvozo.app.im.ui.fragment.contact;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.ui.fragment.chat.ChatContract;

public class ContactContract {
    public interface View extends BaseFragmentView<ContactContract.Presenter> {

    }

    public interface Presenter extends BasePresenter {

    }
}
