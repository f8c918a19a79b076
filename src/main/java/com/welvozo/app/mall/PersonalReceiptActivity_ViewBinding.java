/*
 * Binds the views of PersonalReceiptActivity by id and connects the xinzeng button to the
 * activity's onViewClicked. The constructor looks up and casts each of the seven views into the
 * activity's fields. It keeps its own reference to the button so that unbind can remove the
 * listener. unbind clears every field, detaches that listener and drops the target. Calling unbind
 * a second time throws.
 */
package com.welvozo.app.mall;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.TitleBarView;

public class PersonalReceiptActivity_ViewBinding<T extends PersonalReceiptActivity> implements Unbinder {
  protected T target;

  /**
   * Kept after binding only so unbind can take the click listener off the same view.
   */
  private View xinzengView;

  public PersonalReceiptActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
    target.userLogo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'userLogo'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.payPrice = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'payPrice'", EditText.class);
    target.remarkEdit = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remarkEdit'", EditText.class);
    // The button is looked up first as a plain View, so one reference serves both the cast field
    // below and the click listener.
    View view = Utils.findRequiredView(source, R.id.xinzeng, "field 'xinzeng' and method 'onViewClicked'");
    target.xinzeng = Utils.castView(view, R.id.xinzeng, "field 'xinzeng'", Button.class);
    xinzengView = view;
    // DebouncingOnClickListener ignores a second tap that comes before the first one has been
    // handled, so a fast double tap sends one quick order, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.userTel = Utils.findRequiredViewAsType(source, R.id.user_tel, "field 'userTel'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.userLogo = null;
    target.userName = null;
    target.payPrice = null;
    target.remarkEdit = null;
    target.xinzeng = null;
    target.userTel = null;

    // Removing the listener stops it from holding the activity through target after unbinding.
    xinzengView.setOnClickListener(null);
    xinzengView = null;

    this.target = null;
  }
}
