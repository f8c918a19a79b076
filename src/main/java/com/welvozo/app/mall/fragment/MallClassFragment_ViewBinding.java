/*
 * Looks up the fragment's five views by id in the inflated root and assigns them to its
 * package-level fields. unbind sets the fields to null and drops the target.
 */
package com.welvozo.app.mall.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableRecyclerView;

public class MallClassFragment_ViewBinding<T extends MallClassFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws, naming the field, if the id is missing from source or the view has the
   * wrong type.
   */
  public MallClassFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.productsList = Utils.findRequiredViewAsType(source, R.id.youlike_product_list, "field 'productsList'", PullableRecyclerView.class);
    target.likeGoodsBody = Utils.findRequiredView(source, R.id.like_goods_body, "field 'likeGoodsBody'");
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", LinearLayout.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productsList = null;
    target.likeGoodsBody = null;
    target.nodata = null;
    target.loading = null;
    target.refreshView = null;

    this.target = null;
  }
}
