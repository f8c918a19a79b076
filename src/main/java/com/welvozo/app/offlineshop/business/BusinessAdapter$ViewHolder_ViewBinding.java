/*
 * Connects each view field of BusinessAdapter.ViewHolder to its view in an inflated row, found by
 * id and checked against the expected type; unbind nulls all the fields again.
 */
package com.welvozo.app.offlineshop.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.my.view.Stars;
import com.welvozo.app.shop.R;

public class BusinessAdapter$ViewHolder_ViewBinding<T extends BusinessAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup goes through ButterKnife's Utils.findRequiredViewAsType, so a row layout missing
   * an id, or holding a view of the wrong type, fails here rather than later.
   */
  public BusinessAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.businessImg = Utils.findRequiredViewAsType(source, R.id.business_img, "field 'businessImg'", ImageView.class);
    target.businessName = Utils.findRequiredViewAsType(source, R.id.business_name, "field 'businessName'", TextView.class);
    target.businessDistance = Utils.findRequiredViewAsType(source, R.id.business_distance, "field 'businessDistance'", TextView.class);
    target.stars1 = Utils.findRequiredViewAsType(source, R.id.stars1, "field 'stars1'", Stars.class);
    target.businessContent = Utils.findRequiredViewAsType(source, R.id.business_content, "field 'businessContent'", TextView.class);
    target.salesVolume = Utils.findRequiredViewAsType(source, R.id.sales_volume, "field 'salesVolume'", TextView.class);
    target.buinessType = Utils.findRequiredViewAsType(source, R.id.buiness_type, "field 'buinessType'", TextView.class);
    target.guideLin = Utils.findRequiredViewAsType(source, R.id.guide_lin, "field 'guideLin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing target at the end makes a second unbind throw this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.businessImg = null;
    target.businessName = null;
    target.businessDistance = null;
    target.stars1 = null;
    target.businessContent = null;
    target.salesVolume = null;
    target.buinessType = null;
    target.guideLin = null;

    this.target = null;
  }
}
