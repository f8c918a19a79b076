/*
 * A bottom-anchored dialog with one input and a send button. show(mode, nickname, id) records the
 * mode and target id, clears the input, sets the hint and shows the dialog. Send trims the text,
 * rejects empty text with a toast, and then calls sendReply with the stored id in mode 1, or
 * sendCom in any other mode.
 */
package com.welvozo.app.article;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.welvozo.app.common.R;
import com.welvozo.app.mall.util.ToastUtil;

/**
 * The input box at the bottom for a comment (mode 0) or a reply to someone (mode 1, with that
 * comment's id). Send hands the text to SendCom; empty text is not sent.
 */
public class FindCommandDialog extends Dialog {

    public interface SendCom {
        void sendCom(String content);

        void sendReply(String id, String content);
    }

    private EditText mInput;
    private SendCom mSendCom;
    private int mMode;
    private String mId;

    public FindCommandDialog(Context context) {
        super(context);
        // The feature request comes before setContentView, because Android accepts window features
        // only before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_find_command);
        Window window = getWindow();
        if (window != null) {
            // The window fills the screen width at content height and sits at the bottom.
            // SOFT_INPUT_STATE_VISIBLE asks for the keyboard to open with it.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        mInput = findViewById(R.id.command_input);
        TextView send = findViewById(R.id.command_send);
        send.setOnClickListener(v -> {
            // The text is trimmed, so input made only of spaces counts as empty and shows the
            // toast.
            String content = mInput.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showToast(R.string.command_empty);
                return;
            }
            // With no SendCom set, a valid text is dropped with no message.
            if (mSendCom == null) {
                return;
            }
            // Only mode 1 sends a reply. Every other mode value, not just 0, sends a comment.
            if (mMode == 1) {
                mSendCom.sendReply(mId, content);
            } else {
                mSendCom.sendCom(content);
            }
        });
    }

    public void SetSendCom(SendCom sendCom) {
        mSendCom = sendCom;
    }

    /**
     * @param mode     0 comment, 1 reply to nickname's comment id
     */
    public void show(int mode, String nickname, String id) {
        // The mode and id are stored before show(), so the send handler uses this call's values.
        mMode = mode;
        mId = id;
        // The input is cleared on each show, so text from the previous opening is not carried
        // over.
        mInput.setText("");
        mInput.setHint(mode == 1 ? getContext().getString(R.string.command_reply_hint, nickname)
                : getContext().getString(R.string.command_hint));
        show();
    }
}
