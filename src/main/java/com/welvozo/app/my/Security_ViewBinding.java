/*
 * Binds Security to its layout: it looks up the views in source, assigns four of Security's fields
 * and attaches a DebouncingOnClickListener to six views, each calling target.onClick. unbind
 * clears those fields and listeners and may run only once.
 */
package com.welvozo.app.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvozo.app.R;
import com.welvozo.app.ui.view.SettingItem;
import com.welvozo.app.ui.view.TitleBarView;

public class Security_ViewBinding<T extends Security> implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  protected T target;

  /**
   * Each clickable view is kept here, because unbind must reach it again to remove its listener.
   */
  private View view2131297206;
  private View view2131296469;
  private View view2131298383;
  private View view2131296470;
  private View view2131299068;
  private View view2131296457;

  public Security_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarView'", TitleBarView.class);
    // findRequiredView throws when the id is absent from source, and the description names the
    // field and method that need it.
    view = Utils.findRequiredView(source, R.id.google_verify, "field 'google_verify' and method 'onClick'");
    target.google_verify = Utils.castView(view, R.id.google_verify, "field 'google_verify'", SettingItem.class);
    view2131297206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bangdingyinhangka, "field 'bangdingyinhangka' and method 'onClick'");
    target.bangdingyinhangka = Utils.castView(view, R.id.bangdingyinhangka, "field 'bangdingyinhangka'", SettingItem.class);
    view2131296469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_verify, "field 'security_verify' and method 'onClick'");
    target.security_verify = Utils.castView(view, R.id.security_verify, "field 'security_verify'", SettingItem.class);
    view2131298383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This row and the two after it get only a click listener; Security keeps no field for them.
    view = Utils.findRequiredView(source, R.id.bangdingzhanghao, "method 'onClick'");
    view2131296470 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xiugaimima, "method 'onClick'");
    view2131299068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.authent, "method 'onClick'");
    view2131296457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the target for clearing while this.target is tested, and is set to null
    // at the end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBarView = null;
    target.google_verify = null;
    target.bangdingyinhangka = null;
    target.security_verify = null;

    view2131297206.setOnClickListener(null);
    view2131297206 = null;
    view2131296469.setOnClickListener(null);
    view2131296469 = null;
    view2131298383.setOnClickListener(null);
    view2131298383 = null;
    view2131296470.setOnClickListener(null);
    view2131296470 = null;
    view2131299068.setOnClickListener(null);
    view2131299068 = null;
    view2131296457.setOnClickListener(null);
    view2131296457 = null;

    this.target = null;
  }
}
