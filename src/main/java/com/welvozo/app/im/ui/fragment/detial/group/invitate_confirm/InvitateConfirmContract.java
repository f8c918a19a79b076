/*
 * Pairs the group-invite confirm screen with its presenter: enterGroup asks to join the group, and
 * addSuccess hands the resulting group back to the view.
 */
package com.welvozo.app.im.ui.fragment.detial.group.invitate_confirm;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.im.model.entity.ImGroup;

public interface InvitateConfirmContract {

  interface View extends BaseFragmentView<Presenter> {

    void addSuccess(ImGroup imGroup);
  }

  interface Presenter extends BasePresenter {

    void enterGroup(String groupId);
  }
}
