/*
 * Eases the wheel by a fixed pixel offset over repeated timer ticks. Each tick moves totalScrollY
 * by a tenth of the remaining distance, at least 1 px, and sends message 1000. It stops with 3000
 * once at most 1 px remains, or when a non-looping wheel would reach an end.
 */
package com.welvozo.app.my.pickerview;

import java.util.TimerTask;

final class SmoothScrollTimerTask extends TimerTask {
    int realTotalOffset;
    int realOffset;
    int offset;
    final WheelView loopView;

    SmoothScrollTimerTask(WheelView loopview, int offset) {
        loopView = loopview;
        this.offset = offset;
        // Sentinel meaning the first run has not yet copied offset into the remaining distance.
        realTotalOffset = 0x7fffffff;
        realOffset = 0;
    }

    @Override
    public final void run() {
        if (realTotalOffset == Integer.MAX_VALUE) {
            realTotalOffset = offset;
        }
        // Example: 50 remaining moves 5, leaving 45; when a tenth truncates to 0, as with 7, a
        // step of 1 in the remaining direction keeps it progressing.
        realOffset = (int) ((float) realTotalOffset * 0.1F);
        if (realOffset == 0) {
            if (realTotalOffset < 0) {
                realOffset = -1;
            } else {
                realOffset = 1;
            }
        }
        if (Math.abs(realTotalOffset) <= 1) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(3000);
        } else {
            loopView.totalScrollY = loopView.totalScrollY + realOffset;

            if (!loopView.isLoop) {
                float itemHeight = loopView.itemHeight;
                float top = (float) (-loopView.initPosition) * itemHeight;
                float bottom = (float) (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;
                // The step is undone before stopping, so the wheel never rests on or past the
                // first or last item.
                if (loopView.totalScrollY <= top || loopView.totalScrollY >= bottom) {
                    loopView.totalScrollY = loopView.totalScrollY - realOffset;
                    loopView.cancelFuture();
                    loopView.handler.sendEmptyMessage(3000);
                    return;
                }
            }

            loopView.handler.sendEmptyMessage(1000);
            // Remaining distance shrinks by what was actually applied, so the steps sum to the
            // original offset.
            realTotalOffset = realTotalOffset - realOffset;
        }
    }
}
