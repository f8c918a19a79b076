/*
 * Looks up the splash image and video view by id for SplashFragment and, on unbind, nulls both
 * fields and its target. A second unbind throws IllegalStateException, and a missing view fails
 * with the quoted field name.
 */
package com.welvozo.app.lg4e.ui.fragment.splash;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;
import com.welvozo.app.ui.view.CustomVideoView;

import pl.droidsonroids.gif.GifImageView;

public class SplashFragment_ViewBinding<T extends SplashFragment> implements Unbinder {
    protected T target;

    public SplashFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.mSplashIv = Utils.findRequiredViewAsType(source, R.id.splash_iv, "field 'mSplashIv'", GifImageView.class);
        target.videoview = Utils.findRequiredViewAsType(source, R.id.splash_video, "field 'videoview'", CustomVideoView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mSplashIv = null;
        target.videoview = null;
        this.target = null;
    }
}
