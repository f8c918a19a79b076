/*
 * View that draws a column of letters, each in an equal share of the height, and maps a touch's y
 * position to one of them. During a touch it marks the current letter in black and calls the
 * listener when the letter changes. On lift or cancel it calls the listener once more with
 * isVisible false. showTip and scrollTo are helpers a listener can call to show the letter in a
 * CenterTipView and move a list.
 */
package com.welvozo.app.im.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The A-Z index bar at the right of the contact lists. Touching a letter reports it (and that the
 * finger is down) to OnRightTouchMoveListener; lifting the finger reports it once more as hidden.
 */
public class RightIndexView extends View {

    private final List<String> mData = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRightTouchMoveListener mListener;
    /**
     * Index of the letter under the finger, or -1 when nothing is touched.
     */
    private int mTouchIndex = -1;

    public RightIndexView(Context context) {
        this(context, null);
    }

    public RightIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity makes the letters follow the user's font size setting as well as the
        // screen density.
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * The letters A to Z and "#".
     */
    public void setData() {
        List<String> letters = new ArrayList<>();
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(String.valueOf(c));
        }
        letters.add("#");
        setData(letters);
    }

    public void setData(List<String> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        // The list is copied into mData, so later changes to the caller's list do not reach the
        // view until setData runs again.
        invalidate();
    }

    public void setOnRightTouchMoveListener(OnRightTouchMoveListener listener) {
        mListener = listener;
    }

    /**
     * Shows the touched letter in tipView while the finger is down, hides it afterwards.
     */
    public void showTip(String letter, boolean isVisible, CenterTipView tipView) {
        // Without a tip view there is nothing to show.
        if (tipView == null) {
            return;
        }
        if (isVisible) {
            tipView.setVisibility(VISIBLE);
            tipView.setText(letter);
        } else {
            tipView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Puts the row at position at the top of the list.
     */
    public void scrollTo(int position, RecyclerView list, LinearLayoutManager layoutManager) {
        // Offset 0 puts the row at the top of the list. scrollToPosition only makes the row
        // visible, so it is used only when no layout manager is passed.
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        } else if (list != null) {
            list.scrollToPosition(position);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData.isEmpty()) {
            return;
        }
        // Example: a height of 540 with 27 letters gives 20px per letter.
        float itemHeight = (float) getHeight() / mData.size();
        for (int i = 0; i < mData.size(); i++) {
            mPaint.setColor(i == mTouchIndex ? Color.BLACK : Color.GRAY);
            // Baseline for vertical centring. Slot 0's centre is 10; with ascent -11 and descent 3
            // the baseline is 10 + 4 = 14.
            float y = itemHeight * i + itemHeight / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(mData.get(i), getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData.isEmpty()) {
            return false;
        }
        // Example: y 105 of 540 with 27 letters gives 5.25, so index 5. A finger dragged above or
        // below the view is clamped to the first or last letter.
        int index = (int) (event.getY() / getHeight() * mData.size());
        index = Math.max(0, Math.min(mData.size() - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The listener is called only when the letter changes, not on every move.
                if (index != mTouchIndex) {
                    mTouchIndex = index;
                    if (mListener != null) {
                        mListener.showTip(index, mData.get(index), true);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    // The lift reports the letter under the finger at that moment, with isVisible
                    // false.
                    mListener.showTip(index, mData.get(index), false);
                }
                mTouchIndex = -1;
                invalidate();
                return true;
            default:
                // Other actions are consumed too, so the touch stays with this view.
                return true;
        }
    }

    public interface OnRightTouchMoveListener {
        void showTip(int index, String key, boolean isVisible);
    }
}
