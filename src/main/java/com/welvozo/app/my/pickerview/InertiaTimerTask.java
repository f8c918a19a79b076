/*
 * Runs repeatedly on a timer after a fling and moves the wheel's totalScrollY by a velocity that
 * drops by 20 each tick. After each step it sends message 1000 to the wheel's handler. When the
 * velocity has decayed, it cancels itself through cancelFuture and sends 2000. A wheel that does
 * not loop is kept within its first and last items by bouncing back from the ends.
 */
package com.welvozo.app.my.pickerview;

import java.util.TimerTask;

final class InertiaTimerTask extends TimerTask {
    float currentVelocity;
    final float velocityY;
    final WheelView loopView;

    InertiaTimerTask(WheelView loopview, float initialVelocityY) {
        loopView = loopview;
        velocityY = initialVelocityY;
        // This value is a sentinel for "not yet started"; the first run replaces it with the
        // clamped fling velocity.
        currentVelocity = 2147483647F;
    }

    @Override
    public final void run() {
        if (currentVelocity == 2147483647F) {
            // Clamps the starting speed to ±2000; for example, velocityY -3500 becomes -2000,
            // while 800 is kept.
            if (Math.abs(velocityY) > 2000F) {
                if (velocityY > 0.0F) {
                    currentVelocity = 2000F;
                } else {
                    currentVelocity = -2000F;
                }
            } else {
                currentVelocity = velocityY;
            }
        }
        // The first test is always true, so the task stops once the speed is at most 20 in either
        // direction.
        if (Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20F) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        float maxY;
        float minY;
        // The pixel step is velocity*10/1000; at 2000 that is 20 px. A positive velocity lowers
        // totalScrollY.
        int i = (int) ((currentVelocity * 10F) / 1000F);
        loopView.totalScrollY = loopView.totalScrollY - i;

        if (!loopView.isLoop) {
            float itemHeight = loopView.itemHeight;
            // The bounds are scroll offsets at which the first or last item sits where
            // initPosition started.
            minY = (float) (-loopView.initPosition) * itemHeight;
            maxY = (float) (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;
            // Within 0.3 item of an end, that bound becomes the position before this step. The
            // check below then snaps back to it and reverses the speed to ±40, bouncing away from
            // the end.
            if (loopView.totalScrollY - itemHeight * 0.3 < minY) {
                minY = loopView.totalScrollY + i;
            } else if (loopView.totalScrollY + itemHeight * 0.3 > maxY) {
                maxY = loopView.totalScrollY + i;
            }
            if (loopView.totalScrollY <= minY) {
                currentVelocity = 40F;
                loopView.totalScrollY = (int) minY;
            } else if (loopView.totalScrollY >= maxY) {
                loopView.totalScrollY = (int) maxY;
                currentVelocity = -40F;
            }
        }

        // Moves the speed 20 closer to zero each tick; from 2000 it reaches the stop threshold
        // after about 100 ticks.
        if (currentVelocity < 0.0F) {
            currentVelocity = currentVelocity + 20F;
        } else {
            currentVelocity = currentVelocity - 20F;
        }
        loopView.handler.sendEmptyMessage(1000);
    }
}
