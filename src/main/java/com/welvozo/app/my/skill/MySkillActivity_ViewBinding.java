/*
 * Wires MySkillActivity's five view fields to their layout views. The constructor looks up each id
 * in the source view, and findRequiredViewAsType throws if a view is missing or has the wrong
 * type. unbind nulls those fields again and clears the target. MySkillActivity calls unbind once
 * in onDestroy.
 */
package com.welvozo.app.my.skill;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.ui.view.TitleBarView;

public class MySkillActivity_ViewBinding<T extends MySkillActivity> implements Unbinder {
  protected T target;

  public MySkillActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
    target.mSkillsGv = Utils.findRequiredViewAsType(source, R.id.skills_gv, "field 'mSkillsGv'", NoScrollGridView.class);
    target.mInputSkillEtv = Utils.findRequiredViewAsType(source, R.id.input_skill_etv, "field 'mInputSkillEtv'", EditText.class);
    target.mAddSkillBtn = Utils.findRequiredViewAsType(source, R.id.add_skill_btn, "field 'mAddSkillBtn'", Button.class);
    target.mAddLy = Utils.findRequiredViewAsType(source, R.id.add_ly, "field 'mAddLy'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mSkillsGv = null;
    target.mInputSkillEtv = null;
    target.mAddSkillBtn = null;
    target.mAddLy = null;

    this.target = null;
  }
}
