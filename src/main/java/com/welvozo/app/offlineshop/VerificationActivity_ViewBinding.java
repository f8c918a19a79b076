/*
 * Butter Knife binder for VerificationActivity. The constructor looks up yanzheng and the back,
 * scan and submit views in source and routes each click to target.onViewClicked. unbind removes
 * the listeners and nulls every reference, so it may run only once.
 */
package com.welvozo.app.offlineshop;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class VerificationActivity_ViewBinding<T extends VerificationActivity> implements Unbinder {
  protected T target;

  private View view2131427793;

  private View view2131428215;

  private View view2131427392;

  public VerificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if the id is missing from source or the view has another
    // type.
    target.yanzheng = Utils.findRequiredViewAsType(source, R.id.yanzheng, "field 'yanzheng'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view2131427793 = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass after a handled one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.saoyisao, "method 'onViewClicked'");
    view2131428215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_logout, "method 'onViewClicked'");
    view2131427392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.yanzheng = null;

    view2131427793.setOnClickListener(null);
    view2131427793 = null;
    view2131428215.setOnClickListener(null);
    view2131428215 = null;
    view2131427392.setOnClickListener(null);
    view2131427392 = null;

    this.target = null;
  }
}
