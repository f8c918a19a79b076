/*
 * Butter Knife binding that finds the required title bar view by id in the source view and assigns
 * it to the activity's title_bar field; unbind clears that field and drops the held activity.
 */
package com.welvozo.app.invoice;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.TitleBarView;

public class InvoiceRiseActivity_ViewBinding<T extends InvoiceRiseActivity> implements Unbinder {
    protected T target;

    public InvoiceRiseActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarView.class);
    }

    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.title_bar = null;
            this.target = null;
        }
    }
}
