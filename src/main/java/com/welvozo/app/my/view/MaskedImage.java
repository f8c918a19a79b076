/*
 * Draws the normal ImageView content into an offscreen layer, then blends the subclass's mask over
 * it with DST_IN, which keeps image pixels only where the mask has alpha. The mask is built lazily
 * in onDraw and dropped in onSizeChanged, so createMask runs once per size and can rely on
 * getWidth and getHeight.
 */
package com.welvozo.app.my.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its drawable only where the subclass's mask (createMask) is opaque.
 * The mask is made once the view has a size and again when the size changes.
 */
public abstract class MaskedImage extends ImageView {
    /**
     * DST_IN makes the result alpha the image's alpha times the mask's, so a mask pixel with alpha
     * 0 erases the image there.
     */
    private static final PorterDuffXfermode MASK_MODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private Bitmap mask;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public MaskedImage(Context context) {
        super(context);
    }

    public MaskedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskedImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract Bitmap createMask();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cleared rather than rebuilt here; the next onDraw calls createMask at the new size.
        mask = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        if (mask == null) {
            mask = createMask();
        }
        // The layer isolates the blend: without it DST_IN would also cut away the parent's pixels
        // already drawn beneath this view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        paint.setXfermode(MASK_MODE);
        canvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(layer);
    }
}
