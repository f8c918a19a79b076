/*
 * Builds a radial GradientDrawable running from startColor at the center to endColor at
 * gradientRadius, with the center placed at fractions of the drawable's bounds, where 0.5, 0.5 is
 * the middle.
 */
package com.welvozo.app.utils;

import android.graphics.drawable.GradientDrawable;

public class GradientUtils {

    public static GradientDrawable create(int startColor, int endColor,
                                          int gradientRadius,
                                          float  gradientCenterX,float gradientCenterY) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColors(new int[]{startColor,endColor});
        drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        //沿着渐变的方向radius dp之后结束渐变
        drawable.setGradientRadius(gradientRadius);
        //渐变中心点X设置
        drawable.setGradientCenter(gradientCenterX,gradientCenterY);
        return drawable;
    }

}
