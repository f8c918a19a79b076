/*
 * Looks up nine views of the group browse layout by resource id, each checked against the type its
 * field expects, and stores them in the target fragment's fields. unbind sets those fields to null
 * again. The constructor runs once with the inflated root view. A binder can be unbound only once.
 */
package com.welvozo.app.im.ui.fragment.group.circle.browse;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.ui.view.NoScrollListView;
import com.welvozo.app.xsyimlibray.R;

public class GroupBrowserFragment_ViewBinding<T extends GroupBrowserFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails with an exception if the id is missing from source or the view has another
   * type. The quoted field name is used only to describe that failure.
   */
  public GroupBrowserFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TopBackBar.class);
    target.mTopBgView = Utils.findRequiredViewAsType(source, R.id.topbg, "field 'mTopBgView'", ImageView.class);
    target.mGroupImg = Utils.findRequiredViewAsType(source, R.id.group_img, "field 'mGroupImg'", ImageView.class);
    target.mAuthState = Utils.findRequiredViewAsType(source, R.id.auth_state, "field 'mAuthState'", TextView.class);
    target.mQrLayout = Utils.findRequiredViewAsType(source, R.id.qr_layout, "field 'mQrLayout'", RelativeLayout.class);
    target.mGroupInfoTitle = Utils.findRequiredViewAsType(source, R.id.group_info_title, "field 'mGroupInfoTitle'", LinearLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", NoScrollListView.class);
    target.mJoinBtn = Utils.findRequiredViewAsType(source, R.id.join_btn, "field 'mJoinBtn'", Button.class);
    target.mOwnerAvater = Utils.findRequiredViewAsType(source, R.id.owner_avater, "field 'mOwnerAvater'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so every binder must be unbound at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mTopBgView = null;
    target.mGroupImg = null;
    target.mAuthState = null;
    target.mQrLayout = null;
    target.mGroupInfoTitle = null;
    target.mListView = null;
    target.mJoinBtn = null;
    target.mOwnerAvater = null;

    // Dropping the target reference marks this binder as spent and stops it holding the fragment.
    this.target = null;
  }
}
