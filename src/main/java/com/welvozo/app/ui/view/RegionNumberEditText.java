/*
 * Keeps a numeric field between a lower and an upper bound with two separate checks. An
 * InputFilter refuses any edit whose resulting text would parse above max or fail to parse. The
 * lower bound is enforced only when focus leaves, by replacing the text with min. Both bounds are
 * read from styled attributes once, in the constructor; setInputType and setFilters replace any
 * input type or filters given in XML.
 */
package com.welvozo.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;

import com.welvozo.app.R;

/**
 * Number field (e.g. a quantity) kept within [min, max]: input that would pass max is refused,
 * and an empty or too small value becomes min when the field loses focus.
 * XML: app:rne_min (default 1), app:rne_max.
 */
public class RegionNumberEditText extends AppCompatEditText {
    private int mMin = 1;
    private int mMax = Integer.MAX_VALUE;

    public RegionNumberEditText(Context context) {
        this(context, null);
    }

    public RegionNumberEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.v7.appcompat.R.attr.editTextStyle);
    }

    public RegionNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RegionNumberEditText);
        mMin = a.getInt(R.styleable.RegionNumberEditText_rne_min, 1);
        mMax = a.getInt(R.styleable.RegionNumberEditText_rne_max, Integer.MAX_VALUE);
        a.recycle();
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new RegionFilter()});
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused) {
            // Text that is empty or not a number (e.g. too long for a long) becomes
            // Long.MIN_VALUE, so it is always below min and gets reset.
            long value;
            try {
                value = Long.parseLong(getText().toString());
            } catch (NumberFormatException e) {
                value = Long.MIN_VALUE;
            }
            // Values at or above min are left unchanged; the filter has already held them at or
            // below max.
            if (value < mMin) setText(String.valueOf(mMin));
        }
    }

    private class RegionFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Builds the text as it would look after the edit: the kept prefix, the inserted part,
            // then the kept suffix. For example, dest "12" with "5" typed at the end gives "125".
            String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length());
            // Clearing the whole field is allowed here; the focus check later turns the empty
            // field back into min.
            if (result.isEmpty()) return null;
            try {
                // Returning null accepts the edit, and returning "" drops the inserted text. For
                // example, with max 99, "12" plus "5" gives 125, which is above 99, so the key
                // press is refused.
                return Long.parseLong(result) <= mMax ? null : "";
            } catch (NumberFormatException e) {
                // A result that does not parse as a long, e.g. one beyond its range, is refused
                // the same way.
                return "";
            }
        }
    }
}
