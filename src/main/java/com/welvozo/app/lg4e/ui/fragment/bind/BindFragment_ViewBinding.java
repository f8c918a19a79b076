/*
 * Fills BindFragment's view fields with views found by id in its inflated layout, and unbind nulls
 * them again. Each required lookup throws when its id is missing or of the wrong type.
 */
package com.welvozo.app.lg4e.ui.fragment.bind;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;
import com.welvozo.app.base.view.TopBackBar;

public class BindFragment_ViewBinding<T extends BindFragment> implements Unbinder {
  protected T target;

  public BindFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mBindTopbar = Utils.findRequiredViewAsType(source, R.id.bind_topbar, "field 'mBindTopbar'", TopBackBar.class);
    target.mCursor = Utils.findRequiredView(source, R.id.cursor, "field 'mCursor'");
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mTbCreate = Utils.findRequiredViewAsType(source, R.id.tb_create, "field 'mTbCreate'", TextView.class);
    target.mTbBind = Utils.findRequiredViewAsType(source, R.id.tb_bind, "field 'mTbBind'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBindTopbar = null;
    target.mCursor = null;
    target.mViewpager = null;
    target.mTbCreate = null;
    target.mTbBind = null;

    this.target = null;
  }
}
