package com.welvozo.app.base.base;

import android.app.Activity;
import android.content.Context;

/**
 * MVP view of a fragment screen; {@link BaseFragment} implements every member.
 */
public interface BaseFragmentView<P> {
    void setPresenter(P presenter);

    Activity getActivity();

    Context getContext();

    void showLoading();

    void hindeLoading();

    void setTitle(String title);

    void showMsg(int resId);

    void showMsg(String msg);
}
