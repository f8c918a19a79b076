/*
 * Connects the four views of the edit dialog's layout to the fragment's fields by resource id.
 * Each lookup fails with an exception when its view is missing or has the wrong type, so the
 * layout must contain all four. unbind clears those fields and the target reference.
 */
package com.welvozo.app.im.ui.dialog.edit;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.xsyimlibray.R;

public class EditDialogFragment_ViewBinding<T extends EditDialogFragment> implements Unbinder {
  protected T target;

  public EditDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mDialogEditContent = Utils.findRequiredViewAsType(source, R.id.dialog_edit_content, "field 'mDialogEditContent'", EditText.class);
    target.mDialogEditOk = Utils.findRequiredViewAsType(source, R.id.dialog_edit_ok, "field 'mDialogEditOk'", Button.class);
    target.mDialogEditCancel = Utils.findRequiredViewAsType(source, R.id.dialog_edit_cancel, "field 'mDialogEditCancel'", Button.class);
    target.mEditTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'mEditTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDialogEditContent = null;
    target.mDialogEditOk = null;
    target.mDialogEditCancel = null;
    target.mEditTitle = null;

    this.target = null;
  }
}
