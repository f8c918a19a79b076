package com.welvozo.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welvozo.app.R;

/**
 * Dialog asking for one line of text under a title. "取消" closes it; "确定" calls the positive
 * listener, which reads getMsg and dismisses the dialog itself.
 */
public class SettingDialog extends Dialog {
    private final EditText mInput;
    private final View mOk;

    public SettingDialog(Context context, String title) {
        super(context, R.style.views_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.views_setting_dialog, null);
        ((TextView) view.findViewById(R.id.setting_dialog_title)).setText(title);
        mInput = view.findViewById(R.id.setting_dialog_input);
        mOk = view.findViewById(R.id.setting_dialog_ok);
        view.findViewById(R.id.setting_dialog_cancel).setOnClickListener(v -> dismiss());
        setContentView(view);
    }

    public void setMsg(String msg) {
        mInput.setText(msg);
        mInput.setSelection(mInput.length());
    }

    public String getMsg() {
        return mInput.getText().toString().trim();
    }

    public void setPositiveListnner(View.OnClickListener listener) {
        mOk.setOnClickListener(listener);
    }
}
