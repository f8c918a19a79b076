/*
 * Looks up the image, price, name and body views of a product item by id, assigns them to the
 * NewGoodsAdapter ViewHolder, and sets them back to null on unbind. A missing id or a wrong view
 * type makes the constructor fail.
 */
package com.welvozo.app.base.fragment.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class NewGoodsAdapter$ViewHolder_ViewBinding<T extends NewGoodsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public NewGoodsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.itemBody = Utils.findRequiredViewAsType(source, R.id.item_body, "field 'itemBody'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so calling unbind again throws instead of running
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productImg = null;
    target.productPrice = null;
    target.productName = null;
    target.itemBody = null;

    this.target = null;
  }
}
