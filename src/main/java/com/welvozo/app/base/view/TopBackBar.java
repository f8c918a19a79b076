/*
 * Inflates a fixed layout into itself and keeps four views: the left back label, the middle title,
 * the right text and the right image. Each setter changes one of them and returns this, so calls
 * chain. The left setters all end in the one-argument setLeftTv, which shows the label and sets
 * its click; the right setters show their own view. A background given in XML is kept; otherwise
 * the title colour is used.
 */
package com.welvozo.app.base.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvozo.app.R;

/**
 * Top bar of the chat and "me" screens: a back button (optionally with text) on the left, a
 * title in the middle, and a text or an image button on the right. The setters chain.
 */
public class TopBackBar extends RelativeLayout {
    private final TextView mLeft;
    private final TextView mMiddle;
    private final TextView mRighter;
    private final ImageView mRighterImg;

    public TopBackBar(Context context) {
        this(context, null);
    }

    public TopBackBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.views_top_back_bar, this, true);
        mLeft = findViewById(R.id.topbar_left);
        mMiddle = findViewById(R.id.topbar_middle);
        mRighter = findViewById(R.id.topbar_right_tv);
        mRighterImg = findViewById(R.id.topbar_right_iv);
        // The default colour is set only when no background came from the attributes, so an XML
        // background wins.
        if (getBackground() == null) {
            setBackgroundResource(R.color.views_title_bg);
        }
    }

    /**
     * Turns a colour resource into a colour value for the current theme.
     */
    private int color(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    /**
     * The pressed state goes first because a StateListDrawable uses the first matching state set
     * and the empty set matches every state; in the other order the pressed icon would never show.
     */
    private StateListDrawable states(int normal, int press) {
        StateListDrawable d = new StateListDrawable();
        d.addState(new int[]{android.R.attr.state_pressed}, ContextCompat.getDrawable(getContext(), press));
        d.addState(new int[]{}, ContextCompat.getDrawable(getContext(), normal));
        return d;
    }

    /** Back button with the default look. */
    public TopBackBar setLeftTv(OnClickListener listener) {
        // Every left setter ends here, so each of them makes the label visible and sets its click.
        mLeft.setVisibility(VISIBLE);
        mLeft.setOnClickListener(listener);
        return this;
    }

    /** Back button followed by a text (used as the title of settings pages). */
    public TopBackBar setLeftTv(int textRes, int colorRes, OnClickListener listener) {
        // The back-arrow string is put before the text, so arrow and text share one label and one
        // colour.
        mLeft.setText(getContext().getString(R.string.views_back_arrow) + getContext().getString(textRes));
        mLeft.setTextColor(color(colorRes));
        return setLeftTv(listener);
    }

    /** Back button followed by a text whose [start, end) part is shown in the given colour. */
    public TopBackBar setLeftTv(String text, int start, int end, int colorRes, OnClickListener listener) {
        String arrow = getContext().getString(R.string.views_back_arrow);
        SpannableString span = new SpannableString(arrow + text);
        // start and end count within text only, so they are shifted by the arrow's length; with an
        // arrow of length 1 and text "Settings", start 0 and end 3 colour characters 1 to 3,
        // "Set".
        span.setSpan(new ForegroundColorSpan(color(colorRes)), arrow.length() + start, arrow.length() + end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mLeft.setText(span);
        return setLeftTv(listener);
    }

    /** Back button showing a text and a pressed/normal icon. */
    public TopBackBar setLeftDrawableListener(int textRes, int colorRes, int normalRes, int pressRes, OnClickListener listener) {
        mLeft.setText(textRes);
        mLeft.setTextColor(color(colorRes));
        Drawable d = states(normalRes, pressRes);
        // A 20 dp square; setCompoundDrawables draws with the drawable's own bounds, so they must
        // be set first.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        d.setBounds(0, 0, size, size);
        mLeft.setCompoundDrawables(d, null, null, null);
        return setLeftTv(listener);
    }

    public TopBackBar setMiddleTv(int textRes, int colorRes) {
        return setMiddleTv(getContext().getString(textRes), colorRes);
    }

    public TopBackBar setMiddleTv(String text, int colorRes) {
        mMiddle.setText(text);
        mMiddle.setTextColor(color(colorRes));
        return this;
    }

    public TopBackBar setRighterTvText(int textRes, OnClickListener listener) {
        mRighter.setText(textRes);
        // The right text and right image are separate views; showing one does not hide the other.
        mRighter.setVisibility(VISIBLE);
        mRighter.setOnClickListener(listener);
        return this;
    }

    public TopBackBar setRighterTvTextOnclick(int textRes, int colorRes, OnClickListener listener) {
        // The colour is set before delegating, which then shows the text and sets its listener.
        mRighter.setTextColor(color(colorRes));
        return setRighterTvText(textRes, listener);
    }

    public TopBackBar setRighterTvTextSize(int sp) {
        // Size is in sp, so it follows the user's font scale.
        mRighter.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return this;
    }

    public TopBackBar setRighterDrawableListener(int normalRes, int pressRes, OnClickListener listener) {
        mRighterImg.setImageDrawable(states(normalRes, pressRes));
        mRighterImg.setVisibility(VISIBLE);
        mRighterImg.setOnClickListener(listener);
        return this;
    }

    /** Background colour from a colour resource. */
    public TopBackBar setBackground(int colorRes) {
        // Takes a colour resource id, not a Drawable, so this overload is chosen by the int
        // argument.
        setBackgroundColor(color(colorRes));
        return this;
    }

    public TextView getRighter() {
        return mRighter;
    }
}
