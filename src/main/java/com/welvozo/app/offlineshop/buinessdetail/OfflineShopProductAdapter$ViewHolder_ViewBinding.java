/*
 * Binds the five widgets of one product cell onto an OfflineShopProductAdapter.ViewHolder. The
 * constructor finds each widget by id under the cell's root and casts it to its field type, and
 * unbind sets the fields back to null. No click listeners are bound here.
 */
package com.welvozo.app.offlineshop.buinessdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class OfflineShopProductAdapter$ViewHolder_ViewBinding<T extends OfflineShopProductAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Throws IllegalStateException if any id is missing under source or the view found has a
   * different type.
   */
  public OfflineShopProductAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.productCollection = Utils.findRequiredViewAsType(source, R.id.product_collection, "field 'productCollection'", TextView.class);
    target.chanpin = Utils.findRequiredViewAsType(source, R.id.chanpin, "field 'chanpin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productImg = null;
    target.productName = null;
    target.productPrice = null;
    target.productCollection = null;
    target.chanpin = null;

    this.target = null;
  }
}
