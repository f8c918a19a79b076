/*
 * Thin wrapper that builds a dimmed, animated Dialog around a view the caller supplies, which
 * closes on a touch outside it, and forwards show and dismiss to that Dialog.
 */
package com.welvozo.app.my.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.welvozo.app.common.R;

/**
 * @condition: 弹窗
 */
public class AllDialog {
    private Dialog mDialog;

    public AllDialog(Context context, View view, String title) {
        mDialog = new Dialog(context, R.style.dialogDim);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.getWindow().setWindowAnimations(R.style.dialogAnim);

    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
