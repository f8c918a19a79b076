/*
 * Connects the activity card holder to its ten views. The constructor looks up each view by id in
 * the card's root view, checks its class where one is given and stores it on the matching holder
 * field. unbind sets the same fields back to null. Utils throws when an id is not found or the
 * view has another class, and it quotes the field name given here.
 */
package com.welvozo.app.base.fragment.mall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;

public class MallActivityAdapter$ViewHolder_ViewBinding<T extends MallActivityAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MallActivityAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.activityName = Utils.findRequiredViewAsType(source, R.id.activity_name, "field 'activityName'", TextView.class);
    target.activityContent = Utils.findRequiredViewAsType(source, R.id.activity_content, "field 'activityContent'", TextView.class);
    target.activityTwoName = Utils.findRequiredViewAsType(source, R.id.activity_two_name, "field 'activityTwoName'", TextView.class);
    target.activityTwoNameRr = Utils.findRequiredViewAsType(source, R.id.activity_two_name_rr, "field 'activityTwoNameRr'", ImageView.class);
    target.activityTwoNameLin = Utils.findRequiredViewAsType(source, R.id.activity_two_name_lin, "field 'activityTwoNameLin'", LinearLayout.class);
    target.activityMiaoshaoName = Utils.findRequiredViewAsType(source, R.id.activity_miaoshao_name, "field 'activityMiaoshaoName'", TextView.class);
    target.activityMiaoshaoTime = Utils.findRequiredViewAsType(source, R.id.activity_miaoshao_time, "field 'activityMiaoshaoTime'", TextView.class);
    target.activityMiaoshao = Utils.findRequiredViewAsType(source, R.id.activity_miaoshao, "field 'activityMiaoshao'", LinearLayout.class);
    // This is the nested product grid, and MallActivityAdapter sets its layout manager and adapter
    // again on every bind.
    target.activityDetailList = Utils.findRequiredViewAsType(source, R.id.activity_detail_list, "field 'activityDetailList'", RecyclerView.class);
    // No class is checked for itemBody, so it stays a plain View and only receives the card's
    // click listener.
    target.itemBody = Utils.findRequiredView(source, R.id.item_body, "field 'itemBody'");
  }

  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activityName = null;
    target.activityContent = null;
    target.activityTwoName = null;
    target.activityTwoNameRr = null;
    target.activityTwoNameLin = null;
    target.activityMiaoshaoName = null;
    target.activityMiaoshaoTime = null;
    target.activityMiaoshao = null;
    target.activityDetailList = null;
    target.itemBody = null;

    this.target = null;
  }
}
