/*
 * Shifts a header, a content view and a footer together by one vertical offset, the sum of
 * pullDownY (positive while pulled down) and pullUpY (negative while pulled up), and turns finger
 * drags into that offset. dispatchTouchEvent sees every event before the children: it grows an
 * offset while the content cannot scroll further in the drag direction and updates a small state
 * machine. On release it starts a refresh or load through the listener and animates the offset to
 * a resting value. The caller ends the work with refreshFinish or loadmoreFinish, which shows the
 * result briefly and then collapses the offset, and onLayout turns the offset into child
 * positions.
 */
package com.welvozo.app.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvozo.app.R;
import com.welvozo.app.mall.Pullable;

/**
 * Pull down to refresh and pull up to load more around one content view (best a Pullable one:
 * PullableListView, PullableRecyclerView, PullableScrollView). Put only the content inside; the
 * header and footer are added here. A layout that already holds three children is taken as
 * header, content and footer.
 */
public class PullToRefreshLayout extends RelativeLayout {
    /**
     * refreshFinish and loadmoreFinish accept these results, and any value other than SUCCEED
     * shows the failure text.
     */
    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    /**
     * Dragging past the header or footer height moves the state from INIT to RELEASE_TO_REFRESH or
     * RELEASE_TO_LOAD. Release turns that into REFRESHING or LOADING, a finish call sets DONE
     * while the result shows, and the state returns to INIT once the offset reaches 0.
     */
    private static final int INIT = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    private static final int RELEASE_TO_LOAD = 3;
    private static final int LOADING = 4;
    private static final int DONE = 5;
    /** Finger travel to pull distance. */
    private static final float RADIO = 2f;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /** Told, while the finger moves on content that is at its top, how far it has moved down. */
    public interface OnDownListener {
        void onDowm(int distance);
    }

    /** Told when the finger leaves the screen. */
    public interface OnUpListener {
        void onUp();
    }

    private int state = INIT;
    private OnRefreshListener mListener;
    private OnDownListener mOnDownListener;
    private OnUpListener mOnUpListener;
    /**
     * The downward offset ranges from 0 to the layout's height, and pullUpY mirrors it from 0 down
     * to minus the height. A pull in one direction starts only while the other offset is 0.
     */
    private float pullDownY;
    private float pullUpY;
    /**
     * downY is where the gesture started and gives the OnDownListener distance, while lastY is the
     * previous event's y and gives per-event deltas.
     */
    private float downY;
    private float lastY;
    private boolean canPullDown = true;
    private boolean canPullUp = true;
    /**
     * This is true while a finger is down, and a running hideTo animation cancels itself when it
     * sees it.
     */
    private boolean isTouch;
    private ValueAnimator mAnimator;

    private View refreshView;
    private View pullableView;
    private View loadmoreView;
    private TextView refreshStateText;
    private TextView loadStateText;
    private View refreshingIcon;
    private View loadingIcon;
    /**
     * These are the header and footer heights, refreshed on each layout. They are the thresholds
     * for the release states and the resting offsets while busy, and they stay 0 until the first
     * layout.
     */
    private float refreshDist;
    private float loadmoreDist;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With three or more children, the first three are taken as header, content and footer.
        // Otherwise the first child is the content, the default header is inserted before it at
        // index 0, and the default footer is appended.
        if (getChildCount() >= 3) {
            refreshView = getChildAt(0);
            pullableView = getChildAt(1);
            loadmoreView = getChildAt(2);
        } else {
            pullableView = getChildAt(0);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            refreshView = inflater.inflate(R.layout.refresh_head, this, false);
            loadmoreView = inflater.inflate(R.layout.load_more, this, false);
            addView(refreshView, 0);
            addView(loadmoreView);
        }
        refreshStateText = refreshView.findViewById(R.id.state_tv);
        refreshingIcon = refreshView.findViewById(R.id.refreshing_icon);
        loadStateText = loadmoreView.findViewById(R.id.loadstate_tv);
        loadingIcon = loadmoreView.findViewById(R.id.loading_icon);
        // The view lookups above must come first, because changeState only stores the state while
        // refreshStateText is null.
        changeState(INIT);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setOnDownListener(OnDownListener listener) {
        mOnDownListener = listener;
    }

    public void setOnUpListener(OnUpListener listener) {
        mOnUpListener = listener;
    }

    /** Pull down to refresh only. */
    public void onlyPullDown() {
        canPullDown = true;
        canPullUp = false;
    }

    /** Pull up to load more only. */
    public void onlyPullUp() {
        canPullDown = false;
        canPullUp = true;
    }

    /** Neither pull works; the content alone handles touches. */
    public void releaseNotPull() {
        canPullDown = false;
        canPullUp = false;
    }

