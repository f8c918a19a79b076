/*
 * ButterKnife binding for InfoDialog: the constructor looks up the dialog's five views by id in
 * the inflated layout and stores them in its fields. unbind nulls those fields and the target, so
 * each binding can be released once.
 */
package com.welvozo.app.lg4e.ui.dialog.info;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;

public class InfoDialog_ViewBinding<T extends InfoDialog> implements Unbinder {
    protected T target;

    public InfoDialog_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, so the
        // layout must contain all five ids.
        target.mInfoTitle = Utils.findRequiredViewAsType(source, R.id.info_title, "field 'mInfoTitle'", TextView.class);
        target.mInfoMessage = Utils.findRequiredViewAsType(source, R.id.info_message, "field 'mInfoMessage'", TextView.class);
        target.mInfoCancel = Utils.findRequiredViewAsType(source, R.id.info_cancel, "field 'mInfoCancel'", TextView.class);
        target.mInfoOk = Utils.findRequiredViewAsType(source, R.id.info_ok, "field 'mInfoOk'", TextView.class);
        target.mInfoLayoutBottom = Utils.findRequiredViewAsType(source, R.id.info_layout_bottom, "field 'mInfoLayoutBottom'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind hits this check because target was cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mInfoTitle = null;
        target.mInfoMessage = null;
        target.mInfoCancel = null;
        target.mInfoOk = null;
        target.mInfoLayoutBottom = null;

        this.target = null;
    }
}
