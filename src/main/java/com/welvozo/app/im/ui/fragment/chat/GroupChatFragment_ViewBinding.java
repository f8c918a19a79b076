/*
 * Connects the fragment's four view fields to the views in its inflated layout, looking each one
 * up by ID and failing at once if a required view is missing or has the wrong type. unbind clears
 * the same four fields.
 */
package com.welvozo.app.im.ui.fragment.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.xsyimlibray.R;

public class GroupChatFragment_ViewBinding<T extends GroupChatFragment> implements Unbinder {
  protected T target;

  public GroupChatFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mChatTopBar = Utils.findRequiredViewAsType(source, R.id.chat_top_bar, "field 'mChatTopBar'", TopBackBar.class);
    target.mChatRcv = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'mChatRcv'", ListView.class);
    target.mChatParent = Utils.findRequiredViewAsType(source, R.id.chat_parent, "field 'mChatParent'", LinearLayout.class);
    target.mNetErr = Utils.findRequiredViewAsType(source, R.id.net_error, "field 'mNetErr'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mChatTopBar = null;
    target.mChatRcv = null;
    target.mChatParent = null;
    target.mNetErr = null;

    this.target = null;
  }
}
