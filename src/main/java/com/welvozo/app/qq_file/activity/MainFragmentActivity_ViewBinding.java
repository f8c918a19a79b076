/*
 * ButterKnife binding for MainFragmentActivity: the constructor finds the view pager, a radio
 * group and two radio buttons in source and stores them on the activity, and unbind clears them
 * again.
 */
package com.welvozo.app.qq_file.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.common.R;

public class MainFragmentActivity_ViewBinding<T extends MainFragmentActivity> implements Unbinder {
  protected T target;

  public MainFragmentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, so binding fails at once instead of leaving a null field.
    target.main_viewpager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'main_viewpager'", ViewPager.class);
    target.main_top_rg = Utils.findRequiredViewAsType(source, R.id.main_top_rg, "field 'main_top_rg'", RadioGroup.class);
    target.top_rg_a = Utils.findRequiredViewAsType(source, R.id.top_rg_a, "field 'top_rg_a'", RadioButton.class);
    target.top_rg_b = Utils.findRequiredViewAsType(source, R.id.top_rg_b, "field 'top_rg_b'", RadioButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind, after target has been cleared, fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.main_viewpager = null;
    target.main_top_rg = null;
    target.top_rg_a = null;
    target.top_rg_b = null;

    this.target = null;
  }
}
