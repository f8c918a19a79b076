/*
 * Draws a rounded track, green when on and light grey when off, with a white knob at the right or
 * left end. A click flips isOpen, redraws and then calls the listener with the new state;
 * setDefaultState changes the state and redraws without calling it.
 */
package com.welvozo.app.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch: a rounded track with a round knob. A tap flips it and tells the SlideListener;
 * setDefaultState sets it without telling.
 */
public class SlideSwitchButton extends View {
    private static final int COLOR_ON = 0xFF2DB45B;
    private static final int COLOR_OFF = 0xFFDDDDDD;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Pixels per dp, used for the default size and the knob inset.
     */
    private final float mDensity;
    private boolean isOpen;
    private SlideListener mSlideListener;

    public interface SlideListener {
        void onSlide(boolean isOpen, View view);
    }

    public SlideSwitchButton(Context context) {
        this(context, null);
    }

    public SlideSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        setClickable(true);
        setOnClickListener(v -> {
            isOpen = !isOpen;
            invalidate();
            // The listener is called after the flip, so it receives the new state.
            if (mSlideListener != null) mSlideListener.onSlide(isOpen, this);
        });
    }

    public void setDefaultState(boolean open) {
        isOpen = open;
        invalidate();
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setSlideListener(SlideListener listener) {
        mSlideListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 48x28 dp within the parent's limits; at density 2 that is 96x56 px.
        setMeasuredDimension(resolveSize((int) (48 * mDensity), widthMeasureSpec),
                resolveSize((int) (28 * mDensity), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Corner radius is half the height, so the track's ends are semicircles.
        float h = getHeight(), w = getWidth(), r = h / 2f;
        mRect.set(0, 0, w, h);
        mPaint.setColor(isOpen ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        float pad = 2 * mDensity;
        // The knob centre sits one radius in from the active end and its radius is shrunk by 2 dp
        // so a rim of track shows; at 56 px high and density 2, r = 28 and the knob radius is 24.
        canvas.drawCircle(isOpen ? w - r : r, r, r - pad, mPaint);
    }
}
