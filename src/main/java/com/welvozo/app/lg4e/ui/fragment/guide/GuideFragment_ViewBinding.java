/*
 * Connects GuideFragment's three view fields to views in the inflated layout and clears them again
 * on unbind.
 */
package com.welvozo.app.lg4e.ui.fragment.guide;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;

public class GuideFragment_ViewBinding<T extends GuideFragment> implements Unbinder {
    protected T target;
    
    /**
     * Each lookup throws if the id is missing or the view has a different type, so a layout
     * mismatch surfaces at bind time.
     */
    public GuideFragment_ViewBinding(T target, View source) {
        this.target = target;
        
        target.mGuideVp = Utils.findRequiredViewAsType(source, R.id.guide_vp, "field 'mGuideVp'", ViewPager.class);
        target.mGuideIvSkip = Utils.findRequiredViewAsType(source, R.id.guide_iv_skip, "field 'mGuideIvSkip'", ImageView.class);
        target.mGuideLlPointGroup = Utils.findRequiredViewAsType(source, R.id.guide_ll_point_group, "field 'mGuideLlPointGroup'", LinearLayout.class);
    }
    
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first call clears target at its end.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        
        target.mGuideVp = null;
        target.mGuideIvSkip = null;
        target.mGuideLlPointGroup = null;
        
        this.target = null;
    }
}
