/*
 * Connects CommantDetailActivity's view fields and click handling to the inflated layout. The
 * constructor looks up each required view by id in source, casts it into the matching target
 * field, and for clickable views installs a listener that forwards to target.onViewClicked,
 * keeping each such view in a field. unbind reverses this: it nulls the target's fields, removes
 * the listeners and drops target, so a second unbind throws IllegalStateException.
 */
package com.welvozo.app.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvozo.app.common.R;
import com.welvozo.app.my.view.CircularImage;
import com.welvozo.app.ui.view.NoScrollListView;
import com.welvozo.app.ui.view.PullToRefreshLayout;

public class CommantDetailActivity_ViewBinding<T extends CommantDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept only so unbind can detach their listeners; img_back and fabiaohuifu
   * have no field on the target.
   */
  private View dianzanView;

  private View zanNumView;

  private View commandReplyView;

  private View commandDelView;

  private View imgBackView;

  private View fabiaohuifuView;

  public CommantDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source or the view has another type; the description string
    // names the field in that message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircularImage.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
    // Views that are both a field and a click target are found once and then cast, so the same
    // View fills the field and receives the listener.
    view = Utils.findRequiredView(source, R.id.dianzan, "field 'dianzan' and method 'onViewClicked'");
    target.dianzan = Utils.castView(view, R.id.dianzan, "field 'dianzan'", ImageView.class);
    dianzanView = view;
    // The debouncing listener ignores further clicks until it re-enables itself, so a quick double
    // tap produces one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zan_num, "field 'zanNum' and method 'onViewClicked'");
    target.zanNum = Utils.castView(view, R.id.zan_num, "field 'zanNum'", TextView.class);
    zanNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.wTime = Utils.findRequiredViewAsType(source, R.id.w_time, "field 'wTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.command_reply, "field 'commandReply' and method 'onViewClicked'");
    target.commandReply = Utils.castView(view, R.id.command_reply, "field 'commandReply'", TextView.class);
    commandReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.command_del, "field 'commandDel' and method 'onViewClicked'");
    target.commandDel = Utils.castView(view, R.id.command_del, "field 'commandDel'", TextView.class);
    commandDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.findCommandList = Utils.findRequiredViewAsType(source, R.id.find_command_list, "field 'findCommandList'", NoScrollListView.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodatatxt, "field 'nodata'", TextView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fabiaohuifu, "method 'onViewClicked'");
    fabiaohuifuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.avatar = null;
    target.nickname = null;
    target.dianzan = null;
    target.zanNum = null;
    target.content = null;
    target.wTime = null;
    target.commandReply = null;
    target.commandDel = null;
    target.findCommandList = null;
    target.nodata = null;
    target.refreshView = null;

    // Removing the listeners stops taps from reaching a target whose fields are already null.
    dianzanView.setOnClickListener(null);
    dianzanView = null;
    zanNumView.setOnClickListener(null);
    zanNumView = null;
    commandReplyView.setOnClickListener(null);
    commandReplyView = null;
    commandDelView.setOnClickListener(null);
    commandDelView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    fabiaohuifuView.setOnClickListener(null);
    fabiaohuifuView = null;

    this.target = null;
  }
}
