/*
 * Binds and releases the three views of CheckQuanMaActivity. The constructor looks up each id in
 * source and assigns the view to the matching field of target. unbind sets those fields back to
 * null. Each binding may be unbound only once, because a second call finds target already cleared
 * and throws IllegalStateException.
 */
package com.welvozo.app.my.checkquanma;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;

public class CheckQuanMaActivity_ViewBinding<T extends CheckQuanMaActivity> implements Unbinder {
  protected T target;

  public CheckQuanMaActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the error names the
    // quoted field.
    target.mInputEdit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'mInputEdit'", EditText.class);
    target.mSaoyisoBtn = Utils.findRequiredViewAsType(source, R.id.saoyiso_btn, "field 'mSaoyisoBtn'", ImageView.class);
    target.mCheckBtn = Utils.findRequiredViewAsType(source, R.id.check_btn, "field 'mCheckBtn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputEdit = null;
    target.mSaoyisoBtn = null;
    target.mCheckBtn = null;
  }
}
