/*
 * Binds the five view fields of an AllGroupFragment from its inflated layout and clears them again
 * on unbind. The constructor looks each view up by id and casts it to the field's type, failing at
 * bind time if a required view is absent. unbind may run only once: a second call throws, because
 * the first sets target to null.
 */
package com.welvozo.app.im.ui.fragment.contact.item.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableListView;
import com.welvozo.app.xsyimlibray.R;

public class AllGroupFragment_ViewBinding<T extends AllGroupFragment> implements Unbinder {
  protected T target;

  public AllGroupFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mGroupEmptyImg = Utils.findRequiredViewAsType(source, R.id.group_empty_img, "field 'mGroupEmptyImg'", ImageView.class);
    target.mGroupEmptyMessage = Utils.findRequiredViewAsType(source, R.id.group_empty_message, "field 'mGroupEmptyMessage'", TextView.class);
    target.mGroupEmpty = Utils.findRequiredViewAsType(source, R.id.group_empty, "field 'mGroupEmpty'", RelativeLayout.class);
    // The list field comes from the content_view id, whereas the GroupFragment layout uses
    // group_list.
    target.mGroupList = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mGroupList'", PullableListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGroupEmptyImg = null;
    target.mGroupEmptyMessage = null;
    target.mGroupEmpty = null;
    target.mGroupList = null;
    target.refreshView = null;

    this.target = null;
  }
}
