/*
 * Links HistoryFragment's title bar and list fields to views in the inflated layout by id, and
 * fails at once if one is missing or of another type. unbind nulls the fields and refuses a second
 * call.
 */
package com.welvozo.app.base.fragment.me.history;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;
import com.welvozo.app.base.view.TopBackBar;

public class HistoryFragment_ViewBinding<T extends HistoryFragment> implements Unbinder {
  protected T target;

  public HistoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mHistoryTopbar = Utils.findRequiredViewAsType(source, R.id.history_topbar, "field 'mHistoryTopbar'", TopBackBar.class);
    target.mHistoryLs = Utils.findRequiredViewAsType(source, R.id.history_ls, "field 'mHistoryLs'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoryTopbar = null;
    target.mHistoryLs = null;
  }
}
