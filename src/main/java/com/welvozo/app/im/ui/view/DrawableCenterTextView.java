/*
 * Draws the left compound drawable and the text, or the hint when the text is empty, as one block
 * centred across the view's width. It does this by shifting the canvas before the normal TextView
 * drawing. Without a left drawable it draws as a plain TextView.
 */
package com.welvozo.app.im.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose left drawable and text are centred together (the search box's icon and hint).
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            // The hint stands in for empty text, so the block is measured by the string that is
            // actually drawn.
            CharSequence text = getText().length() > 0 ? getText() : getHint();
            float textWidth = getPaint().measureText(text == null ? "" : text.toString());
            float bodyWidth = textWidth + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            canvas.save();
            // super.onDraw puts the drawable at paddingLeft, so paddingLeft is taken off the
            // shift. For example, width 300, text 100, icon 20 and padding 8 give a block of 128
            // and a shift of 86 - paddingLeft, which puts the icon at x = 86.
            canvas.translate((getWidth() - bodyWidth) / 2 - getPaddingLeft(), 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
