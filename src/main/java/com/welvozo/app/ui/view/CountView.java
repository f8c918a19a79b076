/*
 * Animates a text view's text from 0 up to a stored target, shown either as whole numbers or with
 * two decimals, over a configurable duration that defaults to 1000 ms. Callers chain withNumber
 * and setDuration and then call start, and the end listener is told on the frame that reaches the
 * target.
 */
package com.welvozo.app.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.welvozo.app.my.interfaces.RiseNumberBaseListener;

import java.text.DecimalFormat;

/**
 * TextView that counts up from 0 to a number (e.g. a wallet balance), then tells its EndListener.
 */
public class CountView extends AppCompatTextView implements RiseNumberBaseListener {
    /**
     * The target is stored as a float even in whole-number mode, and start truncates it back to
     * int.
     */
    private float number;
    private boolean isInt;
    private long duration = 1000;
    private EndListener mEndListener;

    public interface EndListener {
        void onEndFinish();
    }

    public CountView(Context context) {
        super(context);
    }

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public CountView withNumber(int number) {
        return withNumber(number, true);
    }

    @Override
    public CountView withNumber(float number) {
        return withNumber(number, false);
    }

    @Override
    public CountView withNumber(float number, boolean isInt) {
        this.number = number;
        this.isInt = isInt;
        return this;
    }

    @Override
    public CountView setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    @Override
    public void start() {
        // The pattern keeps two decimals without grouping, so 1234.5 shows as 1234.50 and 0.5 as
        // 0.50.
        final DecimalFormat format = new DecimalFormat("##0.00");
        // Whole-number mode truncates the target toward zero, so 99.9 counts up to 99.
        ValueAnimator animator = isInt ? ValueAnimator.ofInt(0, (int) number) : ValueAnimator.ofFloat(0, number);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            Object v = a.getAnimatedValue();
            setText(isInt ? String.valueOf(v) : format.format(v));
            // The listener runs on the final frame, where the fraction is 1, after that frame's
            // text has been set.
            if (a.getAnimatedFraction() >= 1f && mEndListener != null) {
                mEndListener.onEndFinish();
            }
        });
        animator.start();
    }

    @Override
    public void setOnEnd(EndListener endListener) {
        mEndListener = endListener;
    }
}
