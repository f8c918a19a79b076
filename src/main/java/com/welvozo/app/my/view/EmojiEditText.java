/*
 * Edit field that re-applies emoji spans to its own content after every text change. The span size
 * comes from the Emoji styleable attribute or, failing that, the text size. init sets the existing
 * text again, so text inflated from XML is processed as well.
 */
package com.welvozo.app.my.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.welvozo.app.R;
import com.welvozo.app.utils.EmojiHandler;

public class EmojiEditText extends EditText{

    /**
     * Pixel size passed to EmojiHandler; a change through setEmojiconSize applies only from the
     * next text change on.
     */
    private int mEmojiconSize;

    public EmojiEditText(Context context) {
        super(context);
        mEmojiconSize = (int) getTextSize();
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emoji);
        mEmojiconSize = (int) a.getDimension(
                0, getTextSize());
        a.recycle();
        // Setting the text again fires onTextChanged, so emoji in the initial text get spans at
        // the configured size.
        setText(getText());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Passes getText(), the whole editable buffer, rather than the changed range, so the full
        // content is handed over on each change.
        EmojiHandler.addEmojis(
                getContext(), getText(), mEmojiconSize);
    }

    public void setEmojiconSize(int pixels) {
        mEmojiconSize = pixels;
    }
}
