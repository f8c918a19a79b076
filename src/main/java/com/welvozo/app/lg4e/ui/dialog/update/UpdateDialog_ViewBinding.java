/*
 * ButterKnife binding for UpdateDialog: it fills the dialog's list and update button from the
 * inflated layout, and unbind clears them once.
 */
package com.welvozo.app.lg4e.ui.dialog.update;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;

public class UpdateDialog_ViewBinding<T extends UpdateDialog> implements Unbinder {
    protected T target;

    public UpdateDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.mUpdateInfo = Utils.findRequiredViewAsType(source, R.id.update_info, "field 'mUpdateInfo'", ListView.class);
        target.mBtUpdate = Utils.findRequiredViewAsType(source, R.id.bt_update, "field 'mBtUpdate'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against repeated unbind; target is nulled at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mUpdateInfo = null;
        target.mBtUpdate = null;

        this.target = null;
    }
}
