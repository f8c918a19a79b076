/*
 * Collects a fixed-length payment password in a full-width dialog anchored to the bottom, then
 * hands the text to a callback. show(watcher) stores the callback, clears the field and shows the
 * dialog. Typing the sixth character or tapping the ok button runs complete(), which dismisses
 * first and then reports. The close button only dismisses, so the callback is not called.
 */
package com.welvozo.app.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.welvozo.app.R;

/**
 * Bottom dialog asking for the 6-digit payment password. The password goes to the PwdWatcher as
 * soon as 6 digits are typed, or when "确定" is tapped.
 */
public class PwdInputDialog extends Dialog {
    private static final int PWD_LENGTH = 6;
    private final EditText mInput;
    private PwdWatcher mWatcher;

    public interface PwdWatcher {
        void onPwdComplete(String pwd);
    }

    public static PwdInputDialog newInstance(Context context) {
        return new PwdInputDialog(context);
    }

    private PwdInputDialog(Context context) {
        super(context, R.style.views_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.views_pwd_input_dialog, null);
        mInput = view.findViewById(R.id.pwd_input);
        view.findViewById(R.id.pwd_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.pwd_ok).setOnClickListener(v -> complete());
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an exact length of PWD_LENGTH triggers completion. The setText("") in
                // show() also passes through here, but at length 0 it does not fire.
                if (s.length() == PWD_LENGTH) complete();
            }
        });
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void complete() {
        // Once the dialog has been dismissed this returns early, so repeated triggers report the
        // password at most once per show.
        if (!isShowing()) return;
        dismiss();
        // The text is read after dismiss; the field still holds it because nothing clears it until
        // the next show(). Tapping ok with fewer than six digits reports the short text as it is.
        if (mWatcher != null) mWatcher.onPwdComplete(mInput.getText().toString());
    }

    public void show(PwdWatcher watcher) {
        mWatcher = watcher;
        mInput.setText("");
        show();
    }
}
