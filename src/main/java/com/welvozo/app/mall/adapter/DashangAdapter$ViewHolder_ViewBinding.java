/*
 * Attaches DashangAdapter's row holder fields to the amount EditText and the row body view,
 * checking the amount field's type, and nulls both on unbind.
 */
package com.welvozo.app.mall.adapter;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class DashangAdapter$ViewHolder_ViewBinding<T extends DashangAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public DashangAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", EditText.class);
    target.itemBody = Utils.findRequiredView(source, R.id.item_body, "field 'itemBody'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so only the first unbind passes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textPrice = null;
    target.itemBody = null;

    this.target = null;
  }
}