    /** Shows the header as if pulled and starts a refresh (the listener may be set later). */
    public void autoRefresh() {
        post(() -> {
            // The call is ignored while a refresh or load is already running; refreshDist is 0
            // before the first layout, in which case a 60dp offset is used.
            if (state == REFRESHING || state == LOADING) return;
            float dist = refreshDist > 0 ? refreshDist : 60 * getResources().getDisplayMetrics().density;
            pullUpY = 0;
            pullDownY = dist;
            // REFRESHING is set without any touch, so the header stays shown at this offset until
            // refreshFinish is called.
            changeState(REFRESHING);
            requestLayout();
            if (mListener != null) mListener.onRefresh(this);
        });
    }

    /** Ends a refresh with SUCCEED or FAIL. */
    public void refreshFinish(int refreshResult) {
        if (refreshingIcon != null) refreshingIcon.setVisibility(GONE);
        // When no header is showing there is nothing to animate, so the state returns to INIT at
        // once.
        if (pullDownY <= 0) {
            changeState(INIT);
            return;
        }
        refreshStateText.setText(refreshResult == SUCCEED ? R.string.ptr_refresh_succeed : R.string.ptr_refresh_fail);
        // DONE keeps drags from changing the header text while the result shows. After 500 ms the
        // header slides away, but only if no other state has been entered in the meantime.
        state = DONE;
        postDelayed(() -> {
            if (state == DONE) hideTo(0, 0);
        }, 500);
    }

    /** Ends a load with SUCCEED or FAIL. */
    public void loadmoreFinish(int refreshResult) {
        if (loadingIcon != null) loadingIcon.setVisibility(GONE);
        // pullUpY is negative while the footer shows, so 0 or more means there is nothing to hide.
        if (pullUpY >= 0) {
            changeState(INIT);
            return;
        }
        loadStateText.setText(refreshResult == SUCCEED ? R.string.ptr_load_succeed : R.string.ptr_load_fail);
        state = DONE;
        postDelayed(() -> {
            if (state == DONE) hideTo(0, 0);
        }, 500);
    }

    private void changeState(int to) {
        state = to;
        // Before onFinishInflate has found the header and footer views, only the state value is
        // stored.
        if (refreshStateText == null) return;
        // Each icon is visible only in its own busy state, so every other state hides both.
        refreshingIcon.setVisibility(to == REFRESHING ? VISIBLE : GONE);
        loadingIcon.setVisibility(to == LOADING ? VISIBLE : GONE);
        // Only the text of the side that changes is updated, and INIT resets both.
        switch (to) {
            case INIT:
                refreshStateText.setText(R.string.ptr_pull_to_refresh);
                loadStateText.setText(R.string.ptr_pullup_to_load);
                break;
            case RELEASE_TO_REFRESH:
                refreshStateText.setText(R.string.ptr_release_to_refresh);
                break;
            case REFRESHING:
                refreshStateText.setText(R.string.ptr_refreshing);
                break;
            case RELEASE_TO_LOAD:
                loadStateText.setText(R.string.ptr_release_to_load);
                break;
            case LOADING:
                loadStateText.setText(R.string.ptr_loading);
                break;
            default:
                break;
        }
    }

    /** Moves the content back to the given pull distances; DONE turns into INIT at 0. */
    private void hideTo(float down, float up) {
        // A new target replaces any running animation; without cancelling it, two animators would
        // write the offsets in turn.
        if (mAnimator != null) mAnimator.cancel();
        final float fromDown = pullDownY, fromUp = pullUpY;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(a -> {
            // A finger on the screen takes over: the animation stops and leaves the offset where
            // the finger caught it.
            if (isTouch) {
                a.cancel();
                return;
            }
            float f = (float) a.getAnimatedValue();
            // The offsets are interpolated from their values at the start toward the targets using
            // the fraction f, so fromDown 120, target 60 and f 0.5 give 90.
            pullDownY = fromDown + (down - fromDown) * f;
            pullUpY = fromUp + (up - fromUp) * f;
            // Only a full return to 0 outside a refresh or load resets the state, which is how
            // DONE turns back into INIT.
            if (f >= 1f && down == 0 && up == 0 && state != REFRESHING && state != LOADING) {
                changeState(INIT);
            }
            requestLayout();
        });
        mAnimator.start();
    }

    private boolean contentCanPullDown() {
        // Pullable content decides for itself; any other view counts as at its top or bottom when
        // it cannot scroll further that way, and a null content never allows a pull.
        if (pullableView instanceof Pullable) return ((Pullable) pullableView).canPullDown();
        return pullableView != null && !pullableView.canScrollVertically(-1);
    }

