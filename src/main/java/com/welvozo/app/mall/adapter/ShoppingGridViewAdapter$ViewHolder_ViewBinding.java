/*
 * Connects a ShoppingGridViewAdapter row holder to the views of both product cards in one row,
 * then disconnects it. The constructor looks up each field by id and type in the row's view tree.
 * unbind sets every field and the stored target to null, so a binding can be released only once.
 */
package com.welvozo.app.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class ShoppingGridViewAdapter$ViewHolder_ViewBinding<T extends ShoppingGridViewAdapter.ViewHolder>
    implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is missing or the view has another type, and the quoted field
   * name is put in that error. The lookups run in order, so the first missing view stops the
   * binding.
   */
  public ShoppingGridViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Fields without a suffix belong to the first card of the row.
    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.huaxian = Utils.findRequiredViewAsType(source, R.id.huaxian, "field 'huaxian'", TextView.class);
    target.productCollection = Utils.findRequiredViewAsType(source, R.id.product_collection, "field 'productCollection'", TextView.class);
    target.productShop = Utils.findRequiredViewAsType(source, R.id.product_shop, "field 'productShop'", TextView.class);
    target.chanpin = Utils.findRequiredViewAsType(source, R.id.chanpin, "field 'chanpin'", LinearLayout.class);
    target.productLable = Utils.findRequiredViewAsType(source, R.id.product_lable, "field 'productLable'", ImageView.class);
    target.priceUnit = Utils.findRequiredViewAsType(source, R.id.price_unit, "field 'priceUnit'", TextView.class);
    // Fields ending in 1 belong to the second card and use ids that end in 1.
    target.productImg1 = Utils.findRequiredViewAsType(source, R.id.product_img1, "field 'productImg1'", ImageView.class);
    target.productName1 = Utils.findRequiredViewAsType(source, R.id.product_name1, "field 'productName1'", TextView.class);
    target.productPrice1 = Utils.findRequiredViewAsType(source, R.id.product_price1, "field 'productPrice1'", TextView.class);
    target.huaxian1 = Utils.findRequiredViewAsType(source, R.id.huaxian1, "field 'huaxian1'", TextView.class);
    target.productCollection1 = Utils.findRequiredViewAsType(source, R.id.product_collection1, "field 'productCollection1'", TextView.class);
    target.productShop1 = Utils.findRequiredViewAsType(source, R.id.product_shop1, "field 'productShop1'", TextView.class);
    target.chanpin1 = Utils.findRequiredViewAsType(source, R.id.chanpin1, "field 'chanpin1'", LinearLayout.class);
    target.productLable1 = Utils.findRequiredViewAsType(source, R.id.product_lable1, "field 'productLable1'", ImageView.class);
    target.priceUnit1 = Utils.findRequiredViewAsType(source, R.id.price_unit1, "field 'priceUnit1'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws IllegalStateException instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productImg = null;
    target.productName = null;
    target.productPrice = null;
    target.huaxian = null;
    target.productCollection = null;
    target.productShop = null;
    target.chanpin = null;
    target.productLable = null;
    target.priceUnit = null;
    target.productImg1 = null;
    target.productName1 = null;
    target.productPrice1 = null;
    target.huaxian1 = null;
    target.productCollection1 = null;
    target.productShop1 = null;
    target.chanpin1 = null;
    target.productLable1 = null;
    target.priceUnit1 = null;

    // Setting the target to null drops this binding's reference to the holder and marks the
    // binding as cleared.
    this.target = null;
  }
}
