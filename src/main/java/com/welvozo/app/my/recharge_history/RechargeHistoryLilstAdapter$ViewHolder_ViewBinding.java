/*
 * Generated binder that fills a recharge-history row holder's nine view fields by looking up their
 * ids in the inflated row, and clears them again on unbind. Each binder can be unbound only once,
 * because unbind empties its target.
 */
package com.welvozo.app.my.recharge_history;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;

public class RechargeHistoryLilstAdapter$ViewHolder_ViewBinding<T extends RechargeHistoryLilstAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public RechargeHistoryLilstAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.mStatusImg = Utils.findRequiredViewAsType(source, R.id.statusImg, "field 'mStatusImg'", ImageView.class);
    target.mMyuser = Utils.findRequiredViewAsType(source, R.id.myuser, "field 'mMyuser'", TextView.class);
    target.mWTime = Utils.findRequiredViewAsType(source, R.id.w_time, "field 'mWTime'", TextView.class);
    target.mCRemark = Utils.findRequiredViewAsType(source, R.id.c_remark, "field 'mCRemark'", TextView.class);
    target.mBank = Utils.findRequiredViewAsType(source, R.id.bank, "field 'mBank'", TextView.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumber'", TextView.class);
    target.mToBank = Utils.findRequiredViewAsType(source, R.id.to_bank, "field 'mToBank'", TextView.class);
    target.mRemark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'mRemark'", TextView.class);
    target.mLlItme = Utils.findRequiredViewAsType(source, R.id.ll_itme, "field 'mLlItme'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStatusImg = null;
    target.mMyuser = null;
    target.mWTime = null;
    target.mCRemark = null;
    target.mBank = null;
    target.mNumber = null;
    target.mToBank = null;
    target.mRemark = null;
    target.mLlItme = null;

    // Dropping the target is what makes a later unbind call fail.
    this.target = null;
  }
}
