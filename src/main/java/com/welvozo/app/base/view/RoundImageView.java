/*
 * Clips the image to a circle when riv_radius is absent, or to a rounded rectangle with that
 * corner radius otherwise, by building a path in onDraw and clipping the canvas before the image
 * draws.
 */
package com.welvozo.app.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.welvozo.app.R;

/**
 * ImageView clipped to rounded corners (app:riv_radius), or to a circle when no radius is given.
 */
public class RoundImageView extends AppCompatImageView {
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    /**
     * -1 marks "no radius given"; any negative value selects the circle.
     */
    private float mRadius = -1;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        mRadius = a.getDimension(R.styleable.RoundImageView_riv_radius, -1);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: a 100x60 view with no radius gets r = 30, a circle of diameter 60 centred at
        // (50, 30).
        float r = mRadius < 0 ? Math.min(getWidth(), getHeight()) / 2f : mRadius;
        mPath.reset();
        if (mRadius < 0) {
            mPath.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
        } else {
            mRect.set(0, 0, getWidth(), getHeight());
            mPath.addRoundRect(mRect, r, r, Path.Direction.CW);
        }
        // save and restore keep the clip from staying on the canvas after the image is drawn.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
