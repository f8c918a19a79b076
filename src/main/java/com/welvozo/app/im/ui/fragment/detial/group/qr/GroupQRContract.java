/*
 * Contract for the group QR screen. The presenter builds, saves or shares a group's QR image, and
 * the view shows the bitmap or starts sharing a saved path.
 */
package com.welvozo.app.im.ui.fragment.detial.group.qr;

import android.graphics.Bitmap;

import com.welvozo.app.base.base.BaseFragmentView;
import com.welvozo.app.base.base.BasePresenter;

public interface GroupQRContract {

    interface Presenter extends BasePresenter {

        void getQrCode(String code);

        void saveQrCode(String path);

        void shareQrCode(String path);

    }

    interface View extends BaseFragmentView<Presenter> {

        void showQrCode(Bitmap bitmap);

        void sharQrPath(String s);
    }

}
