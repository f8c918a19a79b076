/*
 * Binds the four views of a grid product item onto a holder's fields and later clears them. The
 * constructor looks up each id inside the given root view and casts it. unbind nulls those fields
 * once and refuses a second call.
 */
package com.welvozo.app.mall.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class GridView_DataAdapter$ViewHolder_ViewBinding<T extends GridView_DataAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public GridView_DataAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has another type. The layout must therefore hold all four ids with exactly these widget
    // types.
    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.chanpin = Utils.findRequiredViewAsType(source, R.id.chanpin, "field 'chanpin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Nulling this.target before the fields are cleared makes a repeated unbind throw instead of
    // running again on stale state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImg = null;
    target.productName = null;
    target.productPrice = null;
    target.chanpin = null;
  }
}
