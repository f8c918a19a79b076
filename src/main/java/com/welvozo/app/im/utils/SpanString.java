package com.welvozo.app.im.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.welvozo.app.Injection;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Styled texts of the chat: message text with its emoji names ("[name]") drawn as the emoji
 * pictures, and a part of a text in another size and colour.
 */
public class SpanString {
    private static final Pattern EMOJI_NAME = Pattern.compile("\\[[^\\[\\]]+\\]");

    /** The text with each known emoji name of the given EmotionUtils type shown as its picture. */
    public static SpannableString getEmotionContent(int emotionType, Context context, float textSize, String source) {
        SpannableString span = new SpannableString(source == null ? "" : source);
        if (source == null) {
            return span;
        }
        int size = (int) (textSize * 1.3f);
        Matcher m = EMOJI_NAME.matcher(source);
        while (m.find()) {
            int resId = EmotionUtils.getImgByName(emotionType, m.group());
            if (resId == -1) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, size, size);
            span.setSpan(new ImageSpan(drawable), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** The part [start, end) in text size sizePx (pixels) and the colour resource colorRes. */
    public static SpannableString getSpannableString(String text, int start, int end, int sizePx, int colorRes) {
        SpannableString span = new SpannableString(text);
        Context context = Injection.provideContext();
        span.setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
