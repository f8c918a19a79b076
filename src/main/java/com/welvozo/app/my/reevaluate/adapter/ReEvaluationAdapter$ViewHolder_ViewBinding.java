/*
 * Finds the four views of one re-evaluation row in the inflated layout and stores them in the
 * ViewHolder's fields. Each lookup throws if the id is missing or the view has the wrong type, and
 * the message names the field. unbind() clears the fields again and may run only once.
 */
package com.welvozo.app.my.reevaluate.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollGridView;

public class ReEvaluationAdapter$ViewHolder_ViewBinding<T extends ReEvaluationAdapter.ViewHolder> implements
    Unbinder {
  protected T target;

  public ReEvaluationAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mProductImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'mProductImg'", ImageView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'mProductName'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", EditText.class);
    target.mImgGv = Utils.findRequiredViewAsType(source, R.id.img_gv, "field 'mImgGv'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mProductImg = null;
    target.mProductName = null;
    target.mContent = null;
    target.mImgGv = null;

    // Dropping target here is what makes a later unbind() fail at the check above.
    this.target = null;
  }
}
