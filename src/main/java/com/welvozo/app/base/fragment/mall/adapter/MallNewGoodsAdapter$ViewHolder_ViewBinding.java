/*
 * Fills the view fields of MallNewGoodsAdapter.ViewHolder from one row's view tree by resource id,
 * and clears them again on unbind. ButterKnife.bind in that holder's constructor creates this
 * binding once per holder. unbind empties every field the constructor filled and may run only
 * once.
 */
package com.welvozo.app.base.fragment.mall.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.shop.R;

public class MallNewGoodsAdapter$ViewHolder_ViewBinding<T extends MallNewGoodsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MallNewGoodsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the row, so the row layout must hold all
    // five ids. The AsType variants also cast each view to the given class.
    target.leftView = Utils.findRequiredView(source, R.id.left_view, "field 'leftView'");
    target.productLogo = Utils.findRequiredViewAsType(source, R.id.product_logo, "field 'productLogo'", RoundImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.itemBody = Utils.findRequiredViewAsType(source, R.id.item_body, "field 'itemBody'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftView = null;
    target.productLogo = null;
    target.productName = null;
    target.productPrice = null;
    target.itemBody = null;

    this.target = null;
  }
}
