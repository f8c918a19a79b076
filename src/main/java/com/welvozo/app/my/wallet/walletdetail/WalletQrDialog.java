/*
 * Dialog that shows a wallet address as text and as a QR image made by QrCodeUtils, with a button
 * that copies the address to the system clipboard. It is not cancelable, so it closes only through
 * its close icon.
 */
package com.welvozo.app.my.wallet.walletdetail;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvozo.app.R;
import com.welvozo.app.base.share.qr.QrCodeUtils;

public class WalletQrDialog extends Dialog {
    private Context mContext;
    private String address;
    ImageView walletQrClose;
    ImageView walletAddressQrcode;
    TextView walletAddress;
    Button walletCopyAddress;

    public WalletQrDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * This constructor stores the context and address that onCreate reads, and it applies the
     * CommonDialog style.
     */
    public WalletQrDialog(Context context, String address) {
        super(context, R.style.CommonDialog);
        this.mContext = context;
        this.address = address;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wallet_qrcode);
        ButterKnife.bind(this);
        // Back presses and outside touches don't dismiss the dialog; the close icon's dismiss is
        // the way out.
        setCancelable(false);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Keeps the dialog window fully opaque.
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
        walletQrClose.setOnClickListener(view -> dismiss());
        walletAddress.setText(address);
        Bitmap addressQrcode = QrCodeUtils.creatQRCodeImg(address);
        walletAddressQrcode.setImageBitmap(addressQrcode);
        walletCopyAddress.setOnClickListener(view -> {
            // The clipboard is reached through the stored context. The clip carries the plain
            // address under the label "Label".
            ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", address));
        });
    }
}
