/*
 * Fills the six view fields of MallyoulikeGridAdapter.ViewHolder from one grid cell by resource
 * id, and clears them on unbind. ButterKnife.bind in the holder constructor creates this binding
 * before the constructor styles huaxian and resizes productLogo. Unlike the RecyclerView holder,
 * there is no priceUnit field.
 */
package com.welvozo.app.base.fragment.mall.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.shop.R;

public class MallyoulikeGridAdapter$ViewHolder_ViewBinding<T extends MallyoulikeGridAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MallyoulikeGridAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes these required lookups throw, so the cell
    // layout must provide all six ids.
    target.productLogo = Utils.findRequiredViewAsType(source, R.id.product_logo, "field 'productLogo'", RoundImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.xiaoshu = Utils.findRequiredViewAsType(source, R.id.xiaoshu, "field 'xiaoshu'", TextView.class);
    target.huaxian = Utils.findRequiredViewAsType(source, R.id.huaxian, "field 'huaxian'", TextView.class);
    target.itemBody = Utils.findRequiredViewAsType(source, R.id.item_body, "field 'itemBody'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productLogo = null;
    target.productName = null;
    target.productPrice = null;
    target.xiaoshu = null;
    target.huaxian = null;
    target.itemBody = null;

    this.target = null;
  }
}
