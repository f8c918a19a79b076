/*
 * Binds the four views of a product comment row to ProductCommandAdapter's holder: star rating,
 * username line, comment text and picture grid. Each is found by id in the inflated row and must
 * exist with the given class, or the lookup fails. unbind nulls the fields and then the target, so
 * a second call throws IllegalStateException.
 */
package com.welvozo.app.mall.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.my.view.Stars;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollGridView;

public class ProductCommandAdapter$ViewHolder_ViewBinding<T extends ProductCommandAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ProductCommandAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.stars1 = Utils.findRequiredViewAsType(source, R.id.stars1, "field 'stars1'", Stars.class);
    target.commandUsername = Utils.findRequiredViewAsType(source, R.id.command_username, "field 'commandUsername'", TextView.class);
    target.commandContent = Utils.findRequiredViewAsType(source, R.id.command_content, "field 'commandContent'", TextView.class);
    target.commandImgs = Utils.findRequiredViewAsType(source, R.id.command_imgs, "field 'commandImgs'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stars1 = null;
    target.commandUsername = null;
    target.commandContent = null;
    target.commandImgs = null;

    this.target = null;
  }
}
