/*
 * Connects ApplyDeliverActivity's view fields to the views in its layout and forwards clicks on
 * three of them to onViewClicked. The constructor looks up each view by id, casts it to the
 * field's type and stores it on the target. The status text, the area field and the submit button
 * also get a debouncing click listener, and each of those views is kept in a field so unbind can
 * detach it. unbind clears every field, removes the three listeners and drops the target, after
 * which a second call throws.
 */
package com.welvozo.app.mall.applydeliver;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.TitleBarView;

public class ApplyDeliverActivity_ViewBinding<T extends ApplyDeliverActivity> implements Unbinder {
  /**
   * Kept so unbind can clear the same activity's fields; null after unbinding.
   */
  protected T target;

  /**
   * Holds the status view only so that unbind can remove its click listener.
   */
  private View view2131427405;

  /**
   * Holds the area field only so that unbind can remove its click listener.
   */
  private View view2131427403;

  /**
   * Holds the submit button only so that unbind can remove its click listener.
   */
  private View view2131427459;

  public ApplyDeliverActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when a required view is absent or
    // of the wrong type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.shopname = Utils.findRequiredViewAsType(source, R.id.shopname, "field 'shopname'", TextView.class);
    target.shopClass = Utils.findRequiredViewAsType(source, R.id.shop_class, "field 'shopClass'", TextView.class);
    target.shopTel = Utils.findRequiredViewAsType(source, R.id.shop_tel, "field 'shopTel'", TextView.class);
    // For views with a click handler, the view is found first and cast separately, so the same
    // reference can take the listener and be saved.
    view = Utils.findRequiredView(source, R.id.apply_deliver_status, "field 'applyDeliverStatus' and method 'onViewClicked'");
    target.applyDeliverStatus = Utils.castView(view, R.id.apply_deliver_status, "field 'applyDeliverStatus'", TextView.class);
    view2131427405 = view;
    // Clicks on all three views reach the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.shopQuyu = Utils.findRequiredViewAsType(source, R.id.shop_quyu, "field 'shopQuyu'", TextView.class);
    target.shopAddress = Utils.findRequiredViewAsType(source, R.id.shop_address, "field 'shopAddress'", TextView.class);
    target.shopDesc = Utils.findRequiredViewAsType(source, R.id.shop_desc, "field 'shopDesc'", TextView.class);
    target.tiaojian1 = Utils.findRequiredViewAsType(source, R.id.tiaojian1, "field 'tiaojian1'", TextView.class);
    target.tiaojian2 = Utils.findRequiredViewAsType(source, R.id.tiaojian2, "field 'tiaojian2'", TextView.class);
    target.tiaojian3 = Utils.findRequiredViewAsType(source, R.id.tiaojian3, "field 'tiaojian3'", TextView.class);
    target.tiaojian4 = Utils.findRequiredViewAsType(source, R.id.tiaojian4, "field 'tiaojian4'", TextView.class);
    target.applyDeliverName = Utils.findRequiredViewAsType(source, R.id.apply_deliver_name, "field 'applyDeliverName'", EditText.class);
    target.applyDeliverUsername = Utils.findRequiredViewAsType(source, R.id.apply_deliver_username, "field 'applyDeliverUsername'", EditText.class);
    target.applyDeliverPhone = Utils.findRequiredViewAsType(source, R.id.apply_deliver_phone, "field 'applyDeliverPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.apply_deliver_quyu, "field 'applyDeliverQuyu' and method 'onViewClicked'");
    target.applyDeliverQuyu = Utils.castView(view, R.id.apply_deliver_quyu, "field 'applyDeliverQuyu'", TextView.class);
    view2131427403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.applyDeliverAddress = Utils.findRequiredViewAsType(source, R.id.apply_deliver_address, "field 'applyDeliverAddress'", EditText.class);
    target.applyDeliverRemark = Utils.findRequiredViewAsType(source, R.id.apply_deliver_remark, "field 'applyDeliverRemark'", EditText.class);
    target.applyDeliverCishu = Utils.findRequiredViewAsType(source, R.id.apply_deliver_cishu, "field 'applyDeliverCishu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
    view2131427459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing the already-cleared listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the activity drop its references to the views.
    target.titleBar = null;
    target.shopname = null;
    target.shopClass = null;
    target.shopTel = null;
    target.applyDeliverStatus = null;
    target.shopQuyu = null;
    target.shopAddress = null;
    target.shopDesc = null;
    target.tiaojian1 = null;
    target.tiaojian2 = null;
    target.tiaojian3 = null;
    target.tiaojian4 = null;
    target.applyDeliverName = null;
    target.applyDeliverUsername = null;
    target.applyDeliverPhone = null;
    target.applyDeliverQuyu = null;
    target.applyDeliverAddress = null;
    target.applyDeliverRemark = null;
    target.applyDeliverCishu = null;
    target.btnSubmit = null;
    target.bottomView = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    view2131427405.setOnClickListener(null);
    view2131427405 = null;
    view2131427403.setOnClickListener(null);
    view2131427403 = null;
    view2131427459.setOnClickListener(null);
    view2131427459 = null;

    // Nulling target marks the bindings as cleared for the check at the top.
    this.target = null;
  }
}
