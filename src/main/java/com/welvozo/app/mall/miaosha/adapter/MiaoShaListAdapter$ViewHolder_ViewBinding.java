/*
 * Finds the ten views of one product row by id inside the row view and stores them in that row's
 * holder; unbind sets them back to null and drops the holder. Each lookup is required, so an
 * inflated row that lacks one of the ids, or holds a view of another type there, fails as soon as
 * the holder is created.
 */
package com.welvozo.app.mall.miaosha.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class MiaoShaListAdapter$ViewHolder_ViewBinding<T extends MiaoShaListAdapter.ViewHolder> implements Unbinder{
  protected T target;

  /**
   * Runs through ButterKnife.bind(this, view) in the holder's constructor, once for each newly
   * inflated row; reused rows keep the holder they already have.
   */
  public MiaoShaListAdapter$ViewHolder_ViewBinding(T target, View source) {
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
    target.btnSubmit = Utils.findRequiredViewAsType(source,R.id.btnSubmit, "field 'btnSubmit'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one cleared target.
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

    this.target = null;
  }
}
