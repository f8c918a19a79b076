/*
 * Binds the six views of a SpectwoAdapter row into that row's ViewHolder fields, and clears them
 * again. The constructor finds each view by id in the row layout and stores it on the target.
 * unbind nulls the same fields and drops the target, so each binding can be unbound only once.
 */
package com.welvozo.app.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.RegionNumberEditText;

public class SpectwoAdapter$ViewHolder_ViewBinding<T extends SpectwoAdapter.ViewHolder>
    implements Unbinder {
  protected T target;

  /**
   * Every lookup is required: if an id is absent from source, or its view has another type,
   * construction throws with the field named in the message. The row layout must therefore contain
   * all six ids.
   */
  public SpectwoAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.jian = Utils.findRequiredViewAsType(source, R.id.jian, "field 'jian'", ImageView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", RegionNumberEditText.class);
    target.jia = Utils.findRequiredViewAsType(source, R.id.jia, "field 'jia'", ImageView.class);
    target.kucun = Utils.findRequiredViewAsType(source, R.id.kucun, "field 'kucun'", TextView.class);
    target.jiage = Utils.findRequiredViewAsType(source, R.id.jiage, "field 'jiage'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already gone and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.jian = null;
    target.number = null;
    target.jia = null;
    target.kucun = null;
    target.jiage = null;

    this.target = null;
  }
}
