/*
 * Sizes a SurfaceView so it keeps the aspect ratio of the video whose dimensions the shared
 * JCMediaManager instance holds, reading them again on every measure pass. Until both dimensions
 * are positive, it falls back to the default sizes from the measure specs.
 */
package com.welvozo.app.my.player;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class ResizeSurfaceView extends SurfaceView {
    public ResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Requests a transparent pixel format for the surface buffer.
        getHolder().setFormat(PixelFormat.TRANSPARENT);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = JCMediaManager.intance().currentVideoWidth;
        int height = JCMediaManager.intance().currentVideoHeight;
        int measuredWidth = getDefaultSize(width, widthMeasureSpec);
        int measuredHeight = getDefaultSize(height, heightMeasureSpec);

        if (width > 0 && height > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                measuredWidth = widthSpecSize;
                measuredHeight = heightSpecSize;
                // Compares the two ratios by cross-multiplying, so no fraction is needed. For a
                // 1920x1080 video in an exact 1000x1000 box, 1920*1000 > 1000*1080, so height
                // becomes 1000*1080/1920 = 562 after integer truncation.
                if (width * measuredHeight < measuredWidth * height) {
                    measuredWidth = width * measuredHeight / height;
                } else if (width * measuredHeight > measuredWidth * height) {
                    measuredHeight = measuredWidth * height / width;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                measuredWidth = widthSpecSize;
                measuredHeight = measuredWidth * height / width;
                if (heightSpecMode == MeasureSpec.AT_MOST && measuredHeight > heightSpecSize) {
                    measuredHeight = heightSpecSize;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                measuredHeight = heightSpecSize;
                measuredWidth = measuredHeight * width / height;
                if (widthSpecMode == MeasureSpec.AT_MOST && measuredWidth > widthSpecSize) {
                    measuredWidth = widthSpecSize;
                }
            } else {
                // With no exact side, start from the video's own size, scale down to fit an
                // AT_MOST height, then scale again to fit an AT_MOST width.
                measuredWidth = width;
                measuredHeight = height;
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    measuredWidth = heightSpecSize * width / height;
                    measuredHeight = heightSpecSize;
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && measuredWidth > widthSpecSize) {
                    measuredWidth = widthSpecSize;
                    measuredHeight = measuredWidth * height / width;
                }
            }
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
