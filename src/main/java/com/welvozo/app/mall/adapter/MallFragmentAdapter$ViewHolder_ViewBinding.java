/*
 * Wires the row views of the mall floor adapter's holder: the constructor finds six child views of
 * an inflated row by id and stores them in the holder's fields, and unbind sets them back to null.
 * The binding reaches the holder only through target, so unbind works once and a second call finds
 * target null and throws IllegalStateException.
 */
package com.welvozo.app.mall.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollGridView;

public class MallFragmentAdapter$ViewHolder_ViewBinding<T extends MallFragmentAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MallFragmentAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the row layout or points at another
    // view class, so a layout change must keep these ids and types.
    target.mallitemTypeName = Utils.findRequiredViewAsType(source, R.id.mallitem_type_name, "field 'mallitemTypeName'", TextView.class);
    target.loucengTitle = Utils.findRequiredViewAsType(source, R.id.louceng_title, "field 'loucengTitle'", LinearLayout.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    target.loucengSum = Utils.findRequiredViewAsType(source, R.id.louceng_sum, "field 'loucengSum'", TextView.class);
    target.loucengNum = Utils.findRequiredViewAsType(source, R.id.louceng_num, "field 'loucengNum'", TextView.class);
    target.productLouceng = Utils.findRequiredViewAsType(source, R.id.product_louceng, "field 'productLouceng'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mallitemTypeName = null;
    target.loucengTitle = null;
    target.more = null;
    target.loucengSum = null;
    target.loucengNum = null;
    target.productLouceng = null;

    this.target = null;
  }
}
