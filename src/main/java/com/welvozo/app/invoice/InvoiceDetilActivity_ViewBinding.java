/*
 * Resolves the fifteen view fields of an InvoiceDetilActivity from a root view by id and clears
 * them on unbind. Fields with a concrete widget type are looked up with a type check. line is
 * declared as a plain View, so it is fetched without one. Any missing id aborts binding with an
 * exception naming the field, and unbind on an already cleared binding throws
 * IllegalStateException.
 */
package com.welvozo.app.invoice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.TitleBarView;

public class InvoiceDetilActivity_ViewBinding<T extends InvoiceDetilActivity> implements Unbinder {
  /**
   * Non-null only while bound; unbind sets it to null.
   */
  protected T target;

  public InvoiceDetilActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarView.class);
    target.lin_dh = Utils.findRequiredViewAsType(source, R.id.lin_dh, "field 'lin_dh'", LinearLayout.class);
    target.lin_dz = Utils.findRequiredViewAsType(source, R.id.lin_dz, "field 'lin_dz'", LinearLayout.class);
    target.lin_zh = Utils.findRequiredViewAsType(source, R.id.lin_zh, "field 'lin_zh'", LinearLayout.class);
    target.lin_yh = Utils.findRequiredViewAsType(source, R.id.lin_yh, "field 'lin_yh'", LinearLayout.class);
    target.lin_sh = Utils.findRequiredViewAsType(source, R.id.lin_sh, "field 'lin_sh'", LinearLayout.class);
    // findRequiredView still throws if the id is absent, but it casts nothing.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.text_orderno = Utils.findRequiredViewAsType(source, R.id.text_orderno, "field 'text_orderno'", TextView.class);
    target.text_type = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'text_type'", TextView.class);
    target.text_tt = Utils.findRequiredViewAsType(source, R.id.text_tt, "field 'text_tt'", TextView.class);
    target.text_sh = Utils.findRequiredViewAsType(source, R.id.text_sh, "field 'text_sh'", TextView.class);
    target.text_kh = Utils.findRequiredViewAsType(source, R.id.text_kh, "field 'text_kh'", TextView.class);
    target.text_zh = Utils.findRequiredViewAsType(source, R.id.text_zh, "field 'text_zh'", TextView.class);
    target.text_dz = Utils.findRequiredViewAsType(source, R.id.text_dz, "field 'text_dz'", TextView.class);
    target.text_dh = Utils.findRequiredViewAsType(source, R.id.text_dh, "field 'text_dh'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target was cleared by an earlier unbind, so this call is rejected instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_bar = null;
    target.lin_dh = null;
    target.lin_dz = null;
    target.lin_zh = null;
    target.lin_yh = null;
    target.lin_sh = null;
    target.line = null;
    target.text_orderno = null;
    target.text_type = null;
    target.text_tt = null;
    target.text_sh = null;
    target.text_kh = null;
    target.text_zh = null;
    target.text_dz = null;
    target.text_dh = null;

    // Cleared last so that the check above can detect a repeat call.
    this.target = null;
  }
}
