/*
 * Binds the fragment's search box, member list and three title bar text views by resource id, and
 * clears them again on unbind. Utils.findRequiredViewAsType throws when a view is missing or of
 * another type, so the layout must contain all five ids.
 */
package com.welvozo.app.im.ui.fragment.detial.group.del;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.xsyimlibray.R;

/**
 * DelMemberFragment ButterKnife
 */
public class DelMemberFragment_ViewBinding<T extends DelMemberFragment> implements Unbinder {

    protected T target;

    public DelMemberFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mGdetialDelSearch = Utils.findRequiredViewAsType(source, R.id.gdetial_del_search, "field 'mGdetialDelSearch'", EditText.class);

        target.mGdetialDelList = Utils.findRequiredViewAsType(source, R.id.gdetial_del_list, "field 'mGdetialDelList'", ListView.class);

        target.mDelLeftTv = Utils.findRequiredViewAsType(source, R.id.del_left_tv, "field 'mDelLeftTv'", TextView.class);

        target.mDelMiddleTv = Utils.findRequiredViewAsType(source, R.id.del_middle_tv, "field 'mDelMiddleTv'", TextView.class);

        target.mDelTv = Utils.findRequiredViewAsType(source, R.id.del_tv, "field 'mDelTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding works once; target is nulled below, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mGdetialDelSearch = null;
        target.mGdetialDelList = null;
        target.mDelLeftTv = null;
        target.mDelMiddleTv = null;
        target.mDelTv = null;

        // Dropping the target lets the fragment go and marks these bindings as cleared.
        this.target = null;
    }
}
