/*
 * Lets the user pick a place on a map and returns it as the activity result. The starting point is
 * chosen in this order: coordinates from the intent, then a keyword search for the intent's
 * address in its city, then the device location after permission checks. When the map is moved
 * with reason 3, getCeoCode reverse-geocodes the centre and refills the nearby-place list, whose
 * first row is built from the first geocoded position. A keyword search shows a second list, and a
 * place chosen there is inserted after that first row on the next geocode. Static geocoder and
 * location client fields in LocationUtil are released in onDestroy.
 */
package com.welvozo.app.mall;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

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
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.common.R;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.utils.LocationUtil;
import com.welvozo.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MapActivity extends com.welvozo.app.base.base.BaseActivity {
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private ImageView back;
    private List<PoiInfo> poiInfos = new ArrayList<>();
    private List<PoiInfo> seachpoiInfos = new ArrayList<>();
    private PoiInfo poiInfo, poiSearch;
    private PoiAdapter poiAdapter;
    private PoiSearchAdapter seachAdapter;
    private EditText searchAddress;
    private ListView poisLL, searchPois;
    private String cityString, address;
    private double latitude, longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialised before the layout holding the MapView is inflated.
        SDKInitializer.initialize(getApplicationContext());
        // Window features must be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_map);
//设置左滑禁用
        mSwipeHelper.setSwipeBackEnable(false);
        mMapView = (MapView) findViewById(R.id.main_bdmap);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.showMapPoi(true);
        mMapView.showZoomControls(false);
        mBaiduMap.setMyLocationEnabled(true);
        //定位图层配置
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));

        try {
            cityString = getIntent().getStringExtra("cityName");
            address = getIntent().getStringExtra("address");
            // A missing extra yields 0, which fails the test below and falls through to the
            // address search or the device location.
            latitude = getIntent().getDoubleExtra("latitude", 0);
            longitude = getIntent().getDoubleExtra("longitude", 0);
            initView();

            // Only strictly positive coordinates are used, so a point with a negative latitude or
            // longitude also takes the other branches.
            if (latitude > 0 && longitude > 0) {
                LogUtil.d("xucc", latitude + "||" + longitude + getString(R.string.common_string_27));
                LocationUtil.setMapCenter(mBaiduMap, new LatLng(latitude, longitude));
                getCeoCode(new LatLng(latitude, longitude));
            } else if (cityString != null && address != null && !TextUtils.isEmpty(cityString) && !TextUtils.isEmpty(address)) {
                LogUtil.d("xucc", latitude + "||" + longitude + getString(R.string.common_string_28));
                // The first search result becomes the map centre; an empty or null result falls
                // back to the device location.
                LocationUtil.setPoi(new LocationUtil.poiSeach() {
                    @Override
                    public void getPoi(List<PoiInfo> list) {
                        if (list != null && list.size() > 0) {
                            latitude = list.get(0).location.latitude;
                            longitude = list.get(0).location.longitude;
                            LocationUtil.setMapCenter(mBaiduMap, new LatLng(latitude, longitude));
                            getCeoCode(new LatLng(latitude, longitude));
                        } else {
                            initLocation();
                        }
                    }
                }, cityString, address);
            } else {
                initLocation();
            }
        } catch (Exception e) {
            LogUtil.d("xucc", getString(R.string.common_string_29) + e.toString());
            initLocation();
        }
    }


    private void initView() {
        back = (ImageView) findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow first closes an open search list and clears the text, and
                // finishes only when the list is hidden; unlike onBackPressed, it keeps poiSearch.
                if (searchPois.getVisibility() == View.GONE) {
                    MapActivity.this.finish();
                } else {
                    searchPois.setVisibility(View.GONE);
                    searchAddress.setText("");
                }

            }
        });
        poisLL = (ListView) findViewById(R.id.main_pois);
        searchPois = (ListView) findViewById(R.id.main_search_pois);
        searchAddress = (EditText) findViewById(R.id.main_search_address);
        poiAdapter = new PoiAdapter(this, poiInfos);
        seachAdapter = new PoiSearchAdapter(this, seachpoiInfos);
        poisLL.setAdapter(poiAdapter);
        searchPois.setAdapter(seachAdapter);
        poisLL.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                PoiInfo info = poiInfos.get(i);
                Intent intent = new Intent();
                // The result puts the place name under "city" and "address" and the city under
                // "uid", using the intent's city when the place has none.
                intent.putExtra("city", info.name);
                if (info.city != null && !"".equals(info.city)) {
                    intent.putExtra("uid", info.city);
                } else {
                    intent.putExtra("uid", cityString);
                }

                intent.putExtra("latitude", info.location.latitude);
                intent.putExtra("longitude", info.location.longitude);
                intent.putExtra("address", "" + info.name);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        searchPois.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The chosen search result is kept in poiSearch so getCeoCode lists it second;
                // centring the map does not itself geocode here.
                poiSearch = seachpoiInfos.get(i);
                LocationUtil.setMapCenter(mBaiduMap, new LatLng(poiSearch.location.latitude, poiSearch.location.longitude));
                searchPois.setVisibility(View.GONE);
            }
        });

        //监听地图移动事件
        LocationUtil.setMapMove(new LocationUtil.mapMove() {
            @Override
            public void getmapMove(MapStatus mapStatus, int reason) {
                // Only move reason 3 triggers a reverse geocode of the new map centre; other
                // reasons leave the list unchanged.
                if (reason == 3) {
                    LatLng target = mapStatus.target;
                    getCeoCode(target);
                }
            }
        }, mBaiduMap);
        searchAddress.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                LogUtil.d("xucc", keyCode + "||" + event.getAction());
                // Searching only on ACTION_DOWN runs one search per Enter press, and returning
                // false lets the key event continue to default handling.
                if (keyCode == event.KEYCODE_ENTER && event.getAction() == event.ACTION_DOWN) {
                    poiSeach(searchAddress.getText().toString());
                }
                return false;
            }
        });
        searchAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the field hides the search list but leaves poiSearch set.
                if (TextUtils.isEmpty(searchAddress.getText().toString())) {
                    searchPois.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initLocation() {
        LogUtil.d("xucc", getString(R.string.common_string_30));
        // Location needs the phone-state permission and both location permissions; refusal shows a
        // toast and closes the screen.
        requestRuntimePermisssions(new String[]{Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        }, new PermissionListener() {
            @Override
            public void onGranted() {
                LocationUtil.setCurrentAddress(new LocationUtil.currentAddress() {
                    @Override
                    public void getAddress(BDLocation bdLocation) {
                        // With no location fix, a default city from resources is set only if none
                        // was known, so later keyword searches still have a city.
                        if (bdLocation == null) {
                            ToastUtil.showToast("定位失败，请打开GPS定位功能");
                            LogUtil.d("xucc", getString(R.string.common_string_31));
                            if (TextUtils.isEmpty(cityString)) {
                                cityString = getString(R.string.common_string_32);
                            }
                        } else {
                            // Only a null city is replaced by the device's city; a city passed in
                            // the intent, even an empty one, is kept.
                            if (cityString == null) {
                                cityString = bdLocation.getCity();
                            }
                            longitude = bdLocation.getLongitude();
                            latitude = bdLocation.getLatitude();
                            LocationUtil.setMapCenter(mBaiduMap, new LatLng(latitude, longitude));
                            getCeoCode(new LatLng(latitude, longitude));
                        }
                    }
                }, MapActivity.this, true);
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                ToastUtil.showToast(getString(R.string.common_string_33));
                MapActivity.this.finish();
            }
        });
    }

    //反地理编码，将坐标转换为地址
    public void getCeoCode(LatLng latLng) {
        LocationUtil.setGeoCode(new LocationUtil.geoCode() {
            @Override
            public void getGeoCode(ReverseGeoCodeResult reverseGeoCodeResult) {
                try {
                    // On a failed or null result the toast is shown and poiInfos keeps its
                    // previous rows.
                    if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                        ToastUtil.showToast("未能找到结果，请重新输入");
                        return;
                    }
                    poiInfos.clear();
                    List<PoiInfo> pos = reverseGeoCodeResult.getPoiList();
                    // The current-position row is built once, from the first successful geocode,
                    // and reused as row 0 on every later geocode.
                    if (poiInfo == null) {
                        poiInfo = new PoiInfo();
                        if (pos != null && pos.size() >= 1) {
                            // With nearby places, the row is named after the first one plus a
                            // suffix and placed at the geocoded point; otherwise it uses the
                            // result's address and city.
                            poiInfo.name = pos.get(0).name + getString(R.string.common_string_34);
                            poiInfo.address = "(当前位置)";
                            poiInfo.city = pos.get(0).city;
                            poiInfo.location = reverseGeoCodeResult.getLocation();
                        } else {
                            poiInfo.name = reverseGeoCodeResult.getAddress();
                            poiInfo.address = reverseGeoCodeResult.getAddress();
                            poiInfo.city = reverseGeoCodeResult.getAddressDetail().city;
                            poiInfo.location = reverseGeoCodeResult.getLocation();
                        }
                    }
                    // Row order is current position, then any chosen search result, then nearby
                    // places; e.g. a result with 5 places plus a chosen search gives 7 rows.
                    poiInfos.add(poiInfo);
                    if (poiSearch != null) {
                        poiInfos.add(poiSearch);
                    }
                    if (pos != null) {
                        poiInfos.addAll(pos);
                    }
                    poiAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    LogUtil.d("xucc", e.toString());
                }
            }
        }, latLng);
    }

    //关键字搜索
    private void poiSeach(final String address) {
        // Keyword search needs a city, so a default from resources is used when none is known, and
        // that default stays set afterwards.
        if (cityString == null)
            cityString = getString(R.string.common_string_35);
        LocationUtil.setPoi(new LocationUtil.poiSeach() {
            @Override
            public void getPoi(List<PoiInfo> list) {
                // A non-empty result replaces the search list and shows it; otherwise the list is
                // hidden and a toast names the city and keyword.
                if (list != null && list.size() > 0) {
                    searchPois.setVisibility(View.VISIBLE);
                    seachpoiInfos.clear();
                    seachpoiInfos.addAll(list);
                    seachAdapter.notifyDataSetChanged();
                } else {
                    searchPois.setVisibility(View.GONE);
                    ToastUtil.showToast("很抱歉,在" + cityString + getString(R.string.common_string_36) + address + getString(R.string.common_string_37));
                }
            }
        }, cityString, address);
    }

    /**
     * 手机返回键的处理
     */
    @Override
    public void onBackPressed() {
        // Back first dismisses the search list, dropping the chosen search result and the typed
        // text; a second press finishes.
        if (searchPois.getVisibility() == View.VISIBLE) {
            searchPois.setVisibility(View.GONE);
            poiSearch = null;
            searchAddress.setText("");
        } else
            finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mMapView is null-checked because onDestroy clears it.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeKeyboard();
        // 退出时销毁定位
        mMapView.onDestroy();
        // geoCoder and mLocClient are static fields of LocationUtil, so releasing them here
        // affects that class as a whole, not just this activity.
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
        // peekDecorView returns null when the window has no decor view yet, and then there is no
        // keyboard to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
