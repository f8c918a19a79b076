/*
 * Custom view that draws five star paths side by side, each first in grey and then overdrawn in
 * the filled colour up to a clipped width given by the mark. setStarMark keeps the mark between 0
 * and 5 and is used by both touch handling and callers, and every change triggers a redraw.
 */
package com.welvozo.app.my.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five-star rating. setStarMark shows a mark from 0 to 5 (halves drawn as partly filled stars);
 * unless noOnclick(true) was called, touching a star sets the mark to that star's number.
 */
public class Stars extends View {
    private static final int COUNT = 5;
    private static final int COLOR_ON = 0xFFFFB400;
    private static final int COLOR_OFF = 0xFFDDDDDD;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mStar = new Path();
    private final float mDensity;
    private float mMark;
    private boolean mNoClick;

    public Stars(Context context) {
        this(context, null);
    }

    public Stars(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
    }

    public void setStarMark(float mark) {
        mMark = Math.max(0, Math.min(COUNT, mark));
        invalidate();
    }

    public float getStarMark() {
        return mMark;
    }

    /** true: the mark cannot be changed by touch. */
    public void noOnclick(boolean noClick) {
        mNoClick = noClick;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each star gets 16dp and each of the four gaps 4dp: at density 2 that asks for 5*32 + 4*8
        // = 192px wide and 32px high, subject to the parent's limits.
        int size = (int) (16 * mDensity);
        int w = resolveSize(size * COUNT + (int) (4 * mDensity) * (COUNT - 1), widthMeasureSpec);
        setMeasuredDimension(w, resolveSize(size, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mNoClick || !isEnabled()) return super.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float cell = getWidth() / (float) COUNT;
            // Whole stars only: with width 200 each cell is 40, so x = 90 gives ceil(2.25) = 3; x
            // at or left of 0 gives 1, and x past the right edge is capped to 5 by setStarMark.
            setStarMark((float) Math.max(1, Math.ceil(event.getX() / cell)));
            // Consuming the event keeps MOVE events coming, so dragging across the stars updates
            // the mark.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) COUNT;
        float size = Math.min(cell, getHeight());
        float r = size / 2f;
        for (int i = 0; i < COUNT; i++) {
            float cx = cell * i + cell / 2f, cy = getHeight() / 2f;
            buildStar(cx, cy, r);
            mPaint.setColor(COLOR_OFF);
            canvas.drawPath(mStar, mPaint);
            // Share of star i to fill: mark 3.5 gives 1 for i from 0 to 2, 0.5 for i 3 and 0 for i
            // 4.
            float fill = Math.max(0, Math.min(1, mMark - i));
            if (fill > 0) {
                canvas.save();
                // Clips from the star's left edge across size * fill, so a fill of 0.5 shows the
                // left half in colour over the grey star.
                canvas.clipRect(cx - r, cy - r, cx - r + size * fill, cy + r);
                mPaint.setColor(COLOR_ON);
                canvas.drawPath(mStar, mPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float cx, float cy, float r) {
        mStar.reset();
        for (int k = 0; k < 10; k++) {
            // Ten points starting at the top (PI/2) and stepping 36 degrees, alternating outer
            // radius r and inner radius 0.45r; y is subtracted because screen y grows downward.
            double a = Math.PI / 2 + k * Math.PI / 5;
            float rr = k % 2 == 0 ? r : r * 0.45f;
            float x = cx + (float) (rr * Math.cos(a)), y = cy - (float) (rr * Math.sin(a));
            if (k == 0) mStar.moveTo(x, y);
            else mStar.lineTo(x, y);
        }
        mStar.close();
    }
}
