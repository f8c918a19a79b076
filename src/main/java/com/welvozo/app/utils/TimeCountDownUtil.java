package com.welvozo.app.utils;

import android.os.CountDownTimer;

/**
 * Counts a number of seconds down, telling the days, hours, minutes and seconds left at each tick
 * and then that the time is over.
 */
public class TimeCountDownUtil {
    private CountDownTimer mTimer;

    public interface CountDownListener {
        void onTik(int dayOfMonth, int hours, int minute, int second);

        void onOver();
    }

    public static TimeCountDownUtil newnewInstance() {
        return new TimeCountDownUtil();
    }

    /** seconds: time left; interval: tick in milliseconds. */
    public void startCountDown(long seconds, final CountDownListener listener, long interval) {
        cancel();
        mTimer = new CountDownTimer(seconds * 1000L, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                long left = millisUntilFinished / 1000;
                listener.onTik((int) (left / 86400), (int) (left % 86400 / 3600),
                        (int) (left % 3600 / 60), (int) (left % 60));
            }

            @Override
            public void onFinish() {
                listener.onOver();
            }
        };
        mTimer.start();
    }

    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
