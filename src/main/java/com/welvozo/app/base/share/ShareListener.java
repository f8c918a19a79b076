/*
 * Adapts Tencent's IUiListener to three abstract share callbacks: completion maps to shareSuccess,
 * errors pass their UiError to shareFailure, and cancel maps to shareCancel.
 */
package com.welvozo.app.base.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public abstract class ShareListener implements IUiListener {


    @Override
    public void onComplete(Object o) {
        shareSuccess();
    }

    @Override
    public void onError(UiError uiError) {
        shareFailure(uiError);
    }

    @Override
    public void onCancel() {
        shareCancel();
    }

    public abstract void shareSuccess();
    public abstract void shareFailure(UiError uiError);
    public abstract void shareCancel();

}
