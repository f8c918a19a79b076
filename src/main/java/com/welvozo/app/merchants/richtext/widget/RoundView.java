/*
 * Custom view that fills a circle in a configurable color and, while selected, strokes a white
 * check mark inside it. The color comes from the roundView_backgroundColor attribute at
 * construction, and both setters store new state and call invalidate so onDraw repaints.
 * getBackgroundColor reports the color as an RGB hex string.
 */
package com.welvozo.app.merchants.richtext.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.welvozo.app.merchants.R;

public class RoundView extends View {

    private int backgroundColor;
    private Paint mPaint;
    private boolean isSelected;

    public RoundView(Context context) {
        this(context, null);
    }

    public RoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.roundView);
        backgroundColor = t.getColor(R.styleable.roundView_backgroundColor, Color.WHITE);
        t.recycle();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // This stroke width is what the check mark lines are drawn with.
        mPaint.setStrokeWidth(4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(backgroundColor);
        canvas.drawCircle(width / 2, height / 2, width / 2, mPaint);

        if (isSelected){
            // 选中时在圆内画白色对勾
            mPaint.setColor(Color.WHITE);
            // For a 32-pixel square the stroke runs from (10,16) to (14,20) to (22,12), scaling
            // with the view size.
            canvas.drawLine(width * 5 / 16, height / 2, width * 7 / 16, height * 5 / 8, mPaint);
            canvas.drawLine(width * 7 / 16, height * 5 / 8, width * 11 / 16, height * 3 / 8, mPaint);
        }
    }

    public String getBackgroundColor() {
        // The mask drops alpha, so 0x803366CC becomes "#3366CC".
        return String.format("#%06X", 0xFFFFFF & backgroundColor);
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
        invalidate();
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        // onDraw sets the paint color again before drawing, so the stored field decides the fill.
        mPaint.setColor(color);
        invalidate();
    }
}
