/*
 * Inflates its layout into itself, fills the message and both button labels from XML attributes,
 * and shows the button row only when at least one label is non-empty. Taps are passed to the
 * listener set with setOnNodataViewClickListener and are ignored until one is set. setText changes
 * only the message, so the button labels stay as the XML gave them.
 */
package com.welvozo.app.my.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvozo.app.R;

/**
 * "Nothing here" panel: a picture, a text and up to two buttons (left and right). XML:
 * app:ndv_text, app:ndv_leftText, app:ndv_rightText; a button without text stays hidden.
 */
public class NoDataView extends LinearLayout {
    private TextView mText;
    private View mBtns;
    private TextView mLeft;
    private TextView mRight;
    private NodataViewClickListener mListener;

    public interface NodataViewClickListener {
        void leftClick();

        void rightClick();
    }

    public NoDataView(Context context) {
        this(context, null);
    }

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // attachToRoot true puts the layout's views inside this LinearLayout, which is why
        // findViewById on this view works right after.
        LayoutInflater.from(context).inflate(R.layout.views_no_data, this, true);
        mText = findViewById(R.id.nodata_text);
        mBtns = findViewById(R.id.nodata_btns);
        mLeft = findViewById(R.id.nodata_left);
        mRight = findViewById(R.id.nodata_right);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NoDataView);
        String text = a.getString(R.styleable.NoDataView_ndv_text);
        // A missing attribute gives null, which keeps whatever text the layout already has.
        if (text != null) mText.setText(text);
        setBtn(mLeft, a.getString(R.styleable.NoDataView_ndv_leftText));
        setBtn(mRight, a.getString(R.styleable.NoDataView_ndv_rightText));
        a.recycle();
        // The row is decided after both setBtn calls: with only ndv_leftText set, the row shows
        // with one button; with neither set, it is GONE.
        mBtns.setVisibility(mLeft.getVisibility() == VISIBLE || mRight.getVisibility() == VISIBLE ? VISIBLE : GONE);
        mLeft.setOnClickListener(v -> {
            if (mListener != null) mListener.leftClick();
        });
        mRight.setOnClickListener(v -> {
            if (mListener != null) mListener.rightClick();
        });
    }

    private static void setBtn(TextView btn, String text) {
        btn.setText(text);
        // Null and "" both count as empty, so an unset attribute hides the button.
        btn.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setOnNodataViewClickListener(NodataViewClickListener listener) {
        mListener = listener;
    }

    public void setText(String text) {
        mText.setText(text);
    }

    /** Shows or hides the button row (View.VISIBLE / GONE). */
    public void setBtnVisable(int visibility) {
        // Overrides the constructor's row rule: VISIBLE here shows the row even when both buttons
        // inside it are hidden.
        mBtns.setVisibility(visibility);
    }
}
