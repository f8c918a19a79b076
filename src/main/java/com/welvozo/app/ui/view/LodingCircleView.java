/*
 * Draws a progress ring sized to the shorter side of the view: a translucent full circle with an
 * opaque white arc on top, starting at the top and growing clockwise with the progress. The
 * percentage can optionally be shown at the centre. setProgerss clamps the value and requests a
 * redraw.
 */
package com.welvozo.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round download progress: a grey ring filled clockwise by the progress (0-100), with the
 * percentage in the middle when asked for.
 */
public class LodingCircleView extends View {
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;
    private boolean mShowText;

    public LodingCircleView(Context context) {
        this(context, null);
    }

    public LodingCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        // Sizes scale with screen density, giving a 3dp stroke and 12dp text.
        mRingPaint.setStrokeWidth(3 * d);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(12 * d);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgerss(int progress, boolean showText) {
        // The value is clamped to 0-100, so 130 draws as 100 and -5 as 0.
        mProgress = Math.max(0, Math.min(100, progress));
        mShowText = showText;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mRingPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // The oval is inset by a full stroke width because a stroke is centred on its outline and
        // would otherwise be clipped at the view's edges.
        mRect.set(stroke, stroke, size - stroke, size - stroke);
        mRingPaint.setColor(0x66FFFFFF);
        canvas.drawArc(mRect, 0, 360, false, mRingPaint);
        mRingPaint.setColor(Color.WHITE);
        // An angle of -90 starts the arc at the top, and the sweep is the progress share of 360
        // degrees, so 25 gives 90 degrees.
        canvas.drawArc(mRect, -90, 360f * mProgress / 100f, false, mRingPaint);
        if (mShowText) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // Shifting the baseline by half of ascent plus descent puts the text's vertical middle
            // at the ring's centre.
            canvas.drawText(mProgress + "%", size / 2f, size / 2f - (fm.ascent + fm.descent) / 2f, mTextPaint);
        }
    }
}
