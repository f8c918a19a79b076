/*
 * Binds the picture pager view by id to mShowPicVp and nulls it on unbind; a second unbind throws
 * because the target has already been cleared.
 */
package com.welvozo.app.im.ui.fragment.pic;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.im.ui.view.PicViewPager;
import com.welvozo.app.xsyimlibray.R;

/**
 * Butterknife
 */
public class PicVpFragment_ViewBinding<T extends PicVpFragment> implements Unbinder {
  protected T target;

  public PicVpFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mShowPicVp = Utils.findRequiredViewAsType(source, R.id.show_pic_vp, "field 'mShowPicVp'", PicViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mShowPicVp = null;

    this.target = null;
  }
}
