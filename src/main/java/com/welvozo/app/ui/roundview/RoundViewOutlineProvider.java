/*
 * Rounded-rectangle outline that covers the view's full size, with the radius fixed at
 * construction; ViewStyleSetter installs it for clipping.
 */
package com.welvozo.app.ui.roundview;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 圆角轮廓Provider
 */
public class RoundViewOutlineProvider extends ViewOutlineProvider {

    /**
     * 圆角半径
     */
    private float mRadius;

    /**
     * 构造函数
     * @param radius 圆角半径
     */
    public RoundViewOutlineProvider(float radius) {
        mRadius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        Rect globalVisibleRect = new Rect();
        view.getGlobalVisibleRect(globalVisibleRect);
        // The bounds are view-local and come from getWidth and getHeight, so the outline follows
        // the laid-out size, not the visible part.
        outline.setRoundRect(new Rect(0, 0, view.getWidth(), view.getHeight()), mRadius);
    }

}
