/*
 * Wraps the Baidu location, map and search SDKs in static helpers: device location, keyword POI
 * search within a city, reverse geocoding, map-move events, map centering, markers and info
 * windows. Each setter stores its callback in a static field and then starts the request. The SDK
 * listener later forwards the result to whichever callback is stored at that moment. So only one
 * callback of each kind is active, and a later call replaces the earlier one, including for
 * requests still in flight. The location client, POI search and geocoder are created once and
 * reused.
 */
package com.welvozo.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.welvozo.app.AppApplication;
import com.welvozo.app.common.R;

import java.io.Serializable;
import java.util.List;

/*
* 关于百度地图的工具类
 */
public class LocationUtil {

    /**
     * Created on the first location request and kept for the process; its options and listener are
     * set only at creation.
     */
    public static LocationClient mLocClient;

    /**
     * Created on first reverse-geocode request; its result listener is replaced on every request.
     */
    public static GeoCoder geoCoder;
    private static mapMove mMapMove;
    private static poiSeach mPoi;
    private static PoiSearch mPoiSearch;
    private static geoCode mGeoCode;
    private static currentAddress mCurrentAddress;
    /**
     * A new instance is made per setCurrentAddress call, but only the one present when mLocClient
     * is first built is registered; results still reach the newest callback because the listener
     * reads mCurrentAddress.
     */
    private static MyLocationListenner myListener;
    /**
     * True stops the client after the first fix; false leaves it reporting every 1000 ms.
     */
    private static boolean isOnes = true;


    /**
     * These three codes are the what argument passed to mapMove callbacks.
     */
    public static final int MAP_MOVE_START = 1;
    public static final int MAP_MOVING = 2;
    public static final int MAP_MOVE_END = 3;


    /**
     * 当前地理位置
     */
    public interface currentAddress {
        void getAddress(BDLocation location);
    }

    /**
     * isOne chooses a single fix (true) or continuous updates (false); the callback runs on each
     * received location.
     */
    public static void setCurrentAddress(currentAddress mCurrentAddress, Context context, boolean isOne) {
        LocationUtil.mCurrentAddress = mCurrentAddress;
        myListener = new MyLocationListenner();
        isOnes = isOne;
        getLocation(context);
    }

    /**
     * 在城市内按关键字查询poi
     */
    public interface poiSeach {
        void getPoi(List<PoiInfo> mPoiInfos);
    }

    /**
     * A null city falls back to a default city string resource; results or null arrive through the
     * callback.
     */
    public static void setPoi(poiSeach mPoi, String city, String searchKey) {
        LocationUtil.mPoi = mPoi;
        poiSeach(city, searchKey);
    }

    /**
     * 设置反地理编码
     */
    public interface geoCode {
        void getGeoCode(ReverseGeoCodeResult geoCode);
    }

    /**
     * Starts an asynchronous reverse geocode of local; the callback receives the raw SDK result.
     */
    public static void setGeoCode(geoCode mGeoCode, LatLng local) {
        LocationUtil.mGeoCode = mGeoCode;
        geoCode(local);
    }

    /**
     * 监听地图的移动
     */
    public interface mapMove {
        void getmapMove(MapStatus ms, int what);
    }

    /**
     * Replaces any status listener on the given map. The listener is one shared static object, so
     * events from every map it was attached to go to the most recently set callback.
     */
    public static void setMapMove(mapMove mMapMove, BaiduMap baiduMap) {
        LocationUtil.mMapMove = mMapMove;
        baiduMap.setOnMapStatusChangeListener(onMapStatusChangeListener);
    }

