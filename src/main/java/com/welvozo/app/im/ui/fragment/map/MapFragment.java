/*
 * Shows a Baidu map in one of two modes, chosen by the MapInfo passed in. Without coordinates it
 * acts as a picker: the location client reports the device position, the first usable fix is
 * stored in mMapInfo and marked on the map, and the send button returns that MapInfo as the
 * activity result. With coordinates it marks that point, and the guide button opens an installed
 * navigation app, through a chooser when more than one is installed. Location updates run from
 * initViews until onStop, and the MapView follows the fragment's resume, pause and destroy
 * callbacks.
 */
package com.welvozo.app.im.ui.fragment.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.cocosw.bottomsheet.BottomSheet;
import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.view.TopBackBar;
import com.welvozo.app.im.pojo.MapInfo;
import com.welvozo.app.im.ui.fragment.map.utils.OpenLocalMapUtil;
import com.welvozo.app.utils.BLocation;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.xsyimlibray.R;

import java.net.URISyntaxException;

public class MapFragment extends BaseFragment<MapContract.Presenter> implements MapContract.View {
    private static final String TAG = "MapFragment";

    public static final String PARAM_MAP_INFO = "PARAM_MAP_INFO";

    private BaiduMap mBaiduMap;
    private MapInfo mMapInfo;

    TopBackBar mMapTopbar;
    MapView mMapView;

    private BLocation locationService;
    /**
     * These flags are checked once, when the fragment is created; getGuideIntent checks
     * installation again at click time.
     */
    private boolean isInstallBaidu = OpenLocalMapUtil.isBaiduMapInstalled(); //baidu
    private boolean isInstallGoogle = OpenLocalMapUtil.isGoogelMapInstalled();//google
    private boolean isInstallGD = OpenLocalMapUtil.isGdMapInstalled();//高德

    /**
     * Used as bottom-sheet item ids; initListener maps the chosen id back to the matching app.
     */
    private static final int CODE_BAIDU_MAP = 0;
    private static final int CODE_GD_MAP = 2;
    private static final int CODE_GOOGLE_MAP = 5;
    //定位坐标经纬度
    private BDLocation mLastLocation = null;

    public static Intent getEmptyIntent(Context context) {
        return getEmptyIntent(context, MapFragment.class.getName());
    }

    public static Intent getIntent(Context context, MapInfo mapInfo) {
        return getParIntent(context, mapInfo, MapFragment.class.getName());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void getBundleData(boolean isRegister) {
        // isRegister is ignored, and false is always passed to the base class.
        super.getBundleData(false);
        // A missing or non-MapInfo parameter falls back to an empty MapInfo. mMapInfo is therefore
        // never null afterwards, and a null mLatLng selects picker mode.
        if (mParamData instanceof MapInfo){
            mMapInfo = (MapInfo) mParamData;
        }else{
            mMapInfo = new MapInfo();
        }

    }

    @Override
    protected void initViews() {
        mBaiduMap = mMapView.getMap();
        //普通地图
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //设置地图默认的缩放比例
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15f);
        mBaiduMap.setMapStatus(msu);

        // The location client is built on the application context, and the listener is registered
        // before the client is started.
        locationService = new BLocation(getActivity().getApplicationContext());
        LocationClientOption mOption = new LocationClientOption();
        mOption.setOpenGps(true);
        locationService.registerListener(mListener);
        locationService.start();

        // The presenter hands itself to this view through setPresenter in its constructor, so no
        // reference to it is kept here.
        new MapPresenter(this);
        mMapTopbar.setLeftTv(view -> mActivity.finish())
                .setMiddleTv(R.string.map_title, R.color.default_titlebar_title_color);

        LogUtil.i(TAG, mMapInfo.mLatLng + "\t" + mMapInfo.mLatLng);
        // Picker mode: the send click is ignored until a location fix has filled mLatLng. After
        // that, the MapInfo goes back inside the original intent with RESULT_OK.
        if (mMapInfo.mLatLng == null) {
            mMapTopbar.setRighterTvTextOnclick(R.string.map_send, R.color.default_titlebar_right_color, view -> {
                if (mMapInfo.mLatLng == null) {
                    return;
                }
                Intent intent = mActivity.getIntent();
                Bundle bundle = new Bundle();
                bundle.putParcelable(PARAM_MAP_INFO, mMapInfo);
                intent.putExtras(bundle);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            });
        } else {
            LatLng latLng = mMapInfo.mLatLng;
            showMap(latLng.latitude, latLng.longitude);
            mMapTopbar.setRighterTvTextOnclick(R.string.map_guide, R.color.default_titlebar_right_color, view -> {
                // Counts the installed navigation apps. For example, Baidu and Google installed
                // gives a count of 2 and opens the chooser; exactly one installed app is opened
                // directly.
                boolean[] installInfo = {isInstallBaidu, isInstallGD, isInstallGoogle};
                int count = 0;
                for (int i = 0; i < installInfo.length; i++) {
                    if (installInfo[i]) {
                        count++;
                    }
                }
                if (count > 1) {
                    chooseOpenMap(latLng.latitude, latLng.longitude);
                } else {
                    try {
                        startActivity(getGuideIntent(latLng));
                    } catch (Exception e) {
                        showMsg(R.string.open_map_error);
                    }
                }
                // When no app is installed, the guide tips message is also shown after the direct
                // attempt.
                if (count == 0) {
                    showMsg(R.string.guide_tips);
                }
            });
        }
    }

