/*
 * Connects BrandActivity's views to its fields and routes clicks on three of them to
 * onViewClicked. The constructor looks up each required view in source, casts it to the field's
 * type and assigns it on target. For back, seach_img and shoping_car it also keeps the view in a
 * field and sets a DebouncingOnClickListener. unbind reverses this: it nulls the target's fields,
 * removes the three click listeners and drops target, so a second call throws.
 */
package com.welvozo.app.mall;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class BrandActivity_ViewBinding<T extends BrandActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as its guard.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener from the back view.
   */
  private View view2131755354;

  /**
   * Kept only so unbind can remove the click listener from the seach_img view.
   */
  private View view2131755830;

  /**
   * Kept only so unbind can remove the click listener from the shoping_car view.
   */
  private View view2131755831;

  public BrandActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout without one of these ids fails here instead of leaving
    // a null field.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131755354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.seach_img, "field 'seachImg' and method 'onViewClicked'");
    target.seachImg = Utils.castView(view, R.id.seach_img, "field 'seachImg'", ImageView.class);
    view2131755830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // seachText and search get no click listener, so no view reference is kept for them.
    target.seachText = Utils.findRequiredViewAsType(source, R.id.seach_text, "field 'seachText'", EditText.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shoping_car, "field 'shopingCar' and method 'onViewClicked'");
    target.shopingCar = Utils.castView(view, R.id.shoping_car, "field 'shopingCar'", TextView.class);
    view2131755831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.seachImg = null;
    target.seachText = null;
    target.search = null;
    target.shopingCar = null;

    view2131755354.setOnClickListener(null);
    view2131755354 = null;
    view2131755830.setOnClickListener(null);
    view2131755830 = null;
    view2131755831.setOnClickListener(null);
    view2131755831 = null;

    this.target = null;
  }
}
