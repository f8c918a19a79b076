/*
 * Binds CouponFragment's views for ButterKnife. The constructor looks up each of the four required
 * views in the inflated root by id, casts it to its type and assigns it to the target's field,
 * failing if a view is missing or of the wrong type. unbind nulls those fields and drops the
 * target, so it can succeed only once, and a second call throws IllegalStateException.
 */
package com.welvozo.app.base.fragment.me.wallet.item.coupon;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;
import com.welvozo.app.base.view.TopBackBar;

public class CouponFragment_ViewBinding<T extends CouponFragment> implements Unbinder {
    protected T target;

    @UiThread
    public CouponFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is used in the exception message if the view is missing or of the
        // wrong type.
        target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", TopBackBar.class);
        target.mCommonTabSpacer =
            Utils.findRequiredViewAsType(source, R.id.common_tab_spacer, "field 'mCommonTabSpacer'", Space.class);
        target.mCommonTab = Utils.findRequiredViewAsType(source, R.id.common_tab, "field 'mCommonTab'", TabLayout.class);
        target.mCommonVp = Utils.findRequiredViewAsType(source, R.id.common_vp, "field 'mCommonVp'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCommonTopBar = null;
        target.mCommonTabSpacer = null;
        target.mCommonTab = null;
        target.mCommonVp = null;

        this.target = null;
    }
}
