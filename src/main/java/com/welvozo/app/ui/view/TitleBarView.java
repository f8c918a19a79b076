/*
 * Composes a title bar from an inflated layout and configures it from styled attributes. These set
 * the title, an optional right text and image (each shown only when given), and whether the back
 * button is visible. Both right-side views share one click handler that calls rightClick. The back
 * button calls leftClick when a listener is set, and otherwise finishes the context if it is an
 * Activity. The listener is read at click time, so it can be set after inflation.
 */
package com.welvozo.app.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvozo.app.R;

/**
 * Title bar: a back button on the left, the title in the middle, and on the right a text and/or
 * an image. Without a listener the back button finishes the activity it sits in. XML: app:tbv_title, app:tbv_rightText, app:tbv_rightImg, app:tbv_showLeft.
 */
public class TitleBarView extends RelativeLayout {
    private TextView mLeft;
    private TextView mTitle;
    private TextView mRightText;
    private ImageView mRightImg;
    private TitleBarClickListener mListener;

    public interface TitleBarClickListener {
        void leftClick();

        void rightClick();
    }

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.views_title_bar, this, true);
        mLeft = findViewById(R.id.titlebar_left);
        mTitle = findViewById(R.id.titlebar_title);
        mRightText = findViewById(R.id.titlebar_right_text);
        mRightImg = findViewById(R.id.titlebar_right_img);
        // A background given in XML is kept; the default colour is applied only when none was set.
        if (getBackground() == null) {
            setBackgroundResource(R.color.views_title_bg);
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        mTitle.setText(a.getString(R.styleable.TitleBarView_tbv_title));
        String right = a.getString(R.styleable.TitleBarView_tbv_rightText);
        if (right != null) {
            setRightText(right);
        }
        Drawable img = a.getDrawable(R.styleable.TitleBarView_tbv_rightImg);
        if (img != null) {
            mRightImg.setImageDrawable(img);
            mRightImg.setVisibility(VISIBLE);
        }
        // Hiding the back button uses INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        setLeftBtnVisable(a.getBoolean(R.styleable.TitleBarView_tbv_showLeft, true));
        a.recycle();
        OnClickListener right2 = v -> {
            if (mListener != null) mListener.rightClick();
        };
        mRightText.setOnClickListener(right2);
        mRightImg.setOnClickListener(right2);
        // finish() is the fallback only when the context is itself an Activity; with a wrapping
        // context such as a ContextThemeWrapper, the tap does nothing.
        mLeft.setOnClickListener(v -> {
            if (mListener != null) mListener.leftClick();
            else if (getContext() instanceof Activity) ((Activity) getContext()).finish();
        });
    }

    public void setOnTitleBarClickListener(TitleBarClickListener listener) {
        mListener = listener;
    }

    /** Sets the title. */
    public void setText(String text) {
        mTitle.setText(text);
    }

    /**
     * This also makes the text visible, so setting text after setRightTextVisable(false) shows it
     * again.
     */
    public void setRightText(String text) {
        mRightText.setText(text);
        mRightText.setVisibility(VISIBLE);
    }

    public void setRightTextColor(int color) {
        mRightText.setTextColor(color);
    }

    public void setRightTextVisable(boolean visible) {
        mRightText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightImgVisable(boolean visible) {
        mRightImg.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftBtnVisable(boolean visible) {
        mLeft.setVisibility(visible ? VISIBLE : INVISIBLE);
    }
}
