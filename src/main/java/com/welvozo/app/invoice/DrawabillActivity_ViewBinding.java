/*
 * Assigns DrawabillActivity's title_bar from the view with id title_bar under source; on unbind it
 * nulls that field and drops the target.
 */
package com.welvozo.app.invoice;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.TitleBarView;

public class DrawabillActivity_ViewBinding<T extends DrawabillActivity> implements Unbinder {
  protected T target;

  public DrawabillActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is absent or if the view found is not a TitleBarView.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_bar = null;

    this.target = null;
  }
}
