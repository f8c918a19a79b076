/*
 * Fills ZhongchouPopWindow's view fields from an inflated layout and clears them again. The
 * constructor looks up each required view by id and casts it to its expected type. unbind nulls
 * every field and drops the target reference. Calling unbind a second time throws
 * IllegalStateException, because the target has already been cleared.
 */
package com.welvozo.app.mall.pop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class ZhongchouPopWindow_ViewBinding<T extends ZhongchouPopWindow> implements Unbinder {
  protected T target;

  public ZhongchouPopWindow_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup names the field so that a missing or wrongly typed view can be reported by the
    // library.
    target.productLogo = Utils.findRequiredViewAsType(source, R.id.product_logo, "field 'productLogo'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productNum = Utils.findRequiredViewAsType(source, R.id.product_num, "field 'productNum'", TextView.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mRvContent'", RecyclerView.class);
    target.numDel = Utils.findRequiredViewAsType(source, R.id.num_del, "field 'numDel'", ImageView.class);
    target.numEdit = Utils.findRequiredViewAsType(source, R.id.num_edit, "field 'numEdit'", EditText.class);
    target.numAdd = Utils.findRequiredViewAsType(source, R.id.num_add, "field 'numAdd'", ImageView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target becomes null after the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productLogo = null;
    target.productName = null;
    target.productNum = null;
    target.mRvContent = null;
    target.numDel = null;
    target.numEdit = null;
    target.numAdd = null;
    target.submit = null;

    // Dropping the reference is what marks these bindings as cleared.
    this.target = null;
  }
}
