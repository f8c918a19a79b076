/*
 * Pairs the red-packet presenter, which claims a packet by id, with the dialog view that receives
 * the result.
 */
package com.welvozo.app.im.ui.dialog.readpacket;

import com.welvozo.app.base.base.BaseDialogView;
import com.welvozo.app.base.base.BasePresenter;

public interface DrawRedPacketContract {
    interface Presenter extends BasePresenter {
        void draw(String id, boolean isgroup);
    }

    interface View extends BaseDialogView<Presenter> {
        void toDetial(boolean success);
    }

}
