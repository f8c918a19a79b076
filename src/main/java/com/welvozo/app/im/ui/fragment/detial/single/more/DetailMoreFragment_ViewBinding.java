/*
 * Binds the four detail-screen views into the DetailMoreFragment fields through ButterKnife, and
 * nulls them again on unbind.
 */
package com.welvozo.app.im.ui.fragment.detial.single.more;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.xsyimlibray.R;

public class DetailMoreFragment_ViewBinding<T extends DetailMoreFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required, so if an id is missing or the view has the wrong type, binding fails
   * at once instead of leaving a null field.
   */
  public DetailMoreFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mDetialMoreTopbar = Utils.findRequiredViewAsType(source, R.id.detial_more_topbar, "field 'mDetialMoreTopbar'", TopBackBar.class);
    target.mDetialMoreRemark = Utils.findRequiredViewAsType(source, R.id.detial_more_remark, "field 'mDetialMoreRemark'", TextView.class);
    target.mDetialMorePremark = Utils.findRequiredViewAsType(source, R.id.detial_more_premark, "field 'mDetialMorePremark'", RelativeLayout.class);
    target.mDetialMoreRemarkName = Utils.findRequiredViewAsType(source, R.id.detial_more_remark_name, "field 'mDetialMoreRemarkName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing without effect, because target is cleared at the
    // end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDetialMoreTopbar = null;
    target.mDetialMoreRemark = null;
    target.mDetialMorePremark = null;
    target.mDetialMoreRemarkName = null;

    this.target = null;
  }
}
