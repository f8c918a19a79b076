/*
 * Binds the seven views of a StoreDetailsAdapter product cell into its ViewHolder, and releases
 * them. The constructor finds each id in the cell layout and assigns the view to the matching
 * target field. unbind nulls those fields and then the target, so the holder no longer refers to
 * the views.
 */
package com.welvozo.app.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class StoreDetailsAdapter$ViewHolder_ViewBinding<T extends StoreDetailsAdapter.ViewHolder>
    implements Unbinder {
  protected T target;

  public StoreDetailsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of a different class, throws at
    // construction with the field named in the message. The cell layout and these declared types
    // must match.
    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.productCollection = Utils.findRequiredViewAsType(source, R.id.product_collection, "field 'productCollection'", TextView.class);
    target.chanpin = Utils.findRequiredViewAsType(source, R.id.chanpin, "field 'chanpin'", LinearLayout.class);
    target.tv_dikoumoney = Utils.findRequiredViewAsType(source, R.id.tv_dikoumoney, "field 'tv_dikoumoney'", TextView.class);
    target.linear_dikou = Utils.findRequiredViewAsType(source, R.id.linear_dikou, "field 'linear_dikou'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A binding that has already been cleared refuses a second unbind by throwing, rather than
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productImg = null;
    target.productName = null;
    target.productPrice = null;
    target.productCollection = null;
    target.chanpin = null;
    target.tv_dikoumoney = null;
    target.linear_dikou = null;

    this.target = null;
  }
}
