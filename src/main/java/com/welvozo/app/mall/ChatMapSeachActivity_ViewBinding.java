/*
 * Connects ChatMapSeachActivity's view fields to its layout, assigning each field from a view
 * looked up by id and cast to its type, and throwing if any required view is absent. unbind nulls
 * all five fields and then the target, so a second call throws IllegalStateException.
 */
package com.welvozo.app.mall;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.common.R;

public class ChatMapSeachActivity_ViewBinding<T extends ChatMapSeachActivity> implements Unbinder {
    protected T target;

    public ChatMapSeachActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        // The text field whose changes start each search in the activity.
        target.mainSearchAddress = Utils.findRequiredViewAsType(source, R.id.main_search_address, "field 'mainSearchAddress'", EditText.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", LinearLayout.class);
        target.groupSearchParent = Utils.findRequiredViewAsType(source, R.id.group_search_parent, "field 'groupSearchParent'", LinearLayout.class);
        target.mainSearchPois = Utils.findRequiredViewAsType(source, R.id.main_search_pois, "field 'mainSearchPois'", ListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.mainSearchAddress = null;
        target.search = null;
        target.groupSearchParent = null;
        target.mainSearchPois = null;

        this.target = null;
    }
}
