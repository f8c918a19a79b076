/*
 * Connects WalletQrDialog's close icon, QR image, address text and copy button to the dialog's
 * layout. Each view is looked up by id and cast to its declared type, and the lookup fails with a
 * message naming the field if the view is absent or mismatched. unbind nulls the four fields and
 * the target, so a second call throws IllegalStateException.
 */
package com.welvozo.app.my.wallet.walletdetail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welvozo.app.R;

public class WalletQrDialog_ViewBinding<T extends WalletQrDialog> implements Unbinder {
  protected T target;

  /**
   * Every lookup searches source, so the layout must already be in place. WalletQrDialog calls
   * bind only after setContentView.
   */
  public WalletQrDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.walletQrClose = Utils.findRequiredViewAsType(source, R.id.wallet_qr_close, "field 'walletQrClose'", ImageView.class);
    target.walletAddressQrcode = Utils.findRequiredViewAsType(source, R.id.wallet_address_qrcode, "field 'walletAddressQrcode'", ImageView.class);
    target.walletAddress = Utils.findRequiredViewAsType(source, R.id.wallet_address, "field 'walletAddress'", TextView.class);
    target.walletCopyAddress = Utils.findRequiredViewAsType(source, R.id.wallet_copy_address, "field 'walletCopyAddress'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.walletQrClose = null;
    target.walletAddressQrcode = null;
    target.walletAddress = null;
    target.walletCopyAddress = null;

    this.target = null;
  }
}
