/*
 * Builder-style contract for CountView: each withNumber overload and setDuration return a
 * CountView for chaining, while start and setOnEnd return nothing.
 */
package com.welvozo.app.my.interfaces;

import com.welvozo.app.ui.view.CountView;

public interface RiseNumberBaseListener {
    CountView withNumber(int number);

    CountView withNumber(float number);

    CountView withNumber(float number, boolean isInt);
    CountView setDuration(long duration);
    void start();
    void setOnEnd(CountView.EndListener mEndListener);
}
