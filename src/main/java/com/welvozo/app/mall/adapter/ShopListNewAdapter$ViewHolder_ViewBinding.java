/*
 * Assigns the six views of a shop card row (logo, name, sales summary text, go-to-shop link,
 * container and product grid) to the holder, and clears them on unbind. ButterKnife.bind in the
 * holder's constructor finds this class by name; a missing id or a wrong view type throws with the
 * quoted field name.
 */
package com.welvozo.app.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollGridView;

public class ShopListNewAdapter$ViewHolder_ViewBinding<T extends ShopListNewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ShopListNewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.businessLogo = Utils.findRequiredViewAsType(source, R.id.business_logo, "field 'businessLogo'", ImageView.class);
    target.businessName = Utils.findRequiredViewAsType(source, R.id.business_name, "field 'businessName'", TextView.class);
    target.businessContent = Utils.findRequiredViewAsType(source, R.id.business_content, "field 'businessContent'", TextView.class);
    target.goShop = Utils.findRequiredViewAsType(source, R.id.go_shop, "field 'goShop'", TextView.class);
    target.dianpu = Utils.findRequiredViewAsType(source, R.id.dianpu, "field 'dianpu'", LinearLayout.class);
    target.shopProductList = Utils.findRequiredViewAsType(source, R.id.shop_product_list, "field 'shopProductList'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, as the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.businessLogo = null;
    target.businessName = null;
    target.businessContent = null;
    target.goShop = null;
    target.dianpu = null;
    target.shopProductList = null;

    this.target = null;
  }
}
