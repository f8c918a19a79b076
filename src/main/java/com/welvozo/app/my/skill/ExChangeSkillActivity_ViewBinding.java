/*
 * Binds the activity's thirteen view fields by looking up each id in the source view with a type
 * check, and clears the same fields on unbind. The target is held only between construction and
 * unbind.
 */
package com.welvozo.app.my.skill;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.ui.view.TitleBarView;

public class ExChangeSkillActivity_ViewBinding<T extends ExChangeSkillActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup finds the id in source and casts it to the given class. The quoted field name is
   * used in the error thrown when the view is missing or of the wrong type, so binding fails at
   * once instead of leaving a null field.
   */
  public ExChangeSkillActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
    target.mSkillsCanGv = Utils.findRequiredViewAsType(source, R.id.skills_can_gv, "field 'mSkillsCanGv'", NoScrollGridView.class);
    target.mInputCanSkillEtv = Utils.findRequiredViewAsType(source, R.id.input_can_skill_etv, "field 'mInputCanSkillEtv'", EditText.class);
    target.mAddCanSkillBtn = Utils.findRequiredViewAsType(source, R.id.add_can_skill_btn, "field 'mAddCanSkillBtn'", Button.class);
    target.mAddCanLy = Utils.findRequiredViewAsType(source, R.id.add_can_ly, "field 'mAddCanLy'", LinearLayout.class);
    target.mSkillsWantGv = Utils.findRequiredViewAsType(source, R.id.skills_want_gv, "field 'mSkillsWantGv'", NoScrollGridView.class);
    target.mInputWantSkillEtv = Utils.findRequiredViewAsType(source, R.id.input_want_skill_etv, "field 'mInputWantSkillEtv'", EditText.class);
    target.mAddWantSkillBtn = Utils.findRequiredViewAsType(source, R.id.add_want_skill_btn, "field 'mAddWantSkillBtn'", Button.class);
    target.mAddWantLy = Utils.findRequiredViewAsType(source, R.id.add_want_ly, "field 'mAddWantLy'", LinearLayout.class);
    target.mNoteEv = Utils.findRequiredViewAsType(source, R.id.note_ev, "field 'mNoteEv'", EditText.class);
    target.mNoteNumTv = Utils.findRequiredViewAsType(source, R.id.note_num_tv, "field 'mNoteNumTv'", TextView.class);
    target.mSkillsImgGv = Utils.findRequiredViewAsType(source, R.id.skills_img_gv, "field 'mSkillsImgGv'", NoScrollGridView.class);
    target.mPublishBtn = Utils.findRequiredViewAsType(source, R.id.publish_btn, "field 'mPublishBtn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mSkillsCanGv = null;
    target.mInputCanSkillEtv = null;
    target.mAddCanSkillBtn = null;
    target.mAddCanLy = null;
    target.mSkillsWantGv = null;
    target.mInputWantSkillEtv = null;
    target.mAddWantSkillBtn = null;
    target.mAddWantLy = null;
    target.mNoteEv = null;
    target.mNoteNumTv = null;
    target.mSkillsImgGv = null;
    target.mPublishBtn = null;

    this.target = null;
  }
}
