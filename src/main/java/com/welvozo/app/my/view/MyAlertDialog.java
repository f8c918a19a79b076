/*
 * Dialog built from an inflated layout whose message is fixed at construction. The two text views
 * act as buttons and forward to the Onclick set with setonclick, doing nothing when none is set;
 * their labels can be changed, and the cancel one hidden, after construction.
 */
package com.welvozo.app.my.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welvozo.app.R;

/**
 * Confirmation dialog with a message and "确定"/"取消". The buttons only call the Onclick
 * callbacks; the caller dismisses the dialog.
 */
public class MyAlertDialog extends Dialog {
    private TextView mYes;
    private TextView mNo;
    private Onclick mOnclick;

    public interface Onclick {
        void Yes();

        void No();
    }

    public MyAlertDialog(Context context, String msg) {
        super(context, R.style.views_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.views_alert_dialog, null);
        ((TextView) view.findViewById(R.id.views_alert_msg)).setText(msg);
        mYes = view.findViewById(R.id.views_alert_yes);
        mNo = view.findViewById(R.id.views_alert_no);
        mYes.setOnClickListener(v -> {
            if (mOnclick != null) mOnclick.Yes();
        });
        mNo.setOnClickListener(v -> {
            if (mOnclick != null) mOnclick.No();
        });
        setContentView(view);
        // Outside touches do not close it. The back key still can, as the Dialog stays cancelable,
        // and that path calls neither callback.
        setCanceledOnTouchOutside(false);
    }

    public void setonclick(Onclick onclick) {
        mOnclick = onclick;
    }

    public void setYesText(String text) {
        mYes.setText(text);
    }

    public void setNoText(String text) {
        mNo.setText(text);
    }

    /** Leaves only the confirm button. */
    public void setNoBtnGone() {
        mNo.setVisibility(View.GONE);
    }
}
