/*
 * Tracks a press on a TouchableSpan inside a TextView. On touch-down the span under the finger is
 * marked pressed and its range selected. If the finger moves off it, the press is dropped. On any
 * other action the press ends, and the event is passed to LinkMovementMethod only if the span was
 * still pressed.
 */
package com.welvozo.app.lg4e.ui.view;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkTouchMovementMethod extends LinkMovementMethod {
    /**
     * The span pressed in the current gesture. It becomes null once the finger leaves it or the
     * gesture ends.
     */
    private TouchableSpan mPressedSpan;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mPressedSpan = getPressedSpan(widget, buffer, event);
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(true);
                Selection.setSelection(buffer, buffer.getSpanStart(mPressedSpan),
                        buffer.getSpanEnd(mPressedSpan));
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            TouchableSpan touchedSpan = getPressedSpan(widget, buffer, event);
            if (mPressedSpan != null && touchedSpan != mPressedSpan) {
                mPressedSpan.setPressed(false);
                mPressedSpan = null;
                Selection.removeSelection(buffer);
            }
        } else {
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(false);
                super.onTouchEvent(widget, buffer, event);
            }
            mPressedSpan = null;
            Selection.removeSelection(buffer);
        }
        // Every event is reported as handled, including touches that land outside any span.
        return true;
    }

    private TouchableSpan getPressedSpan(TextView widget, Spannable buffer, MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        // Converts view coordinates to text-layout coordinates. For example, x 50 with left
        // padding 10 and scroll 0 becomes 40.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();
        x += widget.getScrollX();
        y += widget.getScrollY();
        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        TouchableSpan[] touchedSpans = buffer.getSpans(off, off, TouchableSpan.class);
        TouchableSpan touchedSpan = null;
        if (touchedSpans.length > 0) {
            // When several spans cover the offset, the first one in the returned array is used.
            touchedSpan = touchedSpans[0];
        }
        return touchedSpan;
    }
}
