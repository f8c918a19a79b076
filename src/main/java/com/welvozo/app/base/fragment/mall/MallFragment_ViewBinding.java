/*
 * Fills the fragment's eight layout view fields when it is constructed by ButterKnife.bind, and
 * sets them back to null on unbind. Utils.findRequiredViewAsType looks up each id and fails with
 * the field name in its message when the view is missing or has the wrong type. The binding can be
 * unbound only once: unbind drops the target, so a second call throws IllegalStateException.
 */
package com.welvozo.app.base.fragment.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableListView;

public class MallFragment_ViewBinding<T extends MallFragment> implements Unbinder {
  /**
   * Held from construction until unbind, which sets it to null.
   */
  protected T target;

  public MallFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'listView'", PullableListView.class);
    target.mShopingCarImg = Utils.findRequiredViewAsType(source, R.id.shoping_car, "field 'mShopingCarImg'", ImageView.class);
    target.topLin = Utils.findRequiredViewAsType(source, R.id.top, "field 'topLin'", LinearLayout.class);
    target.gotop = Utils.findRequiredViewAsType(source, R.id.gotop, "field 'gotop'", ImageView.class);
    // Bound as a plain View because only its visibility is used.
    target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
    target.saoyisao = Utils.findRequiredViewAsType(source, R.id.saoyisao, "field 'saoyisao'", ImageView.class);
    target.logoMobile = Utils.findRequiredViewAsType(source, R.id.logoMobile, "field 'logoMobile'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind from running against a target that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ptrl = null;
    target.listView = null;
    target.mShopingCarImg = null;
    target.topLin = null;
    target.gotop = null;
    target.topview = null;
    target.saoyisao = null;
    target.logoMobile = null;

    this.target = null;
  }
}