    /**
     * Picks the first installed app in the order Baidu, Gaode, Google, and returns null when none
     * is installed.
     */
    private Intent getGuideIntent(LatLng latLng) throws URISyntaxException {
        if (OpenLocalMapUtil.isBaiduMapInstalled()) {
            return OpenLocalMapUtil.openBaiduMap(latLng.latitude, latLng.longitude);
        } else if (OpenLocalMapUtil.isGdMapInstalled()) {
            return OpenLocalMapUtil.openGaoDeMap(latLng.latitude, latLng.longitude);
        } else if (OpenLocalMapUtil.isGoogelMapInstalled()) {
            return OpenLocalMapUtil.openGoogleDeMap(latLng.latitude, latLng.longitude);
        }
        return null;
    }

    /**
     * 选择地图
     */
    private void chooseOpenMap(final double latitude, final double longitude) {
        // Only installed apps get an entry, so the sheet holds two or three items, since it is
        // opened only when the count is above one.
        BottomSheet.Builder builder = new BottomSheet.Builder(mActivity, com.cocosw.bottomsheet.R.style.BottomSheet_Dialog)
                .title(getString(R.string.map_choice));
        if (isInstallBaidu) {
            builder.sheet(CODE_BAIDU_MAP, getString(R.string.map_baidu));
        }

        if (isInstallGD) {
            builder.sheet(CODE_GD_MAP, getString(R.string.map_gaode));
        }
        if (isInstallGoogle) {
            builder.sheet(CODE_GOOGLE_MAP, getString(R.string.map_google));
        }
        builder.listener((dialog, which) -> {
            try {
                // which is the item id given to sheet, one of the CODE_ constants.
                startActivity(initListener(latitude, longitude, which));
            } catch (URISyntaxException e) {
                showMsg(R.string.open_map_error);
            }
        }).build().show();
    }

    /**
     * An id outside the three codes returns null.
     */
    private Intent initListener(double latitude, double longitude, int which) throws URISyntaxException {
        Intent in = null;
        switch (which) {
            case CODE_BAIDU_MAP:
                in = OpenLocalMapUtil.openBaiduMap(latitude, longitude);
                break;
            case CODE_GD_MAP:
                in = OpenLocalMapUtil.openGaoDeMap(latitude, longitude);
                break;
            case CODE_GOOGLE_MAP:
                in = OpenLocalMapUtil.openGoogleDeMap(latitude, longitude);
                break;
        }
        return in;
    }

    //客户端实现BDLocationListener接口，当定位SDK接收到定位结果后会调用
    private BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Null results and server-error fixes are dropped.
            if (bdLocation == null) {//错误
                return;
            }
            if (bdLocation.getLocType() == BDLocation.TypeServerError) {
                return;
            }

            // Applies only in picker mode and only to the first accepted fix. Storing that fix in
            // mMapInfo.mLatLng makes this check false for later updates, so the map and the
            // returned MapInfo keep that position.
            if (mMapInfo.mLatLng == null) {
                if (mLastLocation != null && mLastLocation.getLatitude() == bdLocation.getLatitude()
                        && mLastLocation.getLongitude() == bdLocation.getLongitude()) {
                    LogUtil.i("map", "same location, skip refresh");
                    return;
                }
                mLastLocation = bdLocation;
                // Old overlays are cleared before the new marker is drawn, because showMap itself
                // only adds overlays.
                mBaiduMap.clear();
                mMapInfo.mLatLng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
                mMapInfo.address = bdLocation.getAddrStr();
                // The marker drawing is posted to the UI thread.
                mActivity.runOnUiThread(() -> showMap(mLastLocation.getLatitude(), mLastLocation.getLongitude()));
            }
        }

    };

    @Override
    public void onStop() {
        super.onStop();
        // Location updates stop here, while the MapView itself is torn down only in onDestroyView.
        locationService.unregisterListener(mListener); //注销掉监听
        locationService.stop(); //停止定位服务
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        mMapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    protected void initEvents() {
    }

    //定位到指定位置
    private void showMap(double dLatitude, double dLongitude) {
        MarkerOptions mMarkerOptions;
        LatLng resultLatLng = null;
        resultLatLng = new LatLng(dLatitude, dLongitude);
        // The marker uses the focus drawable at zIndex 4 and is draggable. The camera then
        // animates to it at zoom 17, closer than the zoom of 15 set in initViews.
        mMarkerOptions = new MarkerOptions().position(resultLatLng).icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_openmap_focuse_mark)).zIndex(4).draggable(true);

        mBaiduMap.addOverlay(mMarkerOptions);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(resultLatLng, 17.0f);
        mBaiduMap.animateMapStatus(u);
    }
}
