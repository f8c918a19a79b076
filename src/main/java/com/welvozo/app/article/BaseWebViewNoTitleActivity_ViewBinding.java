/*
 * Wires a BaseWebViewNoTitleActivity to the views in its layout, then releases them. The
 * constructor looks up each required view under the given root. It stores most of them in the
 * activity's fields and attaches a click listener to fourteen of them. Every listener forwards to
 * the activity's single onViewClicked method. The views that carry listeners are also kept in
 * private fields here, so that unbind can detach those listeners, null the activity's view fields
 * and clear the stored target. After that, any further unbind call fails.
 */
package com.welvozo.app.article;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvozo.app.common.R;
import com.welvozo.app.my.view.CircularImage;
import com.welvozo.app.ui.view.HorizontalScrollScrollView;
import com.welvozo.app.ui.view.NoScrollListView;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableScrollView;

/**
 * The type parameter lets the binding fill fields on the declared activity class or any subclass
 * of it, and the unbind method follows the butterknife Unbinder contract.
 */
public class BaseWebViewNoTitleActivity_ViewBinding<T extends BaseWebViewNoTitleActivity> implements Unbinder {
  /**
   * This holds the activity from construction until unbind. A null value is the marker that the
   * bindings were already cleared.
   */
  protected T target;

  /**
   * Each of the fourteen private view fields keeps a view that received a click listener, so
   * unbind can remove the listener later. Only the first two of these views are also stored on the
   * activity; the rest are reachable only through this object.
   */
  private View view2131427501;

  private View view2131427471;

  private View view2131427500;

  private View view2131427498;

  private View view2131427497;

  private View view2131427499;

  private View view2131427496;

  private View view2131427387;

  private View view2131427386;

  private View view2131427384;

  private View view2131427383;

  private View view2131427385;

  private View view2131427382;

