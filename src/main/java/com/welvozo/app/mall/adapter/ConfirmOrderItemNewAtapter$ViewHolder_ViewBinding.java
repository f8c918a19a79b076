/*
 * Binds the child views of one product row to the fields of ConfirmOrderItemNewAtapter.ViewHolder,
 * using ButterKnife's lookup helpers, and clears those fields again on unbind. The constructor
 * does all lookups at once, so the row layout must contain every id used here.
 */
package com.welvozo.app.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class ConfirmOrderItemNewAtapter$ViewHolder_ViewBinding<T extends ConfirmOrderItemNewAtapter.ViewHolder> implements Unbinder {
  protected T target;

  public ConfirmOrderItemNewAtapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if a view with this id is missing or has a different
    // type, so a layout change that drops or retypes one of these views breaks binding, not
    // display.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.shuxing = Utils.findRequiredViewAsType(source, R.id.shuxing, "field 'shuxing'", TextView.class);
    target.biaozhi = Utils.findRequiredViewAsType(source, R.id.biaozhi, "field 'biaozhi'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.xiaoshu = Utils.findRequiredViewAsType(source, R.id.xiaoshu, "field 'xiaoshu'", TextView.class);
    target.pricelin = Utils.findRequiredViewAsType(source, R.id.pricelin, "field 'pricelin'", LinearLayout.class);
    target.sum = Utils.findRequiredViewAsType(source, R.id.sum, "field 'sum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind can run only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.title = null;
    target.shuxing = null;
    target.biaozhi = null;
    target.money = null;
    target.xiaoshu = null;
    target.pricelin = null;
    target.sum = null;

    // Dropping the target reference marks the binding as cleared for the check above.
    this.target = null;
  }
}
