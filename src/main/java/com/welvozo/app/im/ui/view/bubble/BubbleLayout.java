/*
 * Lays out children like a FrameLayout and paints a rounded box with a triangular arrow on one
 * side behind them. The constructor reads colours, side and arrow offset from XML, then widens
 * that side's padding by the arrow size so the children stay inside the box. setArrowDirection
 * moves that extra padding when the side changes. onDraw shrinks the box by the arrow size on the
 * arrow's side and draws the arrow in the strip this frees.
 */
package com.welvozo.app.im.ui.view.bubble;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.welvozo.app.R;

/**
 * Layout drawn as a speech bubble: a rounded box with a small arrow on one side (chat messages,
 * popup menus). Its padding grows by the arrow on that side. XML: app:bl_arrowDirection
 * (left/right/top/bottom, default top), app:bl_bubbleColor, app:bl_strokeColor,
 * app:bl_arrowPosition (distance of the arrow from the start of its side).
 */
public class BubbleLayout extends FrameLayout {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    /**
     * The arrow's depth, and also half the width of its base, in pixels.
     */
    private final float mArrowSize;
    private final float mCorner;
    private final float mArrowPosition;
    private ArrowDirection mDirection;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        mArrowSize = 8 * d;
        mCorner = 6 * d;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleLayout);
        // The default of 2 selects TOP, and fromInt clamps out-of-range values.
        mDirection = ArrowDirection.fromInt(a.getInt(R.styleable.BubbleLayout_bl_arrowDirection, 2));
        mPaint.setColor(a.getColor(R.styleable.BubbleLayout_bl_bubbleColor, 0xFFFFFFFF));
        // The default of 0 is fully transparent, which onDraw treats as no outline.
        int stroke = a.getColor(R.styleable.BubbleLayout_bl_strokeColor, 0);
        mArrowPosition = a.getDimension(R.styleable.BubbleLayout_bl_arrowPosition, 12 * d);
        a.recycle();
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(d);
        mStrokePaint.setColor(stroke);
        // A ViewGroup skips onDraw by default, and without this call the bubble would not be
        // painted.
        setWillNotDraw(false);
        // This padding is added on top of any padding the XML already set.
        addArrowPadding(mDirection, 1);
    }

    private void addArrowPadding(ArrowDirection direction, int sign) {
        // The cast applies to mArrowSize before the sign, so the size is truncated (8 * 2.625 =
        // 21.0 gives 21). Removing padding uses the same amount as adding it.
        int s = (int) mArrowSize * sign;
        setPadding(getPaddingLeft() + (direction == ArrowDirection.LEFT ? s : 0),
                getPaddingTop() + (direction == ArrowDirection.TOP ? s : 0),
                getPaddingRight() + (direction == ArrowDirection.RIGHT ? s : 0),
                getPaddingBottom() + (direction == ArrowDirection.BOTTOM ? s : 0));
    }

    public void setArrowDirection(ArrowDirection direction) {
        if (direction == mDirection) return;
        // The old side's extra padding comes off before it goes onto the new side, so the user's
        // own padding is kept. setPadding also requests a new layout.
        addArrowPadding(mDirection, -1);
        mDirection = direction;
        addArrowPadding(mDirection, 1);
        invalidate();
    }

    /** Fill colour from a colour resource. */
    public void setBgColor(int colorRes) {
        mPaint.setColor(getResources().getColor(colorRes));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), a = mArrowSize;
        mRect.set(mDirection == ArrowDirection.LEFT ? a : 0, mDirection == ArrowDirection.TOP ? a : 0,
                w - (mDirection == ArrowDirection.RIGHT ? a : 0), h - (mDirection == ArrowDirection.BOTTOM ? a : 0));
        mPath.reset();
        mPath.addRoundRect(mRect, mCorner, mCorner, Path.Direction.CW);
        Path arrow = new Path();
        // p is the centre of the arrow's base, which runs from p - a to p + a. At density 2 with
        // the default 24px, the base spans 24 to 56 and the tip sits at 40.
        float p = mArrowPosition + a;
        switch (mDirection) {
            case LEFT:
                arrow.moveTo(mRect.left, p - a);
                arrow.lineTo(0, p);
                arrow.lineTo(mRect.left, p + a);
                break;
            case RIGHT:
                arrow.moveTo(mRect.right, p - a);
                arrow.lineTo(w, p);
                arrow.lineTo(mRect.right, p + a);
                break;
            case TOP:
                arrow.moveTo(p - a, mRect.top);
                arrow.lineTo(p, 0);
                arrow.lineTo(p + a, mRect.top);
                break;
            default:
                arrow.moveTo(p - a, mRect.bottom);
                arrow.lineTo(p, h);
                arrow.lineTo(p + a, mRect.bottom);
                break;
        }
        arrow.close();
        // The outline is drawn first. The fill drawn over it hides the stroke's inner half and the
        // seam between box and arrow, so only the outer edge shows.
        if (mStrokePaint.getColor() != 0) {
            canvas.drawPath(mPath, mStrokePaint);
            canvas.drawPath(arrow, mStrokePaint);
        }
        canvas.drawPath(mPath, mPaint);
        canvas.drawPath(arrow, mPaint);
    }
}
