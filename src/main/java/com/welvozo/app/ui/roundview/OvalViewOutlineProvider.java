/*
 * Builds a circular clip outline for a view: it takes the width and height of the view's on-screen
 * visible rectangle and returns a square centred in the view, with a side equal to the shorter of
 * the two, which Outline.setOval turns into a circle.
 */
package com.welvozo.app.ui.roundview;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 椭圆轮廓Provider
 */
public class OvalViewOutlineProvider extends ViewOutlineProvider {

    @Override
    public void getOutline(View view, Outline outline) {
        Rect rect = new Rect();
        // The sizes come from the part that is visible on screen, so a view partly scrolled out of
        // sight gets a smaller circle; getOvalRect drops the rect's position.
        view.getGlobalVisibleRect(rect);
        outline.setOval(getOvalRect(rect));
    }

    /**
     * 获取椭圆的内切矩形
     * @param globalVisibleRect View相对于屏幕的可见大小
     * @return 内切矩形
     */
    private Rect getOvalRect(Rect globalVisibleRect) {
        int top = 0;
        int startLeft = 0;

        int height = globalVisibleRect.bottom - globalVisibleRect.top;
        int width = globalVisibleRect.right - globalVisibleRect.left;

        // 宽度的一半
        int centerToStart = width / 2;
        // 高度的一半
        int centerToTop = height / 2;
        // 内切矩形大小
        int rectSize = centerToTop;

        int bottom = 0;
        int endRight = 0;

        // 宽度大于高度
        if (width > height) {
            bottom = centerToTop * 2;
            // 内切矩形等于短半径
            rectSize = centerToTop;
            startLeft = centerToStart - rectSize;
            endRight = centerToStart + rectSize;
        } else { // 高度不小于宽度
            rectSize = centerToStart;
            top = centerToTop - rectSize;
            bottom = centerToTop + rectSize;
            endRight = centerToStart * 2;
        }

        return new Rect(startLeft, top, endRight, bottom);
    }
}
