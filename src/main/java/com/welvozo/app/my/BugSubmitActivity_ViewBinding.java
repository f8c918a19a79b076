/*
 * Connects the feedback screen to its layout. The constructor finds five required views by id,
 * casts each to its field's type and assigns it into the target's package-visible fields. unbind()
 * clears the same five fields and releases the target, so the views can be released with the
 * activity.
 */
package com.welvozo.app.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.ui.view.TitleBarView;

public class BugSubmitActivity_ViewBinding<T extends BugSubmitActivity> implements Unbinder {
  protected T target;

  public BugSubmitActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
    target.mNoteEv = Utils.findRequiredViewAsType(source, R.id.note_ev, "field 'mNoteEv'", EditText.class);
    target.mNoteNumTv = Utils.findRequiredViewAsType(source, R.id.note_num_tv, "field 'mNoteNumTv'", TextView.class);
    target.mImgGv = Utils.findRequiredViewAsType(source, R.id.img_gv, "field 'mImgGv'", NoScrollGridView.class);
    target.mImgNumTv = Utils.findRequiredViewAsType(source, R.id.img_num_tv, "field 'mImgNumTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Only the first call clears anything. A repeated call finds the target null and throws
    // IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mNoteEv = null;
    target.mNoteNumTv = null;
    target.mImgGv = null;
    target.mImgNumTv = null;

    this.target = null;
  }
}
