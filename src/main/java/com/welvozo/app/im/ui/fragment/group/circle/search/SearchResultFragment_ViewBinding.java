/*
 * Looks up the title bar, the PullableListView and the PullToRefreshLayout of SearchResultFragment
 * by resource id, checking each type, and stores them in the fragment. unbind sets the three
 * fields to null.
 */
package com.welvozo.app.im.ui.fragment.group.circle.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableListView;
import com.welvozo.app.xsyimlibray.R;

public class SearchResultFragment_ViewBinding<T extends SearchResultFragment>
  implements Unbinder {
    protected T target;

  public SearchResultFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TopBackBar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", PullableListView.class);
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshView'", PullToRefreshLayout.class);
    }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding a second time throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mListView = null;
    target.mRefreshView = null;

    this.target = null;
  }
}
