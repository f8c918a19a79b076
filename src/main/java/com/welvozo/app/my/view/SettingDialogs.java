package com.welvozo.app.my.view;

import android.content.Context;
import android.view.View;

import com.welvozo.app.R;

/**
 * The one-line input dialog as the merchant screens call it: both buttons take the caller's
 * listener, and the text is read and prefilled under the names getMessge and setMessge.
 */
public class SettingDialogs extends com.welvozo.app.view.SettingDialog {
    public SettingDialogs(Context context, String title) {
        super(context, title);
    }

    public void setOnPositiveClick(View.OnClickListener listener) {
        setPositiveListnner(listener);
    }

    public void setOnNegativeClick(View.OnClickListener listener) {
        findViewById(R.id.setting_dialog_cancel).setOnClickListener(listener);
    }

    public String getMessge() {
        return getMsg();
    }

    public void setMessge(String msg) {
        setMsg(msg);
    }
}
