/*
 * Butter Knife binding that finds the image, price, buy-count and layout views of a
 * NewProductsGridViewAdapter cell and stores them in the holder. unbind clears them again and can
 * run only once, because a second call throws IllegalStateException.
 */
package com.welvozo.app.base.fragment.mall.adapter.hot;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class NewProductsGridViewAdapter$ViewHolder_ViewBinding<T extends NewProductsGridViewAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewProductsGridViewAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view found there has a different class.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mOtherBuyCount = Utils.findRequiredViewAsType(source, R.id.other_buy_count, "field 'mOtherBuyCount'", TextView.class);
    target.mProductLayout = Utils.findRequiredViewAsType(source, R.id.product_layout, "field 'mProductLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImg = null;
    target.mPrice = null;
    target.mOtherBuyCount = null;
    target.mProductLayout = null;

    this.target = null;
  }
}
