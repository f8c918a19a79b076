/*
 * Assigns the six views of the transfer screen to TransferSnedFragment's fields and clears them
 * again. ButterKnife.bind in onCreateView creates this object, and the fragment keeps it as its
 * unbinder. Every lookup is required, so a layout lacking one of these ids, or holding a view of
 * another type, fails during binding.
 */
package com.welvozo.app.im.ui.fragment.transfer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.base.view.RoundImageView;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.xsyimlibray.R;

public class TransferSnedFragment_ViewBinding<T extends TransferSnedFragment> implements Unbinder {
  protected T target;

  public TransferSnedFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTransferSnedTopbar = Utils.findRequiredViewAsType(source, R.id.transfer_sned_topbar, "field 'mTransferSnedTopbar'", TopBackBar.class);
    target.mTransferSnedIco = Utils.findRequiredViewAsType(source, R.id.transfer_sned_ico, "field 'mTransferSnedIco'", RoundImageView.class);
    target.mTransferSnedName = Utils.findRequiredViewAsType(source, R.id.transfer_sned_name, "field 'mTransferSnedName'", TextView.class);
    target.mTransferSnedBalance = Utils.findRequiredViewAsType(source, R.id.transfer_sned_balance, "field 'mTransferSnedBalance'", EditText.class);
    target.mTransferSnedBt = Utils.findRequiredViewAsType(source, R.id.transfer_sned_bt, "field 'mTransferSnedBt'", Button.class);
    target.mTransferSnedTips = Utils.findRequiredViewAsType(source, R.id.transfer_sned_tips, "field 'mTransferSnedTips'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call nulls target after clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After unbind the fragment holds no references to these views, and any later use of the
    // fields finds null.
    target.mTransferSnedTopbar = null;
    target.mTransferSnedIco = null;
    target.mTransferSnedName = null;
    target.mTransferSnedBalance = null;
    target.mTransferSnedBt = null;
    target.mTransferSnedTips = null;

    this.target = null;
  }
}
