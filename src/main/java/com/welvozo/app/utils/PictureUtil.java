/*
 * Scales the bitmap first, then re-encodes the scaled copy as JPEG at falling quality, and finally
 * decodes those bytes back, so the returned bitmap carries the JPEG loss.
 */
package com.welvozo.app.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Shrinks a picture before upload: at most 1280 px on its longer side, then JPEG quality lowered
 * until it is under 200 KB (not below quality 30).
 */
public class PictureUtil {
    private static final int MAX_SIDE = 1280;
    private static final int MAX_BYTES = 200 * 1024;

    public static Bitmap compress(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = bitmap;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int longer = Math.max(w, h);
        if (longer > MAX_SIDE) {
            // For 2560×1920 the ratio is 0.5, giving 1280×960; Math.max(1, …) keeps a very thin
            // side from rounding to zero.
            float ratio = (float) MAX_SIDE / longer;
            scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * ratio)),
                    Math.max(1, Math.round(h * ratio)), true);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Tries quality 90, 80, down to 30; the quality-30 result is kept even when still over
        // MAX_BYTES.
        while (out.size() > MAX_BYTES && quality > 30) {
            out.reset();
            quality -= 10;
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        Bitmap result = BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
        // When decoding fails this returns the scaled bitmap, which is the caller's own bitmap if
        // no scaling happened.
        return result != null ? result : scaled;
    }
}
