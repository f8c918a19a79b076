/*
 * ButterKnife binding for SDCardActivity: the constructor stores a list, several text labels and
 * the send label on the activity and attaches debounced click handlers to the send label and the
 * back icon. The two clicked views are also kept in this binding so that unbind can detach their
 * listeners before dropping every reference.
 */
package com.welvozo.app.qq_file.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvozo.app.common.R;

public class SDCardActivity_ViewBinding<T extends SDCardActivity> implements Unbinder {
  protected T target;

  private View view2131427850;

  private View view2131427568;

  public SDCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rlv_sd_card = Utils.findRequiredViewAsType(source, R.id.rlv_sd_card, "field 'rlv_sd_card'", RecyclerView.class);
    target.tv_path = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'tv_path'", TextView.class);
    target.tv_all_size = Utils.findRequiredViewAsType(source, R.id.tv_all_size, "field 'tv_all_size'", TextView.class);
    // Found first as a plain View, so the same reference can both be cast for the field and
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onClick'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    view2131427850 = view;
    // DebouncingOnClickListener drops clicks that follow closely on an earlier one, which keeps a
    // quick double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tv_title_middle = Utils.findRequiredViewAsType(source, R.id.tv_title_middle, "field 'tv_title_middle'", TextView.class);
    // Only a listener is bound for the back icon; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'iv_title_back'");
    view2131427568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_title_back();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlv_sd_card = null;
    target.tv_path = null;
    target.tv_all_size = null;
    target.tv_send = null;
    target.tv_title_middle = null;

    // Removing the listeners releases the activity, which the anonymous handlers hold through
    // target.
    view2131427850.setOnClickListener(null);
    view2131427850 = null;
    view2131427568.setOnClickListener(null);
    view2131427568 = null;

    this.target = null;
  }
}
