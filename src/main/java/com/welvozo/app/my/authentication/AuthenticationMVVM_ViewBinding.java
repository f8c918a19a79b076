/*
 * Binds the views of an authentication screen to fields of a target of type AuthenticationMVVM,
 * and later releases them. The constructor looks up each view by resource id under the given
 * source view, casts it to the expected widget type and assigns it to the target. For zimg, bimg
 * and approve it also installs a DebouncingOnClickListener that forwards to the target's onClick.
 * After construction, unbind may be called once. It nulls every bound field, removes the three
 * click listeners and clears the target.
 */
package com.welvozo.app.my.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvozo.app.R;
import com.welvozo.app.ui.view.LeanTextView;
import com.welvozo.app.ui.view.StepProgressView;
import com.welvozo.app.ui.view.TitleBarView;

public class AuthenticationMVVM_ViewBinding<T extends AuthenticationMVVM> implements Unbinder {
  /**
   * The bound object. The constructor sets it and unbind clears it, and unbind treats null here as
   * a sign it was already called.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on this view; bimgView and approveView below
   * serve the same purpose.
   */
  private View zimgView;

  private View bimgView;

  private View approveView;

  public AuthenticationMVVM_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is not found under source, so the layout must contain
    // every id used here. The quoted text names the field in that error message.
    target.mStepProgressView = Utils.findRequiredViewAsType(source, R.id.stepProgressView, "field 'mStepProgressView'", StepProgressView.class);
    View view;
    // The view is fetched as a plain View first because it is used twice: it is cast into the
    // field, and it receives the click listener.
    view = Utils.findRequiredView(source, R.id.zimg, "field 'zimg' and method 'onClick'");
    target.zimg = Utils.castView(view, R.id.zimg, "field 'zimg'", ImageView.class);
    zimgView = view;
    // The debouncing listener suppresses rapid repeated clicks. All three clickable views call the
    // same target.onClick, which has to tell them apart by the View passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bimg, "field 'bimg' and method 'onClick'");
    target.bimg = Utils.castView(view, R.id.bimg, "field 'bimg'", ImageView.class);
    bimgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.zimgZhezhao = Utils.findRequiredViewAsType(source, R.id.zimgzhezhao, "field 'zimgZhezhao'", LeanTextView.class);
    target.bimgZhezhao = Utils.findRequiredViewAsType(source, R.id.bimgzhezhao, "field 'bimgZhezhao'", LeanTextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.cardno = Utils.findRequiredViewAsType(source, R.id.cardno, "field 'cardno'", EditText.class);
    view = Utils.findRequiredView(source, R.id.approve, "field 'approve' and method 'onClick'");
    target.approve = Utils.castView(view, R.id.approve, "field 'approve'", Button.class);
    approveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.town = Utils.findRequiredViewAsType(source, R.id.town, "field 'town'", TextView.class);
    target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", TextView.class);
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarView'", TitleBarView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: by then the stored views are already null and the listener
    // calls below would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mStepProgressView = null;
    target.zimg = null;
    target.bimg = null;
    target.zimgZhezhao = null;
    target.bimgZhezhao = null;
    target.name = null;
    target.cardno = null;
    target.approve = null;
    target.area = null;
    target.address = null;
    target.town = null;
    target.comments = null;
    target.titleBarView = null;

    // Removing the listeners stops the views from holding the anonymous listeners, each of which
    // references the target.
    zimgView.setOnClickListener(null);
    zimgView = null;
    bimgView.setOnClickListener(null);
    bimgView = null;
    approveView.setOnClickListener(null);
    approveView = null;

    this.target = null;
  }
}
