/*
 * Wires the category grid cell holder's ten views from the cell view by id and casts each to its
 * declared type. This includes the deduction row and its amount and title texts. `unbind` nulls
 * every field and may run once; a second call hits the null target and throws
 * `IllegalStateException`.
 */
package com.welvozo.app.base.fragment.mall.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.shop.R;

public class MallNewCategorysItemAdapter$ViewHolder_ViewBinding<T extends MallNewCategorysItemAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MallNewCategorysItemAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view's class does not match the requested
    // type, so the cell layout must provide all ten views.
    target.productLogo = Utils.findRequiredViewAsType(source, R.id.product_logo, "field 'productLogo'", RoundImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.priceUnit = Utils.findRequiredViewAsType(source, R.id.price_unit, "field 'priceUnit'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.xiaoshu = Utils.findRequiredViewAsType(source, R.id.xiaoshu, "field 'xiaoshu'", TextView.class);
    target.huaxian = Utils.findRequiredViewAsType(source, R.id.huaxian, "field 'huaxian'", TextView.class);
    target.itemBody = Utils.findRequiredViewAsType(source, R.id.item_body, "field 'itemBody'", LinearLayout.class);
    // `tv_dikoumoney` and `ll_dikou` are the pieces the adapter fills or hides depending on the
    // `sd_money` amount.
    target.tv_dikoumoney = Utils.findRequiredViewAsType(source, R.id.tv_dikoumoney, "field 'tv_dikoumoney'", TextView.class);
    target.tv_dikoutit = Utils.findRequiredViewAsType(source, R.id.tv_dikoutit, "field 'tv_dikoutit'", TextView.class);
    target.ll_dikou = Utils.findRequiredViewAsType(source, R.id.ll_dikou, "field 'll_dikou'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productLogo = null;
    target.productName = null;
    target.priceUnit = null;
    target.productPrice = null;
    target.xiaoshu = null;
    target.huaxian = null;
    target.itemBody = null;
    target.tv_dikoumoney = null;
    target.tv_dikoutit = null;
    target.ll_dikou = null;

    // Nulling the target is what makes the second `unbind` detectable above.
    this.target = null;
  }
}
