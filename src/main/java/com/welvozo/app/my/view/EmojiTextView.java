/*
 * Text view that passes every text reaching setText(CharSequence, BufferType) through EmojiHandler
 * before display, which includes the plain setText(CharSequence) route. The span size comes from
 * the Emoji styleable attribute or the text size, and init sets the current text again once that
 * size is known.
 */
package com.welvozo.app.my.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.utils.EmojiHandler;

public class EmojiTextView extends TextView{

    private int mEmojiconSize;

    public EmojiTextView(Context context) {
        super(context);
        init(null);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if(attrs == null) {
            // Without attributes, the size falls back to the current text size in pixels,
            // truncated to an int.
            mEmojiconSize = (int) getTextSize();
        } else {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emoji);
            mEmojiconSize = (int) a.getDimension(
                    0, getTextSize());
            a.recycle();
        }
        // During the super constructor the setText override already runs, while mEmojiconSize is
        // still 0, so the text is set again here with the real size.
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Copying into a SpannableStringBuilder lets EmojiHandler add spans without changing the
        // caller's CharSequence.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        EmojiHandler.addEmojisText(getContext(), builder, mEmojiconSize);
        super.setText(builder, type);
    }

    /**
     * Takes effect on the next setText call, not on text already shown.
     */
    public void setEmojiconSize(int pixels) {
        mEmojiconSize = pixels;
    }
}
