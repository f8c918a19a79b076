/*
 * Shows a map with a list of nearby places and returns the place the user picks to the calling
 * screen. Once location permission is granted, the device fix centers the map and getCeoCode
 * reverse-geocodes it; when the user drags the map, the new center is geocoded the same way. Each
 * geocode rebuilds poiInfos as the pinned poiInfo entry, then poiSearch if set, then the nearby
 * POIs, and resets the selection to row 0. A result from the search screen replaces poiInfo and
 * sets isSeachback, so onResume geocodes around it, while the move flag keeps camera moves made by
 * the code from starting another geocode.
 */
package com.welvozo.app.mall;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.common.R;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.utils.LocationUtil;
import com.welvozo.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatMapActivity extends com.welvozo.app.base.base.BaseActivity {
    /**
     * View fields are package-private so ChatMapActivity_ViewBinding can assign them during
     * ButterKnife.bind in onCreate; they are null before that and after unbind.
     */
    MapView mMapView;
    ImageView imgMap;
    RelativeLayout mainTopRL;
    ListView poisLL;
    ImageView imgBack;
    ImageView search;
    LinearLayout groupSearchParent;
    TextView tvSend;
    ImageView dingwei;
    /**
     * City used as the fallback "uid" extra on send and required to be non-empty before the search
     * screen can open.
     */
    private String cityString;
    /**
     * Coordinates of the last device fix or search result; they stay 0 when the intent carries no
     * coordinates.
     */
    private double latitude;
    private double longitude;
    private String address;


    /**
     * Row data for the list: index 0 is the pinned entry, then poiSearch if set, then the
     * geocoder's POIs; it may be empty after a failed geocode with no pinned entry.
     */
    private List<PoiInfo> poiInfos = new ArrayList<>();
    /**
     * Index into poiInfos of the highlighted row; every geocode request resets it to 0, and send
     * checks it against the list size.
     */
    private int choose = 0;
    /**
     * False means the next finished map movement was started by this code (a row tap or the
     * recenter after a search), so getmapMove skips one geocode and sets it back to true.
     */
    private boolean move = true;
    /**
     * Set in onActivityResult, checked in onResume and cleared in the geocode callback once the
     * map has been recentered.
     */
    private boolean isSeachback = false;//是否从搜索返回

    private PoiChatAdapter poiAdapter;
    /**
     * When null, the next successful geocode builds a new pinned entry from its result; when set,
     * it is reused as row 0, which keeps a search result pinned.
     */
    private PoiInfo poiInfo;//存放标志位置
    private PoiInfo poiSearch;
    private BaiduMap mBaiduMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        //注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(getApplicationContext());
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chart_map);
        // Must follow setContentView so the binding can find the views by id; mMapView is used
        // right after.
        ButterKnife.bind(this);
        mSwipeHelper.setSwipeBackEnable(false);

        mBaiduMap = mMapView.getMap();

        //显示地图POI
        mBaiduMap.showMapPoi(true);
        //去掉百度地图的缩放按钮
        mMapView.showZoomControls(false);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // NORMAL mode with direction display on and a null custom marker, so the default location
        // icon is drawn.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));

        // Any exception while reading extras or wiring views skips the rest of initView, but
        // location is still started from the catch block.
        try {
            cityString = getIntent().getStringExtra("cityName");
            address = getIntent().getStringExtra("address");
            latitude = getIntent().getDoubleExtra("latitude", 0);
            longitude = getIntent().getDoubleExtra("longitude", 0);
            initView();
            initLocation();
        } catch (Exception e) {
            LogUtil.d("xucc", getString(R.string.common_3_7_string_39) + e.toString());
            initLocation();
        }
    }

    private void initView() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        poisLL = (ListView) findViewById(R.id.main_pois);

        // The adapter is given poiInfos itself; each later change to that list is followed by
        // notifyDataSetChanged.
        poiAdapter = new PoiChatAdapter(this, poiInfos);

        poisLL.setAdapter(poiAdapter);


        // The bounds check also covers an empty list, in which case nothing is returned and the
        // screen stays open.
        tvSend.setOnClickListener((view) -> {
            if (choose >= poiInfos.size()) {
                return;
            }
            PoiInfo info = poiInfos.get(choose);
            Intent intent = new Intent();
            // The "city" extra carries the place name, and the city goes under "uid".
            intent.putExtra("city", info.name);
            // A null or empty POI city falls back to cityString.
            if (info.city == null || "".equals(info.city)) {
                intent.putExtra("uid", cityString);
            } else {
                intent.putExtra("uid", info.city);
            }
            // Assumes the chosen entry has a location; a null location would throw here.
            intent.putExtra("latitude", info.location.latitude);
            intent.putExtra("longitude", info.location.longitude);
            // String concatenation turns a null name into the text "null" instead of a null extra.
            intent.putExtra("address", "" + info.name);
            setResult(RESULT_OK, intent);
            finish();
        });


        poisLL.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                choose = i;
                poiAdapter.setChoose(choose);
                poiAdapter.notifyDataSetChanged();

                // The row tap moves the camera; clearing move stops the movement-finished callback
                // from geocoding again, which would reset choose to 0 and replace the list.
                move = false;
                LocationUtil.setMapCenter(mBaiduMap, poiInfos.get(choose).location);
            }
        });

        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1000 is the one onActivityResult accepts.
                if (cityString != null && !TextUtils.isEmpty(cityString)) {
                    Intent intent = new Intent(ChatMapActivity.this, ChatMapSeachActivity.class);
                    intent.putExtra("cityName", cityString);
                    startActivityForResult(intent, 1000);
                }
            }
        });

        // Clearing poiInfo lets the next geocode rebuild the pinned entry from the fresh position
        // instead of keeping an old or searched one.
        dingwei.setOnClickListener((view) -> {
            choose = 0;
            poiInfo = null;
            poiAdapter.setChoose(choose);
            initLocation();
        });

        LocationUtil.setMapMove(new LocationUtil.mapMove() {
            @Override
            public void getmapMove(MapStatus status, int state) {
                // Only callbacks with state 3 are acted on; other states are ignored.
                if (state == 3) {

                    if (!move) {
                        move = true;
                        return;
                    }

                    // 获取地图中心点坐标
                    LatLng target = status.target;
                    // Dropping the pinned entry makes getCeoCode build a new one for the new map
                    // center.
                    poiInfo = null;
                    LogUtil.d("shop", getString(R.string.common_3_7_string_40) + target.toString());
                    getCeoCode(target);
                }
            }
        }, mBaiduMap);

    }


    /**
     * 请求权限，获取成功后开始定位
     */
    private void initLocation() {

        LogUtil.d("xucc", getString(R.string.common_3_7_string_41));
        // On denial the screen closes, so the map is only used once all three permissions are
        // granted.
        requestRuntimePermisssions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionListener() {
            @Override
            public void onGranted() {
                LocationUtil.setCurrentAddress(new LocationUtil.currentAddress() {
                    @Override
                    public void getAddress(BDLocation location) {
                        if (location == null) {
                            ToastUtil.showToast("定位失败，请打开GPS定位功能");
                            LogUtil.d("xucc", getString(R.string.common_3_7_string_42));
                            if (TextUtils.isEmpty(cityString)) {
                                cityString = getString(R.string.common_3_7_string_43);
                            }
                        } else {
                            // Only a null city is replaced by the device's city, so a city passed
                            // in by the caller is kept.
                            if (cityString == null) {
                                cityString = location.getCity();
                            }
                            longitude = location.getLongitude();
                            latitude = location.getLatitude();
                            // Centers on the fix and geocodes it, which fills the list with the
                            // pinned entry and nearby POIs.
                            LocationUtil.setMapCenter(mBaiduMap, new LatLng(latitude, longitude));
                            getCeoCode(new LatLng(latitude, longitude));
                        }
                    }
                }, ChatMapActivity.this, true);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ToastUtil.showToast(getString(R.string.common_3_7_string_44));
                ChatMapActivity.this.finish();
            }
        });
    }

    /**
     * 通过经纬度发起反地理编码请求，刷新周边位置列表
     */
    public void getCeoCode(LatLng ll) {
        // The selection is reset before the request is sent, so row 0 is highlighted when the new
        // list arrives.
        choose = 0;
        poiAdapter.setChoose(choose);
        LocationUtil.setGeoCode(new LocationUtil.geoCode() {
            @Override
            public void getGeoCode(ReverseGeoCodeResult result) {
                try {
                    poiInfos.clear();
                    // On failure or no result, the list keeps only the pinned entry if one exists,
                    // so a search result stays selectable.
                    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                        if (poiInfo != null)
                            poiInfos.add(poiInfo);
                        poiAdapter.notifyDataSetChanged();
                    } else {
                        List<PoiInfo> pois = result.getPoiList();

                        if (poiInfo == null) {
                            poiInfo = new PoiInfo();

                            // With POIs, the pinned name is the first POI's name plus a suffix
                            // string, and its location is the queried point; with pois [A, B] and
                            // no poiSearch the list becomes [A plus suffix, A, B], three rows.
                            if (pois != null && pois.size() >= 1) {
                                poiInfo.name = pois.get(0).name + getString(R.string.common_3_7_string_45);
                                poiInfo.address = "(当前位置)";
                                poiInfo.city = pois.get(0).city;
                                poiInfo.location = result.getLocation();

                            } else {
                                // With no POIs, the pinned entry takes the formatted address as
                                // both name and address and the city from the address detail.
                                poiInfo.name = result.getAddress();
                                poiInfo.address = result.getAddress();
                                poiInfo.city = result.getAddressDetail().city;
                                poiInfo.location = result.getLocation();

                            }
                        }

                        poiInfos.add(poiInfo);
                        if (poiSearch != null)
                            poiInfos.add(poiSearch);
                        if (pois != null)
                            poiInfos.addAll(pois);

                        poiAdapter.notifyDataSetChanged();

                        // After a search return the camera is moved to the searched coordinates,
                        // and move is cleared so that movement does not geocode again and replace
                        // the pinned entry.
                        if (isSeachback) {
                            isSeachback = false;

                            LogUtil.d("shop", latitude + "||" + longitude);
                            LocationUtil.setMapCenter(mBaiduMap, new LatLng(latitude, longitude));
                            move = false;
                        }
                    }
                } catch (Exception e) {
                    // Exceptions here are only logged, so the list may be left cleared or partly
                    // filled.
                    LogUtil.d("xucc", e.toString());
                }

            }
        }, ll);
    }

    @Override
    public void onBackPressed() {
        // Finishes without setResult, so the caller receives RESULT_CANCELED.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
            LogUtil.d("shop", "1111");
            // onActivityResult runs before onResume on return, so the coordinates from the search
            // screen are already stored.
            if (isSeachback) {
                getCeoCode(new LatLng(latitude, longitude));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null)
            mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeKeyboard();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        // geoCoder and mLocClient are static in LocationUtil, so they are shared state released by
        // this screen.
        if (LocationUtil.geoCoder != null) {
            LocationUtil.geoCoder.destroy();
        }
        if (LocationUtil.mLocClient != null) {
            LocationUtil.mLocClient = null;
        }
        mMapView = null;
    }

    //关闭键盘
    private void closeKeyboard() {
        // peekDecorView returns null if the window's decor view has not been created, and then
        // there is nothing to hide.
        View view = ChatMapActivity.this.getWindow().peekDecorView();
        if (view != null) {
            //得到InputMethodManager的实例
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            //隐藏软键盘
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the search screen is handled; it assumes data is non-null
        // whenever RESULT_OK is set.
        if (resultCode == RESULT_OK && requestCode == 1000) {

            longitude = data.getDoubleExtra("longitude", 0);
            latitude = data.getDoubleExtra("latitude", 0);
            address = data.getStringExtra("address");
            // The search screen sends an empty string rather than null for a missing city.
            cityString = data.getStringExtra("city");
            if (poiInfo == null) {
                poiInfo = new PoiInfo();
            }
            // The searched place becomes the pinned entry, with the returned address used as both
            // its name and address.
            poiInfo.address = poiInfo.name = address;
            poiInfo.city = cityString;
            poiInfo.location = new LatLng(latitude, longitude);
            LogUtil.d("shop", getString(R.string.common_3_7_string_46) + new Gson().toJson(poiInfo));
            choose = 0;

            // The geocode around the new point runs in onResume, not here.
            isSeachback = true;

        }
    }
}
