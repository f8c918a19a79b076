/*
 * Connects a ModifyPassword instance to its layout: the constructor looks up the title bar into
 * the target's field and attaches a click listener to each of the two password entries that
 * forwards to target.onClick, and unbind undoes all of it. The two view fields hold those entries
 * only so unbind can detach their listeners.
 */
package com.welvozo.app.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvozo.app.R;
import com.welvozo.app.ui.view.TitleBarView;

public class ModifyPassword_ViewBinding<T extends ModifyPassword> implements Unbinder {
    protected T target;
    private View view2131296930;
    private View view2131299117;

    public ModifyPassword_ViewBinding(final T target, View source) {
        this.target = target;

        // Required lookups throw, naming the field or method in the message, when the id is
        // missing from the source view.
        target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarView'", TitleBarView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.denglumimaxiugai, "method 'onClick'");
        view2131296930 = view;
        // DebouncingOnClickListener drops clicks that arrive right after one it has just handled,
        // so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.zhifumimaxiugai, "method 'onClick'");
        view2131299117 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so unbind must run at most once
        // per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.titleBarView = null;

        view2131296930.setOnClickListener(null);
        view2131296930 = null;
        view2131299117.setOnClickListener(null);
        view2131299117 = null;

        this.target = null;
    }
}
