/*
 * Binds ForwardFragment's six view fields to the views with matching ids in its inflated layout,
 * and sets those fields back to null on unbind. ButterKnife.bind in ForwardFragment.onCreateView
 * uses this binding.
 */
package com.welvozo.app.im.ui.fragment.conversion.forward;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.xsyimlibray.R;

public class ForwardFragment_ViewBinding<T extends ForwardFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws IllegalStateException naming the field if the id is absent from the layout
   * or the view has another type, so a mismatched layout fails at bind time.
   */
  public ForwardFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mForwardBack = Utils.findRequiredViewAsType(source, R.id.forward_back, "field 'mForwardBack'", ImageView.class);
    target.mForwardMore = Utils.findRequiredViewAsType(source, R.id.forward_more, "field 'mForwardMore'", TextView.class);
    target.mForwardSearch = Utils.findRequiredViewAsType(source, R.id.forward_search, "field 'mForwardSearch'", EditText.class);
    target.mForwardCreateNewGroup = Utils.findRequiredViewAsType(source, R.id.forward_create_new_group, "field 'mForwardCreateNewGroup'", TextView.class);
    target.mForwardCreatePicGroup = Utils.findRequiredViewAsType(source, R.id.forward_create_pic_group, "field 'mForwardCreatePicGroup'", TextView.class);
    target.mForwardLatestList = Utils.findRequiredViewAsType(source, R.id.forward_latest_list, "field 'mForwardLatestList'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mForwardBack = null;
    target.mForwardMore = null;
    target.mForwardSearch = null;
    target.mForwardCreateNewGroup = null;
    target.mForwardCreatePicGroup = null;
    target.mForwardLatestList = null;

    this.target = null;
  }
}
