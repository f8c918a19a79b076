/*
 * Drives a button's enabled state from an edit box's text: the constructor sets it once from the
 * current text, and afterTextChanged repeats the same test on every edit, so the watcher must be
 * added to the same box it was built with.
 */
package com.welvozo.app.my.skill.common;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

/**
 * Keeps the "add skill" button enabled only while the skill name box holds more than spaces.
 */
public class SkillTextWatcher implements TextWatcher {
    private final Context mContext;
    private final EditText mEditText;
    private final Button mButton;

    public SkillTextWatcher(Context context, EditText editText, Button button) {
        mContext = context;
        mEditText = editText;
        mButton = button;
        // Set here because afterTextChanged runs only on later edits; a box prefilled with "ab"
        // would otherwise leave the button as the layout had it.
        mButton.setEnabled(!TextUtils.isEmpty(mEditText.getText().toString().trim()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // trim() makes "   " count as empty, so spaces alone keep the button off, while " a "
        // enables it.
        mButton.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }
}
