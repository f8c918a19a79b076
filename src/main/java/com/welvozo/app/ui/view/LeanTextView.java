/*
 * Draws a text view's normal content turned 30 degrees counter-clockwise about its centre, while
 * its measured size and touch area stay unrotated.
 */
package com.welvozo.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * TextView drawn slanted (rotated about its centre), e.g. a stamp over an image.
 */
public class LeanTextView extends AppCompatTextView {
    private static final float DEGREES = -30f;

    public LeanTextView(Context context) {
        super(context);
    }

    public LeanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore keep the rotation from affecting anything drawn on this canvas after
        // the text.
        canvas.save();
        // Canvas rotates clockwise for positive angles, so the negative value turns the text
        // counter-clockwise.
        canvas.rotate(DEGREES, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
