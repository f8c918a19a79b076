package com.welvozo.app.base.base;

/**
 * MVP presenter: subscribe loads what the view shows, unsubscribe drops pending work.
 */
public interface BasePresenter {
    void subscribe();

    void unsubscribe();
}
