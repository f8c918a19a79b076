/*
 * Draws a column of adapter items and tracks position as initPosition plus a pixel offset,
 * totalScrollY, which getCurrentItem rounds to the nearest row. A drag changes the offset
 * directly, a fling hands off to an inertia task on a single-thread scheduler, and on release
 * smoothScroll schedules the task that closes the remaining part of a row. scrollBy and
 * smoothScroll each cancel the previous task first, so at most one of them runs at a time. The
 * executor is shut down on detach and rebuilt on reattach.
 */
package com.welvozo.app.my.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A vertical picker wheel: the adapter's items, the chosen one in the middle. A drag moves the
 * wheel, a fling runs InertiaTimerTask, and the wheel then eases onto the nearest item
 * (SmoothScrollTimerTask) and reports it. The tasks talk back through handler: 1000 redraw,
 * 2000 settle, 3000 settled.
 */
public class WheelView extends View {
    private static final int VISIBLE = 7;

    /**
     * Bound to the main looper, so messages posted from executor threads redraw and notify on the
     * UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    invalidate();
                    break;
                case 2000:
                    smoothScroll();
                    break;
                case 3000:
                    invalidate();
                    if (listener != null) {
                        listener.onItemSelected(getCurrentItem());
                    }
                    break;
            }
        }
    };
    int initPosition;
    boolean isLoop;
    /**
     * Row height in pixels (36dp); it is also the unit for turning totalScrollY into rows.
     */
    float itemHeight;
    /**
     * Pixels scrolled away from initPosition, positive toward later items; setAdapter and
     * setCurrentItem reset it to 0.
     */
    int totalScrollY;

    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;
    private final GestureDetector gestureDetector;
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = 36 * density;
        paintCenter.setTextSize(17 * density);
        paintCenter.setColor(Color.parseColor("#333333"));
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintOuter.setTextSize(15 * density);
        paintOuter.setColor(Color.parseColor("#AAAAAA"));
        paintOuter.setTextAlign(Paint.Align.CENTER);
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        totalScrollY = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int position) {
        initPosition = position;
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        // Example: itemHeight 36, initPosition 2 and totalScrollY 50 give 2 + round(1.39) = 3. In
        // loop mode an index of -1 with 10 items wraps to 9; otherwise it is clamped to
        // 0..count-1.
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (isLoop) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            // cancel(true) also interrupts a task that is running at that moment.
            future.cancel(true);
            future = null;
        }
    }

    /** Starts the fling at the given speed (pixels per second). */
    void scrollBy(float velocityY) {
        cancelFuture();
        future = executor.scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    /** Eases onto the nearest item. */
    void smoothScroll() {
        cancelFuture();
        // After detach the executor is shut down, so a settle request that arrives late is dropped
        // instead of being scheduled.
        if (executor.isShutdown()) {
            return;
        }
        // The remainder within a row is kept non-negative for negative scroll, and the shorter way
        // to a row boundary is chosen. With itemHeight 36, totalScrollY 50 leaves 14, giving -14
        // (to 36); totalScrollY 60 leaves 24, giving +12 (to 72).
        int offset = (int) (((totalScrollY % itemHeight) + itemHeight) % itemHeight);
        offset = offset > itemHeight / 2 ? (int) (itemHeight - offset) : -offset;
        future = executor.scheduleWithFixedDelay(new SmoothScrollTimerTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (executor.isShutdown()) {
            // A view that is detached and then attached again needs a live executor, because
            // shutdownNow cannot be undone.
            executor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        // shutdownNow stops the scheduler thread so that it doesn't outlive the view.
        executor.shutdownNow();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for the height of seven rows unless the parent fixes the height.
        int height = resolveSize((int) (itemHeight * VISIBLE), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // floor makes negative scroll round down, so shift stays between 0 and one row. Rows i =
        // -4..4 cover one row beyond each edge of the seven visible ones, so partly shown rows
        // fill in while scrolling.
        int change = (int) Math.floor(totalScrollY / itemHeight);
        float shift = totalScrollY - change * itemHeight;
        float center = getHeight() / 2f;
        for (int i = -VISIBLE / 2 - 1; i <= VISIBLE / 2 + 1; i++) {
            int index = initPosition + change + i;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = center + i * itemHeight - shift;
            // Only the row within half a row of the centre gets the larger, darker paint.
            Paint paint = Math.abs(y - center) < itemHeight / 2 ? paintCenter : paintOuter;
            Object item = adapter.getItem(index);
            // Subtracting half of descent plus ascent centres the glyphs vertically on y instead
            // of sitting them on it.
            canvas.drawText(item == null ? "" : item.toString(), getWidth() / 2f,
                    y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first; when it reports the event handled, as on a
        // fling, the up event below does not start settling.
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any fling or settle that is running.
                cancelFuture();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                totalScrollY += dy;
                if (!isLoop) {
                    // Without looping, the offset is clamped so the centre row stays between the
                    // first and last item; the int cast drops the fraction.
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = (int) Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            // Up, cancel and any other action end the drag here.
            default:
                if (!fling) {
                    smoothScroll();
                }
                break;
        }
        return true;
    }
}
