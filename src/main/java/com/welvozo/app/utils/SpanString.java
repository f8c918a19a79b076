package com.welvozo.app.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.welvozo.app.Injection;
import com.welvozo.app.lg4e.ui.view.TouchableSpan;

/**
 * Styled texts: a part in another size and colour, hints in a smaller size, money with a small
 * currency sign, and tappable parts (the TextView needs a LinkMovementMethod, which
 * BaseFragment.setTouchableSpan gives).
 */
public class SpanString {

    private static Context context() {
        return Injection.provideContext();
    }

    /** The part [start, end) in text size sizePx (pixels) and the colour resource colorRes. */
    public static SpannableString getSpannableString(String text, int start, int end, int sizePx, int colorRes) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context(), colorRes)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** The hint text resId in the size of the dimension resource sizeRes. */
    public static SpannedString getHintSpannableString(Context context, int resId, int sizeRes) {
        SpannableString span = new SpannableString(context.getString(resId));
        int size = context.getResources().getDimensionPixelSize(sizeRes);
        span.setSpan(new AbsoluteSizeSpan(size), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return new SpannedString(span);
    }

    /**
     * Money in colorRes: the first split characters (the currency sign) in prefixSize, the rest in
     * moneySize (pixels).
     */
    public static SpannableString getIMSpannString(String text, int colorRes, int split, int prefixSize, int moneySize) {
        SpannableString span = new SpannableString(text);
        int cut = Math.min(split, text.length());
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context(), colorRes)), 0, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(prefixSize), 0, cut, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(moneySize), cut, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Two lines of a figure: the first split characters in the given colours and size1, the rest
     * in colorRes and size2 (pixels).
     */
    public static SpannableString getSpannString(String text, ColorStateList colors, int split, int colorRes,
                                                 int size1, int size2) {
        SpannableString span = new SpannableString(text);
        int cut = Math.min(split, text.length());
        span.setSpan(new TextAppearanceSpan(null, 0, size1, colors, null), 0, cut,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(size2), cut, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context(), colorRes)), cut, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** The part [start, end) tappable, in normalColor (pressedColor while pressed). */
    public static SpannableString getTouchableSpanString(String text, int start, int end, int normalColorRes,
                                                         int pressedColorRes, View.OnClickListener listener) {
        SpannableString span = new SpannableString(text);
        Context context = context();
        span.setSpan(new TouchableSpan(ContextCompat.getColor(context, normalColorRes),
                ContextCompat.getColor(context, pressedColorRes), listener), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /** The whole text resId tappable. */
    public static SpannableString getTouchableSpanString(Context context, int resId, int normalColorRes,
                                                         int pressedColorRes, View.OnClickListener listener) {
        String text = context.getString(resId);
        return getTouchableSpanString(text, 0, text.length(), normalColorRes, pressedColorRes, listener);
    }
}
