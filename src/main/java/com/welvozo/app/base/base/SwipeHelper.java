package com.welvozo.app.base.base;

import android.app.Activity;
import android.view.MotionEvent;

/**
 * Swipe-back: a drag that starts at the left edge and moves right over a third of the screen
 * acts as the back key. Screens that drag themselves (maps, the main pager) switch it off.
 */
public class SwipeHelper {
    private final Activity mActivity;
    private boolean mEnable = true;
    private boolean mTracking;
    private float mDownX;
    private float mDownY;

    public SwipeHelper(Activity activity) {
        mActivity = activity;
    }

    public void setSwipeBackEnable(boolean enable) {
        mEnable = enable;
    }

    public boolean isSwipeBackEnable() {
        return mEnable;
    }

    /**
     * Fed from dispatchTouchEvent; true when the gesture pressed back.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEnable) {
            return false;
        }
        float density = mActivity.getResources().getDisplayMetrics().density;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getRawX();
                mDownY = ev.getRawY();
                mTracking = mDownX < 20 * density;
                break;
            case MotionEvent.ACTION_UP:
                if (mTracking) {
                    mTracking = false;
                    float dx = ev.getRawX() - mDownX;
                    float dy = Math.abs(ev.getRawY() - mDownY);
                    int width = mActivity.getResources().getDisplayMetrics().widthPixels;
                    if (dx > width / 3f && dx > dy * 2) {
                        mActivity.onBackPressed();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                break;
            default:
                break;
        }
        return false;
    }
}
