package com.welvozo.app.base.base;

/**
 * MVP view of a dialog fragment; {@link BaseDialogFragment} implements it.
 */
public interface BaseDialogView<P> {
    void setPresenter(P presenter);

    void showMsg(int resId);
}
