/*
 * Binds CategoryFragment's views. The constructor finds back and titlelistview in the inflated
 * source and routes clicks on the cart and search views through debouncing listeners to
 * target.onClick. unbind undoes this by clearing the fields and listeners. A second unbind throws
 * IllegalStateException.
 */
package com.welvozo.app.mall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class CategoryFragment_ViewBinding<T extends CategoryFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the cart view's click listener.
   */
  private View view2131428282;

  private View view2131428232;

  @UiThread
  public CategoryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required view that is missing or of another type makes this throw; the string names the
    // field in that message.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.titlelistview = Utils.findRequiredViewAsType(source, R.id.titlelistview, "field 'titlelistview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.shoppingcar, "method 'onClick'");
    view2131428282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.seach_text, "method 'onClick'");
    view2131428232 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.titlelistview = null;

    view2131428282.setOnClickListener(null);
    view2131428282 = null;
    view2131428232.setOnClickListener(null);
    view2131428232 = null;

    this.target = null;
  }
}
