/*
 * Binds the four views of an add-friend row to a ViewHolder's fields by id, and sets them back to
 * null on unbind.
 */
package com.welvozo.app.im.ui.fragment.addfriends.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.xsyimlibray.R;

public class AddFriendsAdapter$ViewHolder_ViewBinding<T extends AddFriendsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public AddFriendsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the row layout lacks this id or the view has another type; the quoted field name
    // is used in that error.
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'mSubTitle'", TextView.class);
    target.mOperateBtn = Utils.findRequiredViewAsType(source, R.id.operate_btn, "field 'mOperateBtn'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLogo = null;
    target.mTitle = null;
    target.mSubTitle = null;
    target.mOperateBtn = null;

    this.target = null;
  }
}
