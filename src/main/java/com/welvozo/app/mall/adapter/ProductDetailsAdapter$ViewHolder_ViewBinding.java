/*
 * Wires the nine views of a ProductDetailsAdapter product card to the card layout, and nulls each
 * of them on unbind.
 */
package com.welvozo.app.mall.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.shop.R;

public class ProductDetailsAdapter$ViewHolder_ViewBinding<T extends ProductDetailsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ProductDetailsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // productImg must be a RoundImageView in item_productdetails, or the typed lookup fails.
    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", RoundImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.productCollection = Utils.findRequiredViewAsType(source, R.id.product_collection, "field 'productCollection'", TextView.class);
    target.chanpin = Utils.findRequiredViewAsType(source, R.id.chanpin, "field 'chanpin'", LinearLayout.class);
    // Field and id names differ here: tv_xiaoshu reads id xiaoshu and tv_huaxian reads id huaxian.
    // Renaming one side means changing the other to match.
    target.tv_xiaoshu = Utils.findRequiredViewAsType(source, R.id.xiaoshu, "field 'tv_xiaoshu'", TextView.class);
    target.tv_huaxian = Utils.findRequiredViewAsType(source, R.id.huaxian, "field 'tv_huaxian'", TextView.class);
    // tv_dikoutit and tv_dikoumoney are the label and amount that getView shows or hides together.
    target.tv_dikoutit = Utils.findRequiredViewAsType(source, R.id.tv_dikoutit, "field 'tv_dikoutit'", TextView.class);
    target.tv_dikoumoney = Utils.findRequiredViewAsType(source, R.id.tv_dikoumoney, "field 'tv_dikoumoney'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so any later call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productImg = null;
    target.productName = null;
    target.productPrice = null;
    target.productCollection = null;
    target.chanpin = null;
    target.tv_xiaoshu = null;
    target.tv_huaxian = null;
    target.tv_dikoutit = null;
    target.tv_dikoumoney = null;

    this.target = null;
  }
}
