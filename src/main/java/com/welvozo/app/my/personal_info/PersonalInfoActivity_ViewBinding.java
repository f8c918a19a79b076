/*
 * Wires the personal-info screen's views from its layout into fields of the target activity and
 * routes clicks on nine views to the target's onClick1. unbind undoes both. The constructor looks
 * up each view under source by id, stores it on the target where the target has a field for it,
 * and keeps every clickable view here so that unbind can detach its listener. unbind may run only
 * once per binding; a second call throws.
 */
package com.welvozo.app.my.personal_info;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvozo.app.R;
import com.welvozo.app.my.view.CircularImage;

public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> implements Unbinder {
    protected T target;
    /**
     * These references exist only so unbind can remove listeners. The address_layout,
     * brithday_layout and gerenziliao views are held nowhere else.
     */
    private View headClickView;
    private View nichengClickView;
    private View sexLayoutClickView;
    private View shouHuoDiZhiClickView;
    private View erWeiMaClickView;
    private View updateClickView;
    private View addressLayoutClickView;
    private View brithdayLayoutClickView;
    private View gerenziliaoClickView;

    /**
     * source is the root searched for every id. Any id missing from it makes construction fail, so
     * the layout must contain all thirteen bound views and all nine clickable ones.
     */
    public PersonalInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string appears only in the exception thrown when the id is absent.
        // Finding the view first and casting it separately lets the same View both fill the field
        // and receive the listener.
        view = Utils.findRequiredView(source, R.id.head, "field 'head' and method 'onClick1'");
        target.head = Utils.castView(view, R.id.head, "field 'head'", CircularImage.class);
        headClickView = view;
        // Every listener forwards the clicked view to the same onClick1, so onClick1 has to tell
        // them apart by the view's id. The debouncing base class drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick1(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.nicheng, "field 'niCheng' and method 'onClick1'");
        target.niCheng = Utils.castView(view, R.id.nicheng, "field 'niCheng'", LinearLayout.class);
        nichengClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick1(p0);
            }
        });
        // Views with no click handler are found and cast in one call and are not kept for unbind.
        target.nick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'nick'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sex_layout, "field 'sexLayout' and method 'onClick1'");
        target.sexLayout = Utils.castView(view, R.id.sex_layout, "field 'sexLayout'", LinearLayout.class);
        sexLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick1(p0);
            }
        });
        target.gander = Utils.findRequiredViewAsType(source, R.id.tv_gander, "field 'gander'", TextView.class);
        target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", TextView.class);
        view = Utils.findRequiredView(source, R.id.shouhuodizhi, "field 'shouHuoDiZhi' and method 'onClick1'");
        target.shouHuoDiZhi = Utils.castView(view, R.id.shouhuodizhi, "field 'shouHuoDiZhi'", LinearLayout.class);
        shouHuoDiZhiClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick1(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.erweima, "field 'erWeiMa' and method 'onClick1'");
        target.erWeiMa = Utils.castView(view, R.id.erweima, "field 'erWeiMa'", LinearLayout.class);
        erWeiMaClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick1(p0);
            }
        });
        target.userNo = Utils.findRequiredViewAsType(source, R.id.userno, "field 'userNo'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.tvBrithday = Utils.findRequiredViewAsType(source, R.id.tv_brithday, "field 'tvBrithday'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_update, "field 'update' and method 'onClick1'");
        target.update = Utils.castView(view, R.id.btn_update, "field 'update'", Button.class);
        updateClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick1(p0);
            }
        });
        // These three views get a click handler but no field on the target, so only the stored
        // reference reaches them later.
        view = Utils.findRequiredView(source, R.id.address_layout, "method 'onClick1'");
        addressLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick1(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.brithday_layout, "method 'onClick1'");
        brithdayLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick1(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.gerenziliao, "method 'onClick1'");
        gerenziliaoClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick1(p0);
            }
        });
    }

    /**
     * Must be called before the target's views are discarded. Otherwise the listeners keep
     * referencing the target through the captured variable.
     */
    @Override
    public void unbind() {
        // A null target means unbind already ran, which is the only state this check rejects.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clears each of the thirteen fields the constructor set, so the target no longer holds
        // its views.
        target.head = null;
        target.niCheng = null;
        target.nick = null;
        target.sexLayout = null;
        target.gander = null;
        target.mobile = null;
        target.shouHuoDiZhi = null;
        target.erWeiMa = null;
        target.userNo = null;
        target.tvAddress = null;
        target.address = null;
        target.tvBrithday = null;
        target.update = null;

        // Each listener captures target, so removing it and dropping the view breaks the path from
        // the view tree back to the activity.
        headClickView.setOnClickListener(null);
        headClickView = null;
        nichengClickView.setOnClickListener(null);
        nichengClickView = null;
        sexLayoutClickView.setOnClickListener(null);
        sexLayoutClickView = null;
        shouHuoDiZhiClickView.setOnClickListener(null);
        shouHuoDiZhiClickView = null;
        erWeiMaClickView.setOnClickListener(null);
        erWeiMaClickView = null;
        updateClickView.setOnClickListener(null);
        updateClickView = null;
        addressLayoutClickView.setOnClickListener(null);
        addressLayoutClickView = null;
        brithdayLayoutClickView.setOnClickListener(null);
        brithdayLayoutClickView = null;
        gerenziliaoClickView.setOnClickListener(null);
        gerenziliaoClickView = null;

        // Clearing target makes any later unbind call hit the check above and throw.
        this.target = null;
    }
}
