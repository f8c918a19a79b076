/*
 * Connects ConversionFragment to its layout. The constructor looks up nine views by resource id
 * inside the source view, each required and cast to its expected type, and stores them in the
 * fragment's fields. unbind clears those fields and drops the held fragment so the views can be
 * released. A second unbind throws IllegalStateException because the target is already null.
 */
package com.welvozo.app.im.ui.fragment.conversion;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.xsyimlibray.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ConversionFragment_ViewBinding<T extends ConversionFragment> implements Unbinder {
  protected T target;

  public ConversionFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type. The inflated layout must therefore contain all nine ids with matching view
    // classes.
    target.mLvConList = Utils.findRequiredViewAsType(source, R.id.lv_con_list, "field 'mLvConList'", ListView.class);
    target.mFrameEmojiContainer = Utils.findRequiredViewAsType(source, R.id.frame_emoji_container, "field 'mFrameEmojiContainer'", FrameLayout.class);
    target.mConversionTopbar = Utils.findRequiredViewAsType(source, R.id.conversion_topbar, "field 'mConversionTopbar'", TopBackBar.class);
    target.mConPtrRefersh = Utils.findRequiredViewAsType(source, R.id.con_ptr_refersh, "field 'mConPtrRefersh'", PtrClassicFrameLayout.class);
    target.mConListParent = Utils.findRequiredViewAsType(source, R.id.con_list_parent, "field 'mConListParent'", LinearLayout.class);
    target.mChatBlockParent = Utils.findRequiredViewAsType(source, R.id.chat_block_parent, "field 'mChatBlockParent'", LinearLayout.class);
    target.xiaoxi = Utils.findRequiredViewAsType(source, R.id.xiaoxi, "field 'xiaoxi'", LinearLayout.class);
    target.pengyouquan = Utils.findRequiredViewAsType(source, R.id.pengyouquan, "field 'pengyouquan'", LinearLayout.class);
    target.groupMenuLin = Utils.findRequiredViewAsType(source, R.id.group_menu_lin, "field 'groupMenuLin'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvConList = null;
    target.mFrameEmojiContainer = null;
    target.mConversionTopbar = null;
    target.mConPtrRefersh = null;
    target.mConListParent = null;
    target.mChatBlockParent = null;
    target.xiaoxi = null;
    target.pengyouquan = null;
    target.groupMenuLin = null;

    // Clearing target last is what makes a repeated unbind fail the null check above instead of
    // silently doing nothing.
    this.target = null;
  }
}
