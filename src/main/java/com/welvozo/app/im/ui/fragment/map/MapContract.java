/*
 * Pairs the map screen's view and presenter interfaces; neither adds members to its base type.
 */
package com.welvozo.app.im.ui.fragment.map;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;

public interface MapContract {

        interface View extends BaseFragmentView<Presenter> {

        }

        interface Presenter extends BasePresenter {

        }
    }
