/*
 * A text span that draws a drawable resource as a square with sides of size pixels, loading it on
 * the first getDrawable call and reusing it afterwards.
 */
package com.welvozo.app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

@SuppressWarnings("deprecation") class EmojiSpan extends DynamicDrawableSpan {

    private final Context mContext;
    private final int mResourceId;
    private final int mSize;

    private Drawable mDrawable;

    public EmojiSpan(Context context, int resourceId, int size) {
        mContext = context;
        mResourceId = resourceId;
        mSize = size;
    }

    @Override
    public Drawable getDrawable() {
        if (mDrawable == null) {
            try {
                mDrawable = mContext.getResources().getDrawable(mResourceId);
                // The bounds set once here fix the size the span measures and draws with.
                mDrawable.setBounds(0, 0, mSize, mSize);
            } catch (Exception e) {
            }
        }
        return mDrawable;
    }
}
