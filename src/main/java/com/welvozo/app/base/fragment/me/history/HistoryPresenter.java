package com.welvozo.app.base.fragment.me.history;

/**
 * Presenter of the (unreached) footprint fragment: it hands itself to the view. The contract
 * gives the view nothing to show yet, so subscribing loads nothing.
 */
public class HistoryPresenter implements HistoryContract.Presenter {
    private final HistoryContract.View mView;

    public HistoryPresenter(HistoryContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }
}
