package com.welvozo.app.im.ui.dialog.pic;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.xsyimlibray.R;

/**
 * Binds the action list of the picture dialog; a missing id or another view type throws at bind
 * time.
 */
public class PicDialog_ViewBinding<T extends PicDialog> implements Unbinder {
  protected T target;

  public PicDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mPicList = Utils.findRequiredViewAsType(source, R.id.pic_list, "field 'mPicList'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPicList = null;

    this.target = null;
  }
}
