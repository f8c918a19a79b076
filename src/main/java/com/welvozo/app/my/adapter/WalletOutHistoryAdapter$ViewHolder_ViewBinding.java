/*
 * Connects the seven TextViews of a WalletOutHistoryAdapter row holder to the views with matching
 * ids, such as wallet_name for walletName, and clears them on unbind. ButterKnife.bind on that
 * holder finds this class by name and calls the constructor with the holder and the row view.
 */
package com.welvozo.app.my.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;

public class WalletOutHistoryAdapter$ViewHolder_ViewBinding<T extends WalletOutHistoryAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public WalletOutHistoryAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from the layout or has another view type,
    // so the layout and these ids must change together.
    target.walletName = Utils.findRequiredViewAsType(source, R.id.wallet_name, "field 'walletName'", TextView.class);
    target.walletTime = Utils.findRequiredViewAsType(source, R.id.wallet_time, "field 'walletTime'", TextView.class);
    target.walletNum = Utils.findRequiredViewAsType(source, R.id.wallet_num, "field 'walletNum'", TextView.class);
    target.walletStatus = Utils.findRequiredViewAsType(source, R.id.wallet_status, "field 'walletStatus'", TextView.class);
    target.walletFrom = Utils.findRequiredViewAsType(source, R.id.wallet_from, "field 'walletFrom'", TextView.class);
    target.walletTo = Utils.findRequiredViewAsType(source, R.id.wallet_to, "field 'walletTo'", TextView.class);
    target.copyHash = Utils.findRequiredViewAsType(source, R.id.copy_hash, "field 'copyHash'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind runs only once; after target is nulled, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.walletName = null;
    target.walletTime = null;
    target.walletNum = null;
    target.walletStatus = null;
    target.walletFrom = null;
    target.walletTo = null;
    target.copyHash = null;

    this.target = null;
  }
}
