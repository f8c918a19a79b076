/*
 * Binds MallHomeFragment's view fields by resource id from the inflated layout and routes clicks
 * on four views to onViewClicked. The constructor looks up each required view, keeping the
 * clickable ones in fields and wiring debouncing click listeners to them. unbind sets the
 * fragment's fields to null and removes those listeners, and it can run only once.
 */
package com.welvozo.app.base.fragment.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableRecyclerView;

public class MallHomeFragment_ViewBinding<T extends MallHomeFragment> implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind throws.
     */
    protected T target;

    /**
     * The click-source views are held so that unbind can detach their listeners.
     */
    private View view2131427720;

    private View view2131428234;

    private View view2131428215;

    private View view2131428278;

    @UiThread
    public MallHomeFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
        target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
        // The layout's body id is bound to mRvContent.
        target.mRvContent = Utils.findRequiredViewAsType(source, R.id.body, "field 'mRvContent'", PullableRecyclerView.class);
        // gotop is both a field and a click source, so it is looked up once and then cast.
        view = Utils.findRequiredView(source, R.id.gotop, "field 'gotop' and method 'onViewClicked'");
        target.gotop = Utils.castView(view, R.id.gotop, "field 'gotop'", ImageView.class);
        view2131427720 = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before passing one on to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
        target.logoMobile = Utils.findRequiredViewAsType(source, R.id.logoMobile, "field 'logoMobile'", ImageView.class);
        target.xuanfuLin = Utils.findRequiredViewAsType(source, R.id.xuanfu, "field 'xuanfuLin'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
        view2131428234 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.saoyisao, "method 'onViewClicked'");
        view2131428215 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.shoping_car, "method 'onViewClicked'");
        view2131428278 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.topview = null;
        target.top = null;
        target.mRvContent = null;
        target.gotop = null;
        target.refreshView = null;
        target.logoMobile = null;
        target.xuanfuLin = null;

        // Removing the listeners drops the views' references to the fragment.
        view2131427720.setOnClickListener(null);
        view2131427720 = null;
        view2131428234.setOnClickListener(null);
        view2131428234 = null;
        view2131428215.setOnClickListener(null);
        view2131428215 = null;
        view2131428278.setOnClickListener(null);
        view2131428278 = null;

        this.target = null;
    }
}