  /**
   * Source is the root under which every id is looked up. All lookups are required: a missing view
   * or a wrong type throws from Utils with the quoted description. Any fields assigned before that
   * point stay set on the target.
   */
  public BaseWebViewNoTitleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", PullableScrollView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.findCommandList = Utils.findRequiredViewAsType(source, R.id.find_command_list, "field 'findCommandList'", NoScrollListView.class);
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodatatxt, "field 'nodata'", TextView.class);
    target.sendCommand = Utils.findRequiredViewAsType(source, R.id.send_command, "field 'sendCommand'", TextView.class);
    target.command = Utils.findRequiredViewAsType(source, R.id.command, "field 'command'", ImageView.class);
    target.commandSum = Utils.findRequiredViewAsType(source, R.id.command_sum, "field 'commandSum'", TextView.class);
    // A view that is both a field and a click target is looked up once and then cast for the
    // field. Its description names both uses so an error message points at either one.
    view = Utils.findRequiredView(source, R.id.find_share_wx_pyq, "field 'findShareWxPyq' and method 'onViewClicked'");
    target.findShareWxPyq = Utils.castView(view, R.id.find_share_wx_pyq, "field 'findShareWxPyq'", ImageView.class);
    view2131427501 = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession. Each listener
    // captures the final target parameter rather than this.target, so it keeps calling the
    // activity until it is detached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.creatTime = Utils.findRequiredViewAsType(source, R.id.creat_time, "field 'creatTime'", TextView.class);
    target.topLin = Utils.findRequiredViewAsType(source, R.id.top_lin, "field 'topLin'", LinearLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", CircularImage.class);
    target.allpinglun = Utils.findRequiredViewAsType(source, R.id.allpinglun, "field 'allpinglun'", TextView.class);
    target.smallLabel = Utils.findRequiredViewAsType(source, R.id.smallLabel, "field 'smallLabel'", LinearLayout.class);
    target.bigLabel = Utils.findRequiredViewAsType(source, R.id.bigLabel, "field 'bigLabel'", LinearLayout.class);
    target.bottomLin = Utils.findRequiredViewAsType(source, R.id.bottom_lin, "field 'bottomLin'", HorizontalScrollScrollView.class);
    target.dianzan = Utils.findRequiredViewAsType(source, R.id.dianzan, "field 'dianzan'", ImageView.class);
    target.zanNum = Utils.findRequiredViewAsType(source, R.id.zan_num, "field 'zanNum'", TextView.class);
    // The like row is bound the same way as the first share icon: it is found once, cast to
    // LinearLayout for the dianzanLin field, and then given a listener.
    view = Utils.findRequiredView(source, R.id.dianzan_lin, "field 'dianzanLin' and method 'onViewClicked'");
    target.dianzanLin = Utils.castView(view, R.id.dianzan_lin, "field 'dianzanLin'", LinearLayout.class);
    view2131427471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, views are looked up only to receive clicks. The activity gets no field for
    // them, so onViewClicked has to tell them apart through the passed view, for example by its
    // id.
    view = Utils.findRequiredView(source, R.id.find_share_wx, "method 'onViewClicked'");
    view2131427500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_share_qzone, "method 'onViewClicked'");
    view2131427498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_share_qq, "method 'onViewClicked'");
    view2131427497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_share_squ, "method 'onViewClicked'");
    view2131427499 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_share_lxr, "method 'onViewClicked'");
    view2131427496 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The bigfind_share ids repeat the six share targets above with the same handler. A click on
    // either set therefore reaches the same onViewClicked entry point.
    view = Utils.findRequiredView(source, R.id.bigfind_share_wx_pyq, "method 'onViewClicked'");
    view2131427387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bigfind_share_wx, "method 'onViewClicked'");
    view2131427386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bigfind_share_qzone, "method 'onViewClicked'");
    view2131427384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bigfind_share_qq, "method 'onViewClicked'");
    view2131427383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bigfind_share_squ, "method 'onViewClicked'");
    view2131427385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last listener attached. The constructor sets up no further state, so the binding
    // is complete once this call returns.
    view = Utils.findRequiredView(source, R.id.bigfind_share_lxr, "method 'onViewClicked'");
    view2131427382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying the field to a local lets the rest of the method work on one reference while
    // this.target is reset only at the very end.
    T target = this.target;
    // A second call to unbind, or a call after the target was cleared, fails here before touching
    // any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's view fields releases its hold on the layout. Code in the activity
    // that reads these fields after unbind will see null.
    target.contentView = null;
    target.refreshView = null;
    target.findCommandList = null;
    target.nodata = null;
    target.sendCommand = null;
    target.command = null;
    target.commandSum = null;
    target.findShareWxPyq = null;
    target.username = null;
    target.creatTime = null;
    target.topLin = null;
    target.avatar = null;
    target.allpinglun = null;
    target.smallLabel = null;
    target.bigLabel = null;
    target.bottomLin = null;
    target.dianzan = null;
    target.zanNum = null;
    target.dianzanLin = null;

    // Each listener is detached before its reference is dropped. Otherwise the view would keep the
    // anonymous listener alive, and with it the captured activity.
    view2131427501.setOnClickListener(null);
    view2131427501 = null;
    view2131427471.setOnClickListener(null);
    view2131427471 = null;
    view2131427500.setOnClickListener(null);
    view2131427500 = null;
    view2131427498.setOnClickListener(null);
    view2131427498 = null;
    view2131427497.setOnClickListener(null);
    view2131427497 = null;
    view2131427499.setOnClickListener(null);
    view2131427499 = null;
    view2131427496.setOnClickListener(null);
    view2131427496 = null;
    view2131427387.setOnClickListener(null);
    view2131427387 = null;
    view2131427386.setOnClickListener(null);
    view2131427386 = null;
    view2131427384.setOnClickListener(null);
    view2131427384 = null;
    view2131427383.setOnClickListener(null);
    view2131427383 = null;
    view2131427385.setOnClickListener(null);
    view2131427385 = null;
    view2131427382.setOnClickListener(null);
    view2131427382 = null;

    // Clearing the target comes last and is what makes the check above reject any later call.
    this.target = null;
  }
}
