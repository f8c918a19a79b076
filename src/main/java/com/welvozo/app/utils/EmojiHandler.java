package com.welvozo.app.utils;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji in posts are sent as text codes "[e]hex code point[/e]" (getEmojisText), and the codes in
 * shown or edited text are turned back into the emoji characters (addEmojis, addEmojisText).
 */
public class EmojiHandler {
    private static final Pattern CODE = Pattern.compile("\\[e\\]([0-9a-fA-F]{2,6})\\[/e\\]");

    /** The text with every emoji written as its code. */
    public static String getEmojisText(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (EmojiUtil.isEmoji(cp)) {
                sb.append("[e]").append(Integer.toHexString(cp)).append("[/e]");
            } else {
                sb.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    /** Replaces the codes in the edited text by their emoji. */
    public static void addEmojis(Context context, Editable text, int emojiSize) {
        if (text == null) {
            return;
        }
        replace(text);
    }

    /** Replaces the codes in the text to show by their emoji. */
    public static void addEmojisText(Context context, SpannableStringBuilder text, int emojiSize) {
        if (text == null) {
            return;
        }
        replace(text);
    }

    private static void replace(Editable text) {
        Matcher m = CODE.matcher(text.toString());
        int shift = 0;
        while (m.find()) {
            String emoji;
            try {
                emoji = new String(Character.toChars(Integer.parseInt(m.group(1), 16)));
            } catch (IllegalArgumentException e) {
                continue;
            }
            text.replace(m.start() - shift, m.end() - shift, emoji);
            shift += (m.end() - m.start()) - emoji.length();
        }
    }
}
