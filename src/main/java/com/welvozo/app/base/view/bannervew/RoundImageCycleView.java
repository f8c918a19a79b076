/*
 * Clips everything the banner draws, pages and dots alike, to a rounded rectangle with 8 dp
 * corners.
 */
package com.welvozo.app.base.view.bannervew;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * ImageCycleView with rounded corners (8dp).
 */
public class RoundImageCycleView extends ImageCycleView {
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public RoundImageCycleView(Context context) {
        this(context, null);
    }

    public RoundImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A FrameLayout draws its children in dispatchDraw, so clipping here covers them; the path is
     * rebuilt each draw so size changes are followed.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Example: at density 3 the corner radius is 24 px.
        float r = 8 * getResources().getDisplayMetrics().density;
        mPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.addRoundRect(mRect, r, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mPath);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
