/*
 * Draws a red badge whose size follows its message. setMessage stores the text and asks for a new
 * measure and a redraw. onMeasure picks a dot or a pill size from the text, and onDraw fills the
 * measured box with a fully rounded shape and centres the text in it.
 */
package com.welvozo.app.im.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * Red unread badge. An empty message draws a small dot; otherwise a pill holding the message.
 */
public class RoundNumber extends View {
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Never null, because setMessage turns null into the empty string, which selects the dot.
     */
    private String mMessage = "";
    private final float mDensity;

    public RoundNumber(Context context) {
        this(context, null);
    }

    public RoundNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mBgPaint.setColor(Color.RED);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(10 * mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMessage(String message) {
        mMessage = message == null ? "" : message;
        // The width depends on the text, so the view needs a new measure as well as a redraw.
        requestLayout();
        invalidate();
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h, w;
        if (TextUtils.isEmpty(mMessage)) {
            h = w = (int) (8 * mDensity);
        } else {
            h = (int) (16 * mDensity);
            // The width is the text width plus 4dp on each side, never less than the height, so a
            // single digit stays round. For example, density 2 gives h 32, and a 20px-wide "3"
            // gives max(32, 36) = 36.
            w = Math.max(h, (int) (mTextPaint.measureText(mMessage) + 8 * mDensity));
        }
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Using half the shorter side as the corner radius turns the ends into semicircles, and
        // turns a square box into a circle.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, r, r, mBgPaint);
        if (!TextUtils.isEmpty(mMessage)) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // The baseline moves by half of (ascent + descent), where ascent is negative, so the
            // glyphs sit midway between top and bottom.
            float y = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(mMessage, getWidth() / 2f, y, mTextPaint);
        }
    }
}