    private boolean contentCanPullUp() {
        if (pullableView instanceof Pullable) return ((Pullable) pullableView).canPullUp();
        return pullableView != null && !pullableView.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture stops any return animation, so the content follows the finger from
                // its current offset.
                downY = lastY = ev.getY();
                isTouch = true;
                if (mAnimator != null) mAnimator.cancel();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // lastY is re-based whenever a pointer lands or lifts, so the next delta does not
                // jump between fingers.
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // getY without an index reads pointer 0; when pointer 0 lifts, the other pointer
                // takes index 0 in later events, so lastY is taken from it now.
                lastY = ev.getY(ev.getActionIndex() == 0 ? 1 : 0);
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                boolean atTop = contentCanPullDown();
                if (mOnDownListener != null && atTop && pullUpY >= 0) {
                    // The distance is measured from the gesture start rather than the previous
                    // event, and it is reported only while the content is at its top and not
                    // pulled up.
                    mOnDownListener.onDowm((int) (ev.getY() - downY));
                }
                boolean pulling = false;
                // A pull-down already in progress continues even if the content could scroll, so
                // dragging back first shrinks the offset to 0. Starting a new pull needs it
                // enabled, the content at its top, a downward move and no load running. Each pixel
                // of finger travel adds 1/RADIO, so 40 px moves the header 20 px, capped at the
                // layout's height.
                if (pullUpY == 0 && (pullDownY > 0 || (canPullDown && atTop && dy > 0 && state != LOADING))) {
                    pullDownY = Math.max(0, Math.min(pullDownY + dy / RADIO, getMeasuredHeight()));
                    pulling = true;
                    if (state != REFRESHING && state != DONE) {
                        // Past refreshDist the text switches to release-to-refresh, and dragging
                        // back below it returns the state to INIT; REFRESHING and DONE keep their
                        // text.
                        changeState(pullDownY > refreshDist ? RELEASE_TO_REFRESH : INIT);
                    }
                } else if (pullDownY == 0 && (pullUpY < 0 || (canPullUp && contentCanPullUp() && dy < 0 && state != REFRESHING))) {
                    // The footer side mirrors this with negative offsets, so a 40 px upward move
                    // gives -20, floored at minus the layout's height.
                    pullUpY = Math.min(0, Math.max(pullUpY + dy / RADIO, -getMeasuredHeight()));
                    pulling = true;
                    if (state != LOADING && state != DONE) {
                        changeState(-pullUpY > loadmoreDist ? RELEASE_TO_LOAD : INIT);
                    }
                }
                // A drag that brings the offset back to 0 is not cancelled, so the content
                // receives the move normally again.
                if (pulling && (pullDownY > 0 || pullUpY < 0)) {
                    requestLayout();
                    // the content must not scroll or take a click while it is being pulled
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            }
            // On release, a pull past the threshold starts the refresh or load, and the listener
            // is told within this same call.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouch = false;
                if (mOnUpListener != null) mOnUpListener.onUp();
                if (state == RELEASE_TO_REFRESH) {
                    changeState(REFRESHING);
                    if (mListener != null) mListener.onRefresh(this);
                } else if (state == RELEASE_TO_LOAD) {
                    changeState(LOADING);
                    if (mListener != null) mListener.onLoadMore(this);
                }
                // While busy, the offset rests at the header or footer height so the spinner stays
                // visible; a header pulled to 150 with a height of 100 rests at 100, and a shorter
                // pull keeps its own offset. Otherwise the offset returns to 0.
                if (pullDownY > 0 || pullUpY < 0) {
                    hideTo(state == REFRESHING ? Math.min(pullDownY, refreshDist) : 0,
                            state == LOADING ? Math.max(pullUpY, -loadmoreDist) : 0);
                }
                break;
            default:
                break;
        }
        // The event is always passed on, and during a pull the content receives it as
        // ACTION_CANCEL.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Until onFinishInflate has set the views, the RelativeLayout places the children itself.
        if (refreshView == null || pullableView == null) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        // The thresholds follow the measured header and footer heights on every layout.
        refreshDist = refreshView.getMeasuredHeight();
        loadmoreDist = loadmoreView.getMeasuredHeight();
        int w = r - l;
        // Because at most one offset is non-zero, their sum is the signed shift; pullDownY 80 with
        // a 100 px header puts the header at -20 to 80 and starts the content at 80.
        int offset = (int) (pullDownY + pullUpY);
        refreshView.layout(0, offset - refreshView.getMeasuredHeight(), w, offset);
        pullableView.layout(0, offset, w, offset + pullableView.getMeasuredHeight());
        int bottom = offset + pullableView.getMeasuredHeight();
        // The footer sits right below the content, so a negative offset lifts it into view when
        // the content fills the layout.
        loadmoreView.layout(0, bottom, w, bottom + loadmoreView.getMeasuredHeight());
    }
}
