/*
 * Map screen for picking a point. It starts device location, centres the map on the first fix, and
 * places a single marker at each fix, at each tap, and wherever the map comes to rest. Every
 * marker placement clears the map and requests a reverse geocode of that point; a successful
 * result stores the address and the geocoder's point. The right title-bar button returns the
 * stored latitude, longitude and address as the activity result. Each finished map movement stops
 * location updates.
 */
package com.welvozo.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.TitleBarView;

public class ShopMapActivity extends BaseActivity implements BDLocationListener, OnGetGeoCoderResultListener,BaiduMap.OnMapStatusChangeListener {

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private TitleBarView titleBarView;
    /**
     * Only the first fix sets the my-location data and recentres the map; later fixes only move
     * the marker.
     */
    private boolean isFirstLoc = true;
    private LocationClient mLocClient;
    private GeoCoder geoCoder;
    private BitmapDescriptor mBitmap;
    private String address, city;
    /**
     * Point handed back to the caller. Each location fix sets it, and a successful reverse geocode
     * replaces it with the geocoder's point.
     */
    private LatLng locationLatLng;

    private MyLocationConfiguration.LocationMode mCurrentMode;//定位模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_shop_map);
    }

    @Override
    protected void initView() {
        super.initView();
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // Before any fix or geocode result there is nothing to return, so the tap is
                // ignored.
                if (locationLatLng == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("lat", locationLatLng.latitude);
                intent.putExtra("lng", locationLatLng.longitude);
                intent.putExtra("address", address);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        titleBarView.setRightImgVisable(true);
        mBitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_openmap_focuse_mark);
        mMapView = (MapView) findViewById(R.id.main_bdmap);
        mBaiduMap = mMapView.getMap();
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        // Starts at zoom 14 before any fix; the first fix later animates to the same zoom, centred
        // on the user.
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(14f).build());
        mBaiduMap.setMapStatus(msu);

        mMapView.showZoomControls(false);

        mBaiduMap.setOnMapStatusChangeListener(this);

        mBaiduMap.setMyLocationEnabled(true);

        //普通的图标
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;

        // true turns on the direction display, and null keeps the default location icon.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));


        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        option.setIsNeedAddress(true);//可选：设置是否需要地址信息
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选：设置是否使用gps
        option.setOpenGps(true);
        // Asks for a fix every 1000 ms, so onReceiveLocation keeps moving the marker until the
        // client is stopped.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();

        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false leaves POI taps unhandled here; plain map taps move the marker
                // through onMapClick.
                return false;
            }

            @Override
            public void onMapClick(LatLng latLng) {
                addMarker(latLng);
            }
        });
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // A fix that carries no data, or that arrives when there is no map, is ignored.
        if (bdLocation == null || mBaiduMap == null) {
            return;
        }
        if (isFirstLoc) {
            isFirstLoc = false;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(bdLocation.getDirection()).latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);

            LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(ll, 14.0f);
            mBaiduMap.animateMapStatus(update);
        }
        // Every fix, not only the first, replaces the picked point and the marker until the client
        // is stopped.
        locationLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        addMarker(locationLatLng);

        city = bdLocation.getCity();
        ReverseGeoCodeOption revOpt = new ReverseGeoCodeOption();
        revOpt.location(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
        geoCoder.reverseGeoCode(revOpt);
        geoCoder.setOnGetGeoCodeResultListener(this);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        try {
            // A failed lookup shows a toast and keeps the previous address and point.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Toast.makeText(this, "未能找到结果，请重新输入", Toast.LENGTH_LONG).show();
                return;
            }
            result.getPoiList();
            address = result.getAddress();
            // The geocoder's point overwrites the picked point, so the returned coordinates come
            // from the lookup result.
            locationLatLng = result.getLocation();
        } catch (Exception e) {

        }

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        // Once the map stops moving, location is stopped so later fixes cannot overwrite the
        // choice, and the marker follows the map centre.
        mLocClient.stop();
        addMarker(mapStatus.target);
    }

    private void addMarker(LatLng latLng) {
        // Clearing removes every earlier overlay, so only the newly added marker remains.
        mBaiduMap.clear();
        MarkerOptions options2 = new MarkerOptions().position(latLng).icon(mBitmap);
        mBaiduMap.addOverlay(options2);

        ReverseGeoCodeOption revOpt = new ReverseGeoCodeOption();
        revOpt.location(latLng);
        geoCoder.reverseGeoCode(revOpt);
    }

    @Override
    protected void onDestroy() {
        // Location is unregistered and stopped first, because each fix calls into the geocoder
        // that is destroyed next.
        mLocClient.unRegisterLocationListener(this);
        mLocClient.stop();
        geoCoder.destroy();
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is forwarded the activity's resume, pause and destroy calls.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }
}