    public static BaiduMap.OnMapStatusChangeListener onMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            mMapMove.getmapMove(mapStatus, MAP_MOVE_START);
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
            mMapMove.getmapMove(mapStatus, MAP_MOVING);
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            mMapMove.getmapMove(mapStatus, MAP_MOVE_END);
        }
    };

    /**
     * 封装地图的信息
     */
    public static void setMapCenter(BaiduMap baiduMap, LatLng ll) {
        // Animates to ll at fixed zoom level 16.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(ll, 16));
    }

    /**
     * map is used as the zoom level.
     */
    public static void setMapCenter(BaiduMap baiduMap, LatLng ll, int map) {
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(ll, map));
    }

    /**
     * 添加mark
     */
    public static final String MARK = "mark";

    /**
     * The marker gets z-index 9, and the payload is stored in its extra info bundle under MARK, so
     * a marker click handler can read it back with getSerializable(MARK).
     */
    public static void addMark(BaiduMap baiduMap, LatLng ll, Bitmap bitmap, Serializable mSerializable) {
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        MarkerOptions mo = new MarkerOptions().position(ll).icon(bitmapDescriptor).zIndex(9);
        Marker marker = (Marker) (baiduMap.addOverlay(mo));
        Bundle bundle = new Bundle();
        bundle.putSerializable(MARK, mSerializable);
        marker.setExtraInfo(bundle);
    }

    /**
     * The view is laid out at its natural size and rendered to a bitmap before becoming the marker
     * icon.
     */
    public static void addMark(BaiduMap baiduMap, LatLng ll, View view, Serializable mSerializable) {
        addMark(baiduMap, ll, getViewBitmap(view), mSerializable);
    }

    /**
     * y is passed to InfoWindow as the window's vertical offset from ll; showing a window replaces
     * the one currently shown on the map.
     */
    public static void showMapPop(BaiduMap baiduMap, LatLng ll, View view, int y) {
        InfoWindow mInfoWindow = new InfoWindow(view, ll, y);
        baiduMap.showInfoWindow(mInfoWindow);
    }


    /**
     * Each call restarts the client and asks for an immediate fix, even when it already exists.
     */
    private static void getLocation(Context context) {
        if (mLocClient == null) {
            mLocClient = new LocationClient(context);
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            // Results come in Baidu's bd09ll coordinate system, which is the system the map's
            // LatLng values use.
            option.setCoorType("bd09ll");// 设置定位结果类型
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(true);
            option.setIsNeedLocationPoiList(true);
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
            option.setOpenGps(true);
            // Interval between continuous location updates, in milliseconds.
            option.setScanSpan(1000);
            mLocClient.setLocOption(option);
        }
        mLocClient.start();
        mLocClient.requestLocation();
    }

    private static class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (isOnes) {
                // Stopping before the callback means a one-shot request delivers a single
                // location.
                mLocClient.stop();
            }
            mCurrentAddress.getAddress(location);
        }
    }

    /**
     * 地址搜索功能
     *
     * @param CityName
     */
    private static void poiSeach(String CityName, String searchKey) {
        if (CityName == null) {
            CityName = AppApplication.getInstance().getApplicationContext().getString(R.string.common_string_80);
        }
        if (mPoiSearch == null) {
            mPoiSearch = PoiSearch.newInstance();
            mPoiSearch.setOnGetPoiSearchResultListener(new getPoiSearchResult());
        }
        // Only page 0 with up to 100 results is requested, so later pages are never fetched.
        PoiCitySearchOption poiknoCai = new PoiCitySearchOption();
        poiknoCai.keyword(searchKey);// 搜索的关键字
        poiknoCai.city(CityName);// 关键字搜索是搜索指定城市
        poiknoCai.pageCapacity(100);
        poiknoCai.pageNum(0);
        mPoiSearch.searchInCity(poiknoCai);
    }

    private static class getPoiSearchResult implements OnGetPoiSearchResultListener {
        @Override
        public void onGetPoiResult(PoiResult result) {
            // If the result or its POI list cannot be read, the callback gets null; getAllPoi can
            // also return null without an exception, so callers must handle null either way.
            try {
                // 获取POI检索结果
                List<PoiInfo> mPoiInfo = result.getAllPoi();
                mPoi.getPoi(mPoiInfo);
            } catch (Exception e) {
                mPoi.getPoi(null);
            }

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    }

    /**
     * 反地理编码
     */
    private static void geoCode(LatLng ll) {
        if (geoCoder == null) {
            geoCoder = GeoCoder.newInstance();
        }
        geoCoder.setOnGetGeoCodeResultListener(new MyOnGetGeoCodeResultListener());
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(ll);
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    private static class MyOnGetGeoCodeResultListener implements OnGetGeoCoderResultListener {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            try {
                // Any exception from the callback is logged and swallowed so it does not propagate
                // into the SDK callback thread.
                mGeoCode.getGeoCode(reverseGeoCodeResult);
            } catch (Exception e) {
                Log.d("Exception",e.toString());
            }
        }
    }


    /**
     * view 转Bitmap
     */
    private static Bitmap getViewBitmap(View view) {
        // Turning the cache off then on discards any old cached bitmap, so the next build renders
        // the view's current content.
        view.setDrawingCacheEnabled(false);
        view.setDrawingCacheEnabled(true);
        // UNSPECIFIED with size 0 lets the view measure to whatever size its content wants, since
        // it may never have been attached to a window.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        // The returned bitmap is the view's own drawing cache, not a separate copy.
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

}
