// Stand-in for the Baidu map SDK's BaiduMap: the map's state (centre, zoom, markers, info window,
// own position) and listeners. MapView draws it as a plain placeholder. Status changes, whether
// set here or dragged on the view, are reported to the status listener on the main thread.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi mapPoi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    MapStatus status;
    final List<Marker> markers = new ArrayList<>();
    InfoWindow infoWindow;
    MyLocationData myLocation;
    boolean myLocationEnabled;
    OnMapClickListener clickListener;
    OnMarkerClickListener markerClickListener;
    OnMapStatusChangeListener statusListener;

    BaiduMap(MapView view, LatLng start) {
        mView = view;
        status = new MapStatus(start, 12f);
    }

    /**
     * This stub ignores the type and always draws the same placeholder, while the SDK switches the
     * kind of map shown.
     */
    public void setMapType(int type) {
    }

    /**
     * This stub ignores it, while the SDK shows or hides the place labels on the map.
     */
    public void showMapPoi(boolean show) {
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        mView.invalidate();
    }

    /**
     * This stub ignores the configuration, while the SDK uses it to style the own-position dot.
     */
    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
    }

    public void setMyLocationData(MyLocationData data) {
        myLocation = data;
        mView.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        animateMapStatus(update);
    }

    /**
     * This stub jumps to the new centre and zoom at once with no animation, then reports the
     * change to the status listener on a later turn of the main loop.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        status = new MapStatus(update.target != null ? update.target : status.target,
                update.zoom != null ? update.zoom : status.zoom);
        final MapStatus s = status;
        mView.changed();
        mHandler.post(() -> {
            if (statusListener != null) {
                statusListener.onMapStatusChangeStart(s);
                statusListener.onMapStatusChangeStart(s, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
                statusListener.onMapStatusChange(s);
                statusListener.onMapStatusChangeFinish(s);
            }
        });
    }

    /** Adds a marker for the options (the only overlay the code adds). */
    public Marker addOverlay(MarkerOptions options) {
        Marker m = new Marker(options);
        markers.add(m);
        mView.invalidate();
        return m;
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
        mView.changed();
    }

    /** Removes all markers and the info window. */
    public void clear() {
        markers.clear();
        infoWindow = null;
        mView.changed();
    }

    /** Moves the centre by a drag on the view; reports start, move and finish like the SDK. */
    void drag(LatLng target, boolean first, boolean last) {
        status = new MapStatus(target, status.zoom);
        mView.changed();
        if (statusListener == null) {
            return;
        }
        if (first) {
            statusListener.onMapStatusChangeStart(status);
            statusListener.onMapStatusChangeStart(status, OnMapStatusChangeListener.REASON_GESTURE);
        }
        statusListener.onMapStatusChange(status);
        if (last) {
            statusListener.onMapStatusChangeFinish(status);
        }
    }

    void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        markers.clear();
        infoWindow = null;
    }
}
