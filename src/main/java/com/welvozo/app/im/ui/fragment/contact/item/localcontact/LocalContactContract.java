/*
 * Pairs the local contact screen's view, which redraws when data is ready, with a presenter that
 * acts on a chosen contact and sends SMS shares.
 */
package com.welvozo.app.im.ui.fragment.contact.item.localcontact;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.model.entity.LocalContact;

/**
 * Describe: 本地联系人Contract
 */

public interface LocalContactContract {

  interface View extends BaseFragmentView<Presenter> {

    void showData();

  }

  interface Presenter extends BasePresenter {

    void doFocus(LocalContact contact);

    void sendShare2Phone(String phone);
  }
}
