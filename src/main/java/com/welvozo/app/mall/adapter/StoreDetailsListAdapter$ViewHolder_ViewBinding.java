/*
 * Binds the header title, the "more" text and the embedded product grid of a
 * StoreDetailsListAdapter section into its ViewHolder, and clears them on unbind. A lookup throws
 * if any of the three ids is missing or has another view type. After unbind the target is dropped,
 * and a repeat call throws.
 */
package com.welvozo.app.mall.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollGridView;

public class StoreDetailsListAdapter$ViewHolder_ViewBinding<T extends StoreDetailsListAdapter.ViewHolder>
    implements Unbinder {
  protected T target;

  public StoreDetailsListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.classTitle = Utils.findRequiredViewAsType(source, R.id.class_title, "field 'classTitle'", TextView.class);
    target.newsGoodsMore = Utils.findRequiredViewAsType(source, R.id.news_goods_more, "field 'newsGoodsMore'", TextView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.classTitle = null;
    target.newsGoodsMore = null;
    target.gridview = null;

    this.target = null;
  }
}
