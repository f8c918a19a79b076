/*
 * Minimal map presenter: it registers itself with the view on construction, does nothing on
 * subscribe, and drops the view on unsubscribe.
 */
package com.welvozo.app.im.ui.fragment.map;

public class MapPresenter implements MapContract.Presenter {
    private MapContract.View mView;

    public MapPresenter(MapContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mView = null;
    }
}
