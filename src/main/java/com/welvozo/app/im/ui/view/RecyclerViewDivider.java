/*
 * Item decoration that reserves a 1px strip below each row (vertical) or to its right (horizontal)
 * and paints it in the given colour. need() decides per row, so offsets and drawing agree.
 */
package com.welvozo.app.im.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welvozo.app.base.base.RVNeedDec;

/**
 * A 1px line of the given colour between the rows of a RecyclerView, optionally inset on the left
 * and right by two dimension resources. Adapters that implement RVNeedDec choose the rows that get
 * one.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Divider thickness in pixels, fixed at 1 whatever the density.
     */
    private final int mSize = 1;
    private int mLeft;
    private int mRight;

    public RecyclerViewDivider(int orientation, int color, Context context) {
        mOrientation = orientation;
        // Colours given without alpha (0xe8e8e8) are drawn opaque.
        mPaint.setColor((color & 0xff000000) == 0 ? color | 0xff000000 : color);
    }

    public RecyclerViewDivider(int orientation, int color, Context context, int leftDimen, int rightDimen) {
        this(orientation, color, context);
        // Dimension resource ids turned into pixel insets, used only in vertical orientation.
        mLeft = context.getResources().getDimensionPixelSize(leftDimen);
        mRight = context.getResources().getDimensionPixelSize(rightDimen);
    }

    private boolean need(RecyclerView parent, View child) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(child);
        // Rows with no adapter position are skipped. Adapters that do not implement RVNeedDec get
        // a divider on every row.
        return position != RecyclerView.NO_POSITION
                && (!(adapter instanceof RVNeedDec) || ((RVNeedDec) adapter).needDecoration(position));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!need(parent, view)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, mSize);
        } else {
            // Any orientation other than VERTICAL is treated as horizontal.
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            if (!need(parent, child)) {
                continue;
            }
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom();
                // Vertical lines span the list width inside its padding, shortened by mLeft and
                // mRight.
                c.drawRect(parent.getPaddingLeft() + mLeft, top, parent.getWidth() - parent.getPaddingRight() - mRight, top + mSize, mPaint);
            } else {
                // Horizontal lines run the child's full height to its right, with no insets.
                int left = child.getRight();
                c.drawRect(left, child.getTop(), left + mSize, child.getBottom(), mPaint);
            }
        }
    }
}
