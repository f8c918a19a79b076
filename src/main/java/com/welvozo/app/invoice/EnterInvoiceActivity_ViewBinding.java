/*
 * Fills the fourteen view fields of an EnterInvoiceActivity from a root view by id, and later
 * clears them. The constructor resolves each id in turn with its expected type. A layout that
 * lacks any of these ids, or holds a different view type under one, therefore fails during
 * binding. unbind nulls every field and the held target, and calling it twice throws
 * IllegalStateException.
 */
package com.welvozo.app.invoice;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.ButtonStyle;
import com.welvozo.app.ui.view.TitleBarView;

public class EnterInvoiceActivity_ViewBinding<T extends EnterInvoiceActivity> implements Unbinder {
  /**
   * Held between construction and unbind; null marks a binding that has already been cleared.
   */
  protected T target;

  public EnterInvoiceActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each description string names the field, so the exception from a failed lookup points at the
    // field that could not be bound.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarView.class);
    target.radio_gr = Utils.findRequiredViewAsType(source, R.id.radio_gr, "field 'radio_gr'", RadioButton.class);
    target.radio_dw = Utils.findRequiredViewAsType(source, R.id.radio_dw, "field 'radio_dw'", RadioButton.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    target.enter = Utils.findRequiredViewAsType(source, R.id.enter, "field 'enter'", ButtonStyle.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", ButtonStyle.class);
    target.edit_dh = Utils.findRequiredViewAsType(source, R.id.edit_dh, "field 'edit_dh'", EditText.class);
    target.edit_dz = Utils.findRequiredViewAsType(source, R.id.edit_dz, "field 'edit_dz'", EditText.class);
    target.edit_zh = Utils.findRequiredViewAsType(source, R.id.edit_zh, "field 'edit_zh'", EditText.class);
    target.edit_kh = Utils.findRequiredViewAsType(source, R.id.edit_kh, "field 'edit_kh'", EditText.class);
    target.edit_sh = Utils.findRequiredViewAsType(source, R.id.edit_sh, "field 'edit_sh'", EditText.class);
    target.edit_tt = Utils.findRequiredViewAsType(source, R.id.edit_tt, "field 'edit_tt'", EditText.class);
    target.lin_sh = Utils.findRequiredViewAsType(source, R.id.lin_sh, "field 'lin_sh'", LinearLayout.class);
    target.lin_dw = Utils.findRequiredViewAsType(source, R.id.lin_dw, "field 'lin_dw'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Checked before anything is nulled, so a repeated call changes nothing and reports the
    // misuse.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title_bar = null;
    target.radio_gr = null;
    target.radio_dw = null;
    target.radio_group = null;
    target.enter = null;
    target.cancel = null;
    target.edit_dh = null;
    target.edit_dz = null;
    target.edit_zh = null;
    target.edit_kh = null;
    target.edit_sh = null;
    target.edit_tt = null;
    target.lin_sh = null;
    target.lin_dw = null;

    // The target is cleared last so that the null check above can detect a second call.
    this.target = null;
  }
}
