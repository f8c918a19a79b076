/*
 * Looks up the title bar, list and pull layout by id in the inflated layout and stores them in the
 * fragment's fields. unbind nulls them once the view goes away.
 */
package com.welvozo.app.im.ui.fragment.group.circle;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableListView;
import com.welvozo.app.xsyimlibray.R;

public class GroupCircleFragment_ViewBinding<T extends GroupCircleFragment> implements Unbinder {
  protected T target;

  public GroupCircleFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups fail with the named field if an id is missing or of the wrong type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TopBackBar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullableListView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mListView = null;
    target.mRefreshView = null;
  }
}
