/*
 * Looks up the brand image and checkbox of one brand grid cell and assigns them to the holder;
 * ButterKnife.bind in the holder's constructor finds this class by name, and unbind nulls both
 * fields and the target.
 */
package com.welvozo.app.mall.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class ShaixuanPopGvAdapter$ViewHolder_ViewBinding<T extends ShaixuanPopGvAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ShaixuanPopGvAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_pinpai, "field 'imageView'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box_pinpai, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;
    target.checkBox = null;

    this.target = null;
  }
}
