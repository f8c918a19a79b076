/*
 * Binds the ten views of one list row into a GroupBuyAdapter.ViewHolder and clears them again. The
 * constructor looks up each id in the row view with Utils.findRequiredViewAsType, which throws if
 * a view is missing or has the wrong type. unbind sets every field and the stored target to null.
 */
package com.welvozo.app.mall.groupbuy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class GroupBuyAdapter$ViewHolder_ViewBinding<T extends GroupBuyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public GroupBuyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    target.mImgtop = Utils.findRequiredViewAsType(source, R.id.imgtop, "field 'mImgtop'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mLimitCount = Utils.findRequiredViewAsType(source, R.id.limit_count, "field 'mLimitCount'", TextView.class);
    target.mBlanceCount = Utils.findRequiredViewAsType(source, R.id.blance_count, "field 'mBlanceCount'", TextView.class);
    target.mNewmoney = Utils.findRequiredViewAsType(source, R.id.newmoney, "field 'mNewmoney'", TextView.class);
    target.mOldmoney = Utils.findRequiredViewAsType(source, R.id.oldmoney, "field 'mOldmoney'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.mTimeLayout = Utils.findRequiredViewAsType(source, R.id.time_layou, "field 'mTimeLayout'", LinearLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The stored target also marks the binding as live: once unbind has cleared it, a second
    // unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImg = null;
    target.mImgtop = null;
    target.mTitle = null;
    target.mLimitCount = null;
    target.mBlanceCount = null;
    target.mNewmoney = null;
    target.mOldmoney = null;
    target.time = null;
    target.mTimeLayout = null;
    target.btnSubmit = null;

    // Clearing the target last makes any later unbind fail at the check above.
    this.target = null;
  }
}
