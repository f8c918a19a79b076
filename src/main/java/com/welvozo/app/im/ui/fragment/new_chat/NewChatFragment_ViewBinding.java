/*
 * Finds the five required views of the chat layout by id and assigns them to the fragment's
 * fields, then clears them again on unbind. Butterknife's findRequiredViewAsType throws if a view
 * is missing or has the wrong type, and the quoted field name appears in that error message. The
 * target reference is dropped at the end of unbind, so the binding can be used only once.
 */
package com.welvozo.app.im.ui.fragment.new_chat;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.xsyimlibray.R;

/**
 * Butterknife 视图绑定
 */
public class NewChatFragment_ViewBinding<T extends NewChatFragment> implements Unbinder {
  protected T target;

  public NewChatFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mContactTopBar = Utils.findRequiredViewAsType(source, R.id.contact_top_bar, "field 'mContactTopBar'", TopBackBar.class);
    target.mConntactTab = Utils.findRequiredViewAsType(source, R.id.conntact_tab, "field 'mConntactTab'", TabLayout.class);
    target.mConntactVp = Utils.findRequiredViewAsType(source, R.id.conntact_vp, "field 'mConntactVp'", ViewPager.class);
    target.mConntactParent = Utils.findRequiredViewAsType(source, R.id.conntact_parent, "field 'mConntactParent'", LinearLayout.class);
    target.mConntactVpTopLine = Utils.findRequiredViewAsType(source, R.id.conntact_vp_top_line, "field 'mConntactVpTopLine'", Space.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContactTopBar = null;
    target.mConntactTab = null;
    target.mConntactVp = null;
    target.mConntactParent = null;
    target.mConntactVpTopLine = null;

    this.target = null;
  }
}
