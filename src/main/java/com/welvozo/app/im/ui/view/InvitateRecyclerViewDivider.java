/*
 * An item decoration that reserves a strip under each row at or after adapter position start and
 * paints it light grey. getItemOffsets makes the space, and onDraw fills it.
 */
package com.welvozo.app.im.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider of the invitation list: a light line under every row from position start on.
 */
public class InvitateRecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mStart;
    private final int mSize;

    public InvitateRecyclerViewDivider(Context context, int start) {
        mStart = start;
        // Line thickness is the integer part of the density, but at least 1px: 0.75 gives 1, and
        // 2.75 gives 2.
        mSize = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.rgb(0xe8, 0xe8, 0xe8));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Rows before mStart get no space. A row with no adapter position (-1) also gets none when
        // mStart is 0 or more.
        outRect.set(0, 0, 0, parent.getChildAdapterPosition(view) >= mStart ? mSize : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The rectangle fills the space reserved below the child, between the list's left and
            // right padding.
            if (parent.getChildAdapterPosition(child) >= mStart) {
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + mSize, mPaint);
            }
        }
    }
}
