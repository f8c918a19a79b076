/*
 * Binds the flash-sale product tile holder's four views by id from the tile's root view, checking
 * each view's class, and unbind clears those fields again. Utils throws when a view is missing or
 * has another class, and it names the field in the message.
 */
package com.welvozo.app.base.fragment.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class MallActivityMiaoShaAdapter$ViewHolder_ViewBinding<T extends MallActivityMiaoShaAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MallActivityMiaoShaAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.productLogo = Utils.findRequiredViewAsType(source, R.id.product_logo, "field 'productLogo'", ImageView.class);
    target.sellprice = Utils.findRequiredViewAsType(source, R.id.sellprice, "field 'sellprice'", TextView.class);
    target.huaxian = Utils.findRequiredViewAsType(source, R.id.huaxian, "field 'huaxian'", TextView.class);
    target.itemMiaoBody = Utils.findRequiredViewAsType(source, R.id.item_miao_body, "field 'itemMiaoBody'", LinearLayout.class);
  }

  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productLogo = null;
    target.sellprice = null;
    target.huaxian = null;
    target.itemMiaoBody = null;

    this.target = null;
  }
}
