/*
 * Plays a 300 ms bounce by scaling both axes together through 1.5, 1.2, 1.0, 0.5, 0.7 and back to
 * 1.0, so the view ends at normal size.
 */
package com.welvozo.app.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimatorUtil {

    public static void setScalse(View view){
        AnimatorSet as = new AnimatorSet();
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "scaleX", 1.5f,1.2f,1.0f,0.5f,0.7f,1.0f);
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(view, "scaleY", 1.5f,1.2f,1.0f,0.5f,0.7f,1.0f);
        as.play(oa).with(oa1);
        as.setDuration(300);
        as.start();
    }
}
