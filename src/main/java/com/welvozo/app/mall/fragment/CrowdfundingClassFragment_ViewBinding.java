/*
 * Wires the five bound fields of CrowdfundingClassFragment to views in the inflated layout and
 * clears them again on unbind. The constructor looks each one up by id, and ButterKnife's required
 * lookups throw if an id is missing or the view has the wrong type. unbind nulls the fields and
 * the target, so a second call throws.
 */
package com.welvozo.app.mall.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableRecyclerView;

public class CrowdfundingClassFragment_ViewBinding<T extends CrowdfundingClassFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CrowdfundingClassFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source, the view passed to ButterKnife.bind in initView; the quoted
    // text names the field in the error if the view is absent.
    target.productsList = Utils.findRequiredViewAsType(source, R.id.youlike_product_list, "field 'productsList'", PullableRecyclerView.class);
    target.likeGoodsBody = Utils.findRequiredView(source, R.id.like_goods_body, "field 'likeGoodsBody'");
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", LinearLayout.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productsList = null;
    target.likeGoodsBody = null;
    target.nodata = null;
    target.loading = null;
    target.refreshView = null;

    this.target = null;
  }
}
