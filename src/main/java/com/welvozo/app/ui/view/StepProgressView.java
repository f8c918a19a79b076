/*
 * Draws three evenly spaced dots joined by lines, with a label under each, all coloured from
 * mProgress. Steps up to the current one use the active colour, and the rest use the idle colour.
 * initProgress stores the state and invalidates so that onDraw repaints. State 4 keeps all three
 * steps lit but switches the active colour and the last label to the failure ones. Height defaults
 * to 48dp, and width follows the parent.
 */
package com.welvozo.app.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.welvozo.app.R;

/**
 * Three steps of a verification (submit, review, result) as dots on a line with labels.
 * initProgress: 1 not yet submitted, 2 under review, 3 passed, 4 failed.
 */
public class StepProgressView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private int mProgress = 1;

    public StepProgressView(Context context) {
        this(context, null);
    }

    public StepProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mPaint.setStrokeWidth(2 * mDensity);
        mTextPaint.setTextSize(12 * mDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void initProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = (int) (48 * mDensity);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Number of lit steps, capped at 3: progress 1 lights only the first dot, 2 lights the
        // first two, and 3 or 4 light all three.
        int done = mProgress >= 3 ? 3 : mProgress;
        int active = getResources().getColor(mProgress == 4 ? R.color.views_accent : R.color.views_step_done);
        int idle = getResources().getColor(R.color.views_line);
        String[] labels = {
                getResources().getString(R.string.views_step_submit),
                getResources().getString(R.string.views_step_review),
                getResources().getString(mProgress == 4 ? R.string.views_step_fail : R.string.views_step_pass)};
        // Each step gets a third of the width, with its dot centred in that third; width 300 puts
        // the dots at 50, 150 and 250.
        float cy = 14 * mDensity, r = 6 * mDensity, seg = getWidth() / 3f;
        for (int i = 0; i < 3; i++) {
            float cx = seg * i + seg / 2f;
            int color = i < done ? active : idle;
            if (i < 2) {
                // Line i runs from dot i to dot i+1 and is lit only when dot i+1 is lit. For
                // example, progress 2 lights the first two dots and the line between them, but not
                // the second line.
                mPaint.setColor(i + 1 < done ? active : idle);
                canvas.drawLine(cx, cy, cx + seg, cy, mPaint);
            }
            mPaint.setColor(color);
            canvas.drawCircle(cx, cy, r, mPaint);
            mTextPaint.setColor(i < done ? active : getResources().getColor(R.color.views_text_gray));
            canvas.drawText(labels[i], cx, cy + r + 16 * mDensity, mTextPaint);
        }
    }
}
