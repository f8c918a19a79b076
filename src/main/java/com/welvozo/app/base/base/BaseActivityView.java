package com.welvozo.app.base.base;

/**
 * MVP view of an activity screen.
 */
public interface BaseActivityView<P> {
    void setPresenter(P presenter);
}
