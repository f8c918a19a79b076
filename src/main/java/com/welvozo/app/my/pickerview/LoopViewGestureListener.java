/*
 * Turns a fling detected by GestureDetector into a wheel scroll by passing the vertical velocity
 * to scrollBy. Horizontal velocity is ignored, and returning true marks the fling as consumed.
 */
package com.welvozo.app.my.pickerview;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView loopView;

    LoopViewGestureListener(WheelView loopview) {
        loopView = loopview;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        loopView.scrollBy(velocityY);
        return true;
    }
}
