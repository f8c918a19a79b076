/*
 * Binds ThematicActivity's views and click handlers, and undoes both in unbind. Five fields are
 * assigned directly into the activity. The gotop and img_back views each get a
 * DebouncingOnClickListener that calls onViewClicked, which tells them apart by id. The two
 * clicked views are kept in fields so unbind can remove their listeners; after unbind the target
 * is null, and a second call throws IllegalStateException.
 */
package com.welvozo.app.mall.zhuanti;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableRecyclerView;

public class ThematicActivity_ViewBinding<T extends ThematicActivity> implements Unbinder {
  protected T target;

  private View gotopClickView;

  private View imgBackClickView;

  public ThematicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.body, "field 'mRvContent'", PullableRecyclerView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
    // One lookup serves both the gotop field and its click listener; the cast then checks that it
    // is an ImageView.
    view = Utils.findRequiredView(source, R.id.gotop, "field 'gotop' and method 'onViewClicked'");
    target.gotop = Utils.castView(view, R.id.gotop, "field 'gotop'", ImageView.class);
    gotopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.textView = Utils.findRequiredViewAsType(source, R.id.title, "field 'textView'", TextView.class);
    // img_back has no field in the activity, only a click handler.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRvContent = null;
    target.refreshView = null;
    target.top = null;
    target.gotop = null;
    target.textView = null;

    // Listeners are removed so the views no longer call into the cleared activity.
    gotopClickView.setOnClickListener(null);
    gotopClickView = null;
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;

    this.target = null;
  }
}
