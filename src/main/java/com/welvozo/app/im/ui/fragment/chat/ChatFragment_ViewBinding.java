/*
 * Binds the chat screen's views into fields of a ChatFragment and releases them again, through
 * Butter Knife's Unbinder contract. The constructor looks up each view in the given root by id and
 * casts it to the field's type. unbind() clears the same fields and the held target, so it can
 * succeed only once.
 */
package com.welvozo.app.im.ui.fragment.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.xsyimlibray.R;

public class ChatFragment_ViewBinding<T extends ChatFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required: if an id is missing from the source view tree, or the view has
   * another type, Utils reports an error naming the field instead of leaving it null.
   */
  public ChatFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mChatTopBar = Utils.findRequiredViewAsType(source, R.id.chat_top_bar, "field 'mChatTopBar'", TopBackBar.class);
    target.mChatRcv = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'mChatRcv'", ListView.class);
    target.mChatParent = Utils.findRequiredViewAsType(source, R.id.chat_parent, "field 'mChatParent'", LinearLayout.class);
    target.mChatEmptyImg = Utils.findRequiredViewAsType(source, R.id.chat_empty_img, "field 'mChatEmptyImg'", ImageView.class);
    target.mChatEmptyMessage = Utils.findRequiredViewAsType(source, R.id.chat_empty_message, "field 'mChatEmptyMessage'", TextView.class);
    target.mChatEmpty = Utils.findRequiredViewAsType(source, R.id.chat_empty, "field 'mChatEmpty'", RelativeLayout.class);
    target.lianxiren = Utils.findRequiredViewAsType(source, R.id.lianxiren, "field 'lianxiren'", LinearLayout.class);
    target.addLianxiren = Utils.findRequiredViewAsType(source, R.id.add_lianxiren, "field 'addLianxiren'", LinearLayout.class);
    target.mNetErr = Utils.findRequiredViewAsType(source, R.id.net_error, "field 'mNetErr'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mChatTopBar = null;
    target.mChatRcv = null;
    target.mChatParent = null;
    target.mChatEmptyImg = null;
    target.mChatEmptyMessage = null;
    target.mChatEmpty = null;
    target.lianxiren = null;
    target.addLianxiren = null;
    target.mNetErr = null;

    // Dropping the target reference lets the fragment be collected even if this binding object is
    // still held.
    this.target = null;
  }
}
