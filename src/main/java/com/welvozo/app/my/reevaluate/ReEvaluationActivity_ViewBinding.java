/*
 * Fills the activity's title bar and list view fields from the given view for ButterKnife, and
 * sets them back to null on unbind.
 */
package com.welvozo.app.my.reevaluate;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.TitleBarView;

public class ReEvaluationActivity_ViewBinding<T extends ReEvaluationActivity> implements Unbinder {
    protected T target;

    public ReEvaluationActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Both views are required; the quoted field names appear in the error if a view is missing
        // or has another type.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
        target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", ListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is set to null at the end of unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.mListview = null;

        this.target = null;
    }
}
