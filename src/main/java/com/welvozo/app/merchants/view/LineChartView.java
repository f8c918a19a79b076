/*
 * Draws straight onto the canvas in onDraw: a five-line grid, then, when there are points, the
 * filled area, the line over it, and each point with its value and date. Both setPaints and
 * setDataTotal request a redraw.
 */
package com.welvozo.app.merchants.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.welvozo.app.merchants.beans.PageViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * A line chart of the week's figures: one point a PageViewData (its date under the axis, its
 * value above the point), joined by a line with the area below it filled.
 */
public class LineChartView extends View {
    /**
     * One Paint serves every drawing step. Each step sets the style, width and colour it needs,
     * because the previous step leaves its own settings behind.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<PageViewData> data = new ArrayList<>();
    /**
     * Every colour starts at 0, which is fully transparent in ARGB, so nothing visible is drawn
     * until setPaints runs.
     */
    private int backgroundColor, fillColor, lineColor, pointColor, gridColor, pointInnerColor, textColor, valueColor;

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The colours: background, area under the line, line, point, grid, point centre, dates, values. */
    public void setPaints(int backgroundColor, int fillColor, int lineColor, int pointColor, int gridColor,
                          int pointInnerColor, int textColor, int valueColor) {
        this.backgroundColor = backgroundColor;
        this.fillColor = fillColor;
        this.lineColor = lineColor;
        this.pointColor = pointColor;
        this.gridColor = gridColor;
        this.pointInnerColor = pointInnerColor;
        this.textColor = textColor;
        this.valueColor = valueColor;
        invalidate();
    }

    /**
     * Copies the items, so later edits to the caller's list don't reach the chart; a null list
     * makes addAll throw NullPointerException.
     */
    public void setDataTotal(List<PageViewData> list) {
        data.clear();
        data.addAll(list);
        invalidate();
    }

    /**
     * Returns the live list: edits to it appear on the next draw, but they don't request one.
     */
    public List<PageViewData> getDataTotal() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(backgroundColor);
        float density = getResources().getDisplayMetrics().density;
        float pad = 24 * density, w = getWidth(), h = getHeight();
        float bottom = h - pad, top = pad;
        paint.setStrokeWidth(density);
        paint.setColor(gridColor);
        // The lines sit at quarters of the plot height. With h 200 and density 1, bottom is 176
        // and top is 24, putting the lines at 24, 62, 100, 138 and 176.
        for (int i = 0; i <= 4; i++) {
            float y = top + (bottom - top) * i / 4;
            canvas.drawLine(pad, y, w - pad, y, paint);
        }
        if (data.isEmpty()) {
            return;
        }
        // max falls back to 1 when no value is above 0, so the division below never divides by
        // zero, and all-zero data sit on the bottom line.
        float max = 0;
        for (PageViewData d : data) {
            max = Math.max(max, d.getPageViewValue());
        }
        if (max <= 0) {
            max = 1;
        }
        int n = data.size();
        // With w 300, pad 24 and 7 points, step is 252 / 6 = 42. A single point gets step 0 and
        // sits at the left margin.
        float step = n > 1 ? (w - 2 * pad) / (n - 1) : 0;
        float[] xs = new float[n], ys = new float[n];
        Path line = new Path(), area = new Path();
        for (int i = 0; i < n; i++) {
            xs[i] = pad + step * i;
            // Values map linearly from bottom to top: with the numbers above, max 10 and value 5
            // give y = 176 - 152 × 5 / 10 = 100.
            ys[i] = bottom - (bottom - top) * data.get(i).getPageViewValue() / max;
            if (i == 0) {
                line.moveTo(xs[i], ys[i]);
                // The area starts on the bottom line under the first point, runs through each
                // point and then drops under the last, so the fill stays below the line.
                area.moveTo(xs[i], bottom);
            } else {
                line.lineTo(xs[i], ys[i]);
            }
            area.lineTo(xs[i], ys[i]);
        }
        area.lineTo(xs[n - 1], bottom);
        area.close();
        // The fill is drawn first, the line next, and the points and texts last, so each layer
        // lies over the one before.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawPath(area, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(lineColor);
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(10 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < n; i++) {
            paint.setColor(pointColor);
            canvas.drawCircle(xs[i], ys[i], 4 * density, paint);
            paint.setColor(pointInnerColor);
            canvas.drawCircle(xs[i], ys[i], 2 * density, paint);
            paint.setColor(valueColor);
            canvas.drawText(String.valueOf(data.get(i).getPageViewValue()), xs[i], ys[i] - 6 * density, paint);
            paint.setColor(textColor);
            canvas.drawText(String.valueOf(data.get(i).getDate()), xs[i], h - 8 * density, paint);
        }
    }
}
