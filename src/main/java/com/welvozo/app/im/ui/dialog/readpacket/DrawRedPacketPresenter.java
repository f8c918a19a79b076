/*
 * Claims a red packet for the dialog view. draw picks the single or group repository call from the
 * flag and routes the result back to the view. A true result opens the details through
 * toDetial(true), a false result only shows an error message, and a failure reports
 * toDetial(false). unsubscribe nulls the view, and every callback checks for that, so late network
 * results are dropped once the dialog has unsubscribed.
 */
package com.welvozo.app.im.ui.dialog.readpacket;

import com.welvozo.app.im.base.NextSubscriber;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.xsyimlibray.R;

public class DrawRedPacketPresenter implements DrawRedPacketContract.Presenter {

    private DrawRedPacketContract.View mView;
    private ImDataRepository mImDataRepository;

    public DrawRedPacketPresenter(DrawRedPacketContract.View view) {
        mView = view;
        mImDataRepository = ImDataRepository.getInstance();
        // Registering here gives the view its presenter as soon as the presenter is constructed.
        mView.setPresenter(this);
    }


    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Clearing the view makes pending dealData and dealError callbacks return without touching
        // a dismissed dialog.
        mView = null;
    }

    @Override
    public void draw(String id, boolean isgoup) {
        // Non-group packets use drawSingleRedPacket, and group packets use drawRedPacket. Both
        // handle the result identically.
        if (!isgoup) {
            mImDataRepository.drawSingleRedPacket(id, new NextSubscriber<Boolean>() {
                @Override
                public void dealData(Boolean data) {
                    if (mView == null) {
                        return;
                    }
                    if (data) {
                        mView.toDetial(true);
                    } else {
                        // A false result shows a message but does not call toDetial, so the dialog
                        // stays open.
                        mView.showMsg(R.string.error_redpaket);
                    }
                }

                @Override
                protected void dealError(Throwable e) {
                    // The base NextSubscriber handling runs before the view is told the claim
                    // failed.
                    super.dealError(e);
                    if (mView != null) {
                        mView.toDetial(false);
                    }
                }
            });
        } else {
            mImDataRepository.drawRedPacket(id, new NextSubscriber<Boolean>() {
                @Override
                public void dealData(Boolean data) {
                    if (mView == null) {
                        return;
                    }
                    if (data) {
                        mView.toDetial(true);
                    } else {
                        mView.showMsg(R.string.error_redpaket);
                    }
                }

                @Override
                protected void dealError(Throwable e) {
                    super.dealError(e);
                    if (mView != null) {
                        mView.toDetial(false);
                    }
                }
            });
        }
    }

}
