/*
 * Links the member grid view with a presenter that loads all members or search matches and then
 * asks the view to redraw.
 */
package com.welvozo.app.im.ui.fragment.detial.group.more;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;

public interface GDetialMoreContract {

  interface View extends BaseFragmentView<Presenter> {

    void showMember();
  }

  interface Presenter extends BasePresenter {

    void getMembers(String groupId);

    void searchGroup(String key,String groupId);
  }
}
