/*
 * Wraps an Android Dialog built from the dialog_info layout, with a title, a message, an OK button
 * and a cancel button. The constructor inflates the views, fills in the text and wires the
 * buttons: cancel dismisses the dialog, and OK calls the OnClick given to setOnClick. Callers set
 * the listener and any text or visibility changes, then call show.
 */
package com.welvozo.app.base.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welvozo.app.R;

public class MsgDialog {
    private TextView mInfoTitle;
    private TextView mInfoMessage;
    private TextView mInfoOk;
    private TextView mInfoCancel;
    private Dialog mDialog;
    private OnClick mOnClick;

    public void setOnClick(OnClick onClick) {
        mOnClick = onClick;
    }

    public interface OnClick {
        public void onConfirm();
    }

    public MsgDialog(Context context, String title, String message) {
        View viewDialogInfo = LayoutInflater.from(context).inflate(R.layout.dialog_info, null);
        mInfoTitle = viewDialogInfo.findViewById(R.id.info_title);
        mInfoMessage = viewDialogInfo.findViewById(R.id.info_message);
        mInfoOk = viewDialogInfo.findViewById(R.id.info_ok);
        mInfoCancel = viewDialogInfo.findViewById(R.id.info_cancel);
        mInfoTitle.setText(title);
        mInfoMessage.setText(message);
        mDialog = new Dialog(context, R.style.dialogDim);
        mDialog.setContentView(viewDialogInfo);
        // Tapping outside closes the dialog without calling onConfirm.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.getWindow().setWindowAnimations(R.style.dialogAnim);
        mInfoOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK does not close the dialog, so onConfirm must call dismiss if the dialog
                // should close. setOnClick must also be called before OK can be pressed.
                mOnClick.onConfirm();
            }
        });
        mInfoCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOKText(String string){
        mInfoOk.setText(string);
    }

    public void setCancelText(String string){
        mInfoCancel.setText(string);
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void setCancelBtnGone(){
        mInfoCancel.setVisibility(View.GONE);
    }

    /**
     * If both buttons are hidden, only a tap outside can close the dialog.
     */
    public void setOKBtnGone(){
        mInfoOk.setVisibility(View.GONE);
    }
}
