/*
 * Binds DashangActivity's view fields from a root view and clears them again. The constructor
 * looks up each required id, casts the view to the field's type and writes it into the activity.
 * ButterKnife throws if a required view is missing, and the quoted text names the field in that
 * error. unbind nulls every field and the target, so a second unbind throws IllegalStateException.
 */
package com.welvozo.app.mall.zhongchou;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class DashangActivity_ViewBinding<T extends DashangActivity> implements Unbinder {
  protected T target;

  public DashangActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'mRvContent'", RecyclerView.class);
    target.registerAgree = Utils.findRequiredViewAsType(source, R.id.register_agree, "field 'registerAgree'", ImageView.class);
    target.registerRules = Utils.findRequiredViewAsType(source, R.id.register_rules, "field 'registerRules'", TextView.class);
    target.productSumPrice = Utils.findRequiredViewAsType(source, R.id.product_sum_price, "field 'productSumPrice'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productName = null;
    target.mRvContent = null;
    target.registerAgree = null;
    target.registerRules = null;
    target.productSumPrice = null;
    target.btnSubmit = null;

    this.target = null;
  }
}
