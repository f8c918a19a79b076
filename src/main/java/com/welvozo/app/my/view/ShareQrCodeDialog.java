package com.welvozo.app.my.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvozo.app.base.share.qr.QrCodeUtils;
import com.welvozo.app.common.R;

import butterknife.ButterKnife;

/**
 * The share sheet's "QR code" target: shows the shared link as a QR code to be scanned from
 * this screen; the close mark dismisses it.
 */
public class ShareQrCodeDialog {
    ImageView qrcode;
    LinearLayout qrcodeDialog;
    ImageView dialogClose;

    private final Dialog mDialog;

    public ShareQrCodeDialog(Activity activity) {
        mDialog = new Dialog(activity, R.style.CommonDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share_qrcode, null);
        ButterKnife.bind(this, view);
        mDialog.setContentView(view);
        dialogClose.setOnClickListener(v -> mDialog.dismiss());
    }

    /** Shows url as a QR code; type 1 is a shared link (the only kind the share sheet sends). */
    public void show(int type, String url) {
        Bitmap bitmap = QrCodeUtils.creatQRCodeImg(url);
        qrcode.setImageBitmap(bitmap);
        qrcodeDialog.setVisibility(View.VISIBLE);
        mDialog.show();
    }
}
