package com.welvozo.app.im.ui.fragment.emoji.onclick;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.EditText;

import com.welvozo.app.im.ui.fragment.emoji.adapter.EmojiContentAdapter;
import com.welvozo.app.im.utils.EmotionUtils;
import com.welvozo.app.im.utils.SpanString;

/**
 * Clicks in the emoji grids. A classic emoji (map type 1) is typed into the bound input box as its
 * name, drawn as the picture; the last cell of such a page deletes backwards. A sticker of the
 * other sets is sent at once through the emoji listener, its name being the message.
 */
public class EmojiOnItemClick {
    private static EmojiOnItemClick sInstance;
    private Context mContext;
    private EditText mEditText;
    private EmojiListen mEmojiListen;

    public interface EmojiListen {
        void onEmoji(String emoji);
    }

    private EmojiOnItemClick(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized EmojiOnItemClick getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new EmojiOnItemClick(context);
        }
        return sInstance;
    }

    public void attachToEditText(EditText editText) {
        mEditText = editText;
    }

    public void setEmojiListen(EmojiListen emojiListen) {
        mEmojiListen = emojiListen;
    }

    public AdapterView.OnItemClickListener getOnItemClickListener(final int emotionMapType) {
        return (parent, view, position, id) -> {
            Object adapter = parent.getAdapter();
            if (emotionMapType == EmotionUtils.EMOTION_CLASSIC_TYPE) {
                if (mEditText == null) {
                    return;
                }
                if (adapter instanceof EmojiContentAdapter && position == ((EmojiContentAdapter) adapter).getCount() - 1) {
                    mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    return;
                }
                String emotionName = (String) parent.getAdapter().getItem(position);
                int curPosition = mEditText.getSelectionStart();
                StringBuilder sb = new StringBuilder(mEditText.getText().toString());
                sb.insert(curPosition, emotionName);
                mEditText.setText(SpanString.getEmotionContent(emotionMapType, mContext, mEditText.getTextSize(), sb.toString()));
                mEditText.setSelection(curPosition + emotionName.length());
            } else {
                String emotionName = (String) parent.getAdapter().getItem(position);
                if (mEmojiListen != null) {
                    mEmojiListen.onEmoji(emotionName);
                }
            }
        };
    }
}
