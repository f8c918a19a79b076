/*
 * Image view whose mask is an anti-aliased filled oval spanning the view's current bounds, giving
 * a circle in a square view and an ellipse otherwise. The mask is applied by the MaskedImage base
 * class.
 */
package com.welvozo.app.my.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * @condition: 圆形图片
 */
public class CircularImage extends MaskedImage {

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Bitmap createMask() {
        // Sized from getWidth and getHeight, so this must run after layout; at zero width or
        // height, Bitmap.createBitmap throws an IllegalArgumentException.
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Opaque black fills the oval, while the rest of the ARGB_8888 bitmap keeps its initial
        // transparent pixels.
        paint.setColor(Color.BLACK);
        float width = getWidth();
        float height = getHeight();
        RectF rect = new RectF(0, 0, width, height);
        canvas.drawOval(rect, paint);

        return mask;
    }

}
