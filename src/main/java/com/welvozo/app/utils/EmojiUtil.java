/*
 * Checks text one code point at a time against the fixed ranges in isEmoji, which EmojiHandler
 * also uses when it encodes emoji.
 */
package com.welvozo.app.utils;

/**
 * Finds emoji in text (names may not contain them).
 */
public class EmojiUtil {

    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (isEmoji(cp)) {
                return true;
            }
            // Steps by the code point's char count, so a surrogate pair is tested as one character
            // rather than as two halves.
            i += Character.charCount(cp);
        }
        return false;
    }

    static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FFFF)
                || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2B00 && cp <= 0x2BFF)
                || (cp >= 0x2300 && cp <= 0x23FF)
                || cp == 0x200D || cp == 0xFE0F || cp == 0x20E3;
    }
}
