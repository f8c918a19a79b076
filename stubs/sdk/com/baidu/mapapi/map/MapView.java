// Stand-in for the Baidu map SDK's MapView: no map tiles; draws a plain grid placeholder with the
// map's markers, own-position dot and info window placed by a simple degree-to-pixel projection.
// A drag moves the centre, a tap hits a marker or reports the tapped point.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final BaiduMap mMap;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View mInfoView;
    private float mDownX, mDownY, mLastX, mLastY;
    private boolean mDragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BDLocation here = BDLocation.fromSetting(context);
        mMap = new BaiduMap(this, new LatLng(here.getLatitude(), here.getLongitude()));
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xEE, 0xEA, 0xE0));
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /** The placeholder has no zoom controls. */
    public void showZoomControls(boolean show) {
    }

    /**
     * This is empty in the stub, while the SDK resumes drawing the map here.
     */
    public void onResume() {
    }

    /**
     * This is empty in the stub, while the SDK pauses drawing the map here.
     */
    public void onPause() {
    }

    public void onDestroy() {
        mMap.destroy();
        changed();
    }

    /** Pixels per degree at the current zoom. */
    private double scale() {
        // This stub scales latitude linearly, like longitude, rather than using the SDK's Mercator
        // projection; at zoom 12, for example, 256 × 4096 / 360 gives about 2913 pixels per degree
        // on both axes.
        return 256 * Math.pow(2, mMap.status.zoom) / 360;
    }

    private float[] toScreen(LatLng p) {
        LatLng c = mMap.status.target;
        return new float[]{(float) (getWidth() / 2 + (p.longitude - c.longitude) * scale()),
                (float) (getHeight() / 2 - (p.latitude - c.latitude) * scale())};
    }

    private LatLng fromScreen(float x, float y) {
        LatLng c = mMap.status.target;
        return new LatLng(c.latitude - (y - getHeight() / 2) / scale(), c.longitude + (x - getWidth() / 2) / scale());
    }

    /** Redraws and re-places the info window after a change of the map's state. */
    void changed() {
        View v = mMap.infoWindow != null ? mMap.infoWindow.view : null;
        if (v != mInfoView) {
            if (mInfoView != null) {
                removeView(mInfoView);
            }
            mInfoView = v;
            if (v != null) {
                if (v.getParent() instanceof android.view.ViewGroup) {
                    ((android.view.ViewGroup) v.getParent()).removeView(v);
                }
                addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mInfoView != null && mMap.infoWindow != null) {
            float[] p = toScreen(mMap.infoWindow.position);
            int w = mInfoView.getMeasuredWidth(), h = mInfoView.getMeasuredHeight();
            int left = (int) p[0] - w / 2, bottom = (int) p[1] + mMap.infoWindow.yOffset;
            mInfoView.layout(left, bottom - h, left + w, bottom);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(Color.rgb(0xD6, 0xD0, 0xC2));
        mPaint.setStrokeWidth(1);
        for (int x = 0; x < getWidth(); x += 64) {
            canvas.drawLine(x, 0, x, getHeight(), mPaint);
        }
        for (int y = 0; y < getHeight(); y += 64) {
            canvas.drawLine(0, y, getWidth(), y, mPaint);
        }
        if (mMap.myLocationEnabled && mMap.myLocation != null) {
            float[] p = toScreen(new LatLng(mMap.myLocation.latitude, mMap.myLocation.longitude));
            mPaint.setColor(Color.rgb(0x2F, 0x7B, 0xE5));
            canvas.drawCircle(p[0], p[1], 12, mPaint);
        }
        for (Marker m : mMap.markers) {
            float[] p = toScreen(m.position);
            Bitmap b = m.icon != null ? m.icon.getBitmap(getContext()) : null;
            if (b != null) {
                canvas.drawBitmap(b, p[0] - b.getWidth() / 2f, p[1] - b.getHeight(), null);
            } else {
                mPaint.setColor(Color.rgb(0xE5, 0x3A, 0x2F));
                canvas.drawCircle(p[0], p[1] - 16, 16, mPaint);
            }
        }
    }

    private Marker markerAt(float x, float y) {
        for (int i = mMap.markers.size() - 1; i >= 0; i--) {
            Marker m = mMap.markers.get(i);
            float[] p = toScreen(m.position);
            Bitmap b = m.icon != null ? m.icon.getBitmap(getContext()) : null;
            float hw = b != null ? b.getWidth() / 2f : 16, h = b != null ? b.getHeight() : 32;
            if (x >= p[0] - hw && x <= p[0] + hw && y >= p[1] - h && y <= p[1]) {
                return m;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only one-finger drags and taps are handled, so a pinch does not zoom this stub's map,
        // unlike the SDK's.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = e.getX();
                mDownY = mLastY = e.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                boolean first = !mDragging;
                if (first && Math.hypot(e.getX() - mDownX, e.getY() - mDownY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    return true;
                }
                mDragging = true;
                mMap.drag(fromScreen(getWidth() / 2f - (e.getX() - mLastX), getHeight() / 2f - (e.getY() - mLastY)), first, false);
                mLastX = e.getX();
                mLastY = e.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mMap.drag(mMap.status.target, false, true);
                } else {
                    Marker m = markerAt(e.getX(), e.getY());
                    if (m != null && mMap.markerClickListener != null) {
                        mMap.markerClickListener.onMarkerClick(m);
                    } else if (m == null && mMap.clickListener != null) {
                        mMap.clickListener.onMapClick(fromScreen(e.getX(), e.getY()));
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
