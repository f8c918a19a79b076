/*
 * Connects BindAccount's title bar and list fields to views found under the given root view, and
 * clears them again on unbind; findRequiredViewAsType fails if a view is missing or of the wrong
 * type.
 */
package com.welvozo.app.my;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;
import com.welvozo.app.ui.view.TitleBarView;

public class BindAccount_ViewBinding<T extends BindAccount> implements Unbinder {
  protected T target;

  public BindAccount_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mList = null;

    this.target = null;
  }
}
