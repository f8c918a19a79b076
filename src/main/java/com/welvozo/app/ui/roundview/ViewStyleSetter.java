/*
 * Holds one view and switches its outline clipping: each shape call turns clipping on and installs
 * a new outline provider, while clearing only turns clipping off.
 */
package com.welvozo.app.ui.roundview;

import android.view.View;

/**
 * 用于设置View样式
 */
public class ViewStyleSetter {

    /**
     * 保存引用的View
     */
    private View mView;

    /**
     * 构造函数
     * @param view 要设置的View
     */
    public ViewStyleSetter(View view) {
        mView = view;
    }

    /**
     * 设置圆角样式
     * @param radius 圆角半径
     */
    public void setRound(float radius) {
        mView.setClipToOutline(true);
        mView.setOutlineProvider(new RoundViewOutlineProvider(radius));
    }

    /**
     * 设置椭圆样式
     */
    public void setOval() {
        mView.setClipToOutline(true);
        mView.setOutlineProvider(new OvalViewOutlineProvider());
    }

    /**
     * 清除样式设置的外边框属性
     */
    public void clearShapeStyle() {
        // The outline provider stays installed, so turning clipping back on later would clip to
        // the last shape again.
        mView.setClipToOutline(false);
    }
}
