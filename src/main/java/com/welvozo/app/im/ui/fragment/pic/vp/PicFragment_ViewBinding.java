/*
 * Binds the fragment's PhotoView: the constructor finds con_big_pic in the given root view and
 * assigns it, failing if it is missing or of another type, and unbind nulls the field and the
 * target, throwing if called twice.
 */
package com.welvozo.app.im.ui.fragment.pic.vp;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.xsyimlibray.R;

import uk.co.senab.photoview.PhotoView;

public class PicFragment_ViewBinding<T extends PicFragment> implements Unbinder {
  protected T target;

  public PicFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mConBigPic = Utils.findRequiredViewAsType(source, R.id.con_big_pic, "field 'mConBigPic'", PhotoView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mConBigPic = null;

    this.target = null;
  }
}
