/*
 * Defines the view and presenter interfaces for the update dialog's presenter pattern.
 */
package com.welvozo.app.lg4e.ui.dialog.update;

import com.welvozo.app.base.base.BaseDialogView;
import com.welvozo.app.base.base.BasePresenter;

public class UpdateContract {
    public interface Presenter extends BasePresenter {
        void getNewApp();

    }

    public interface View extends BaseDialogView<Presenter> {

    }


}
