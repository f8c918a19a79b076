/*
 * Wires the crowdfunding card holder's eleven views from the card view by id and casts each to its
 * declared type. The constructor assigns the holder fields before the holder's own constructor
 * uses them. `unbind` nulls them all and may run only once; a second call sees a null target and
 * throws `IllegalStateException`.
 */
package com.welvozo.app.base.fragment.mall.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.shop.R;

public class MallCrowdfundingItemAdapter$ViewHolder_ViewBinding<T extends MallCrowdfundingItemAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MallCrowdfundingItemAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view whose class differs from the requested type, makes the lookup throw,
    // so the card layout has to supply each of these views with matching types.
    target.productLogo = Utils.findRequiredViewAsType(source, R.id.product_logo, "field 'productLogo'", RoundImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.priceUnit = Utils.findRequiredViewAsType(source, R.id.price_unit, "field 'priceUnit'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.xiaoshu = Utils.findRequiredViewAsType(source, R.id.xiaoshu, "field 'xiaoshu'", TextView.class);
    target.huaxian = Utils.findRequiredViewAsType(source, R.id.huaxian, "field 'huaxian'", TextView.class);
    target.jinduNum = Utils.findRequiredViewAsType(source, R.id.jindu_num, "field 'jinduNum'", TextView.class);
    target.jindu = Utils.findRequiredViewAsType(source, R.id.jindu, "field 'jindu'", ProgressBar.class);
    target.crowdfundingUsernum = Utils.findRequiredViewAsType(source, R.id.crowdfunding_usernum, "field 'crowdfundingUsernum'", TextView.class);
    target.crowdfundingSummoney = Utils.findRequiredViewAsType(source, R.id.crowdfunding_summoney, "field 'crowdfundingSummoney'", TextView.class);
    // `itemBody` is requested as a `LinearLayout` because the adapter attaches the card's click
    // listener to it.
    target.itemBody = Utils.findRequiredViewAsType(source, R.id.item_body, "field 'itemBody'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The guard turns a double `unbind` into an immediate error instead of silently nulling fields
    // on a holder that may already be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productLogo = null;
    target.productName = null;
    target.priceUnit = null;
    target.productPrice = null;
    target.xiaoshu = null;
    target.huaxian = null;
    target.jinduNum = null;
    target.jindu = null;
    target.crowdfundingUsernum = null;
    target.crowdfundingSummoney = null;
    target.itemBody = null;

    // Dropping the target after clearing the fields is what the null check above relies on.
    this.target = null;
  }
}
