/*
 * Wraps a cancelable Dialog whose content is inflated from the big_image_dialog layout once, in
 * the constructor. show and dismiss only forward to that same dialog, so one instance can be shown
 * and hidden repeatedly.
 */
package com.welvozo.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.welvozo.app.shop.R;

/**
 * 大图显示Dialog
 */

public class BigImageDialog {

    private View mView;
    private Dialog mContentDialog;
    private Context mContext;

    /**
     * 构造函数
     *
     * @param context 环境
     */
    public BigImageDialog(Context context) {
        mContext = context;
        mContentDialog = new Dialog(context);
        // Inflated without a parent, so the layout root's own size parameters are not applied; the
        // next line supplies full width and content height instead.
        mView = LayoutInflater.from(context).inflate(R.layout.big_image_dialog, null);
        mContentDialog.setContentView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = mContentDialog.getWindow();
        // Being cancelable lets the back key close the dialog.
        mContentDialog.setCancelable(true);
        // Fully transparent, so only the inflated content shows, without the dialog's default
        // frame.
        dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 显示对话框
     */
    public void show() {
        mContentDialog.show();
    }

    /**
     * 关闭对话框
     */
    public void dismiss() {
        mContentDialog.dismiss();
    }

}
