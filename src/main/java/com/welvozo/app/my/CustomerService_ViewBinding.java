/*
 * Links CustomerService's view fields to the views in its layout and sends clicks on the two call
 * views to onViewClicked. The constructor looks up each required view by id, casts it and assigns
 * it to the target. It keeps the two clickable views so that unbind can remove their listeners.
 * unbind clears everything and may run only once.
 */
package com.welvozo.app.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvozo.app.R;
import com.welvozo.app.ui.view.TitleBarView;

public class CustomerService_ViewBinding<T extends CustomerService> implements Unbinder {
  protected T target;

  private View customerCallPhoneView;

  private View customerCallPhoneSysView;

  public CustomerService_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.customerLogo = Utils.findRequiredViewAsType(source, R.id.customer_logo, "field 'customerLogo'", ImageView.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customerName'", TextView.class);
    target.customerContent = Utils.findRequiredViewAsType(source, R.id.customer_content, "field 'customerContent'", TextView.class);
    // One lookup serves both the customer_call_phone field and its click handler.
    view = Utils.findRequiredView(source, R.id.customer_call_phone, "field 'customer_call_phone' and method 'onViewClicked'");
    target.customer_call_phone = Utils.castView(view, R.id.customer_call_phone, "field 'customer_call_phone'", TextView.class);
    customerCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view gets only a click handler, with no field on the target.
    view = Utils.findRequiredView(source, R.id.customer_call_phone_sys, "method 'onViewClicked'");
    customerCallPhoneSysView = view;
    // Both handlers pass the clicked view to onViewClicked, which tells the two apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared before the fields, so a second call fails at this check instead of
    // clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.customerLogo = null;
    target.customerName = null;
    target.customerContent = null;
    target.customer_call_phone = null;

    customerCallPhoneView.setOnClickListener(null);
    customerCallPhoneView = null;
    customerCallPhoneSysView.setOnClickListener(null);
    customerCallPhoneSysView = null;
  }
}
