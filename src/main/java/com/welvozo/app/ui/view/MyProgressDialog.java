/*
 * Builds a dialog from a progress layout whose message line is hidden whenever the text is null or
 * empty; tapping outside the dialog does not close it.
 */
package com.welvozo.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welvozo.app.R;

/**
 * Small modal "loading" dialog: a spinning progress bar above a message.
 */
public class MyProgressDialog extends Dialog {
    private TextView mMsg;

    public MyProgressDialog(Context context, String msg) {
        super(context, R.style.views_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.views_progress_dialog, null);
        mMsg = view.findViewById(R.id.views_progress_msg);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        setMsg(msg);
    }

    public void setMsg(String msg) {
        mMsg.setText(msg);
        // A GONE message takes no space, so only the spinner remains and the dialog shrinks to fit
        // it.
        mMsg.setVisibility(msg == null || msg.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
