/*
 * Shows the shops of one industry as markers on a map around the user's position, and reloads them
 * when the map is moved. onCreate reads the industry id and name from the intent, closes the
 * screen if the id is missing, then configures the map and a marker click handler. initView builds
 * the info popup, registers the map-move callback, and starts location through initLocation after
 * runtime permissions are granted. Each location fix or qualifying map move calls loadData, which
 * queries shops for that point and redraws all markers. Clicking a marker reads its
 * OfflineShopBean into mBean, which the popup's button uses to open the shop page.
 */
package com.welvozo.app.offlineshop.markmap;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.mall.PaymentOptions;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.my.Web;
import com.welvozo.app.offlineshop.api.OfflineApi;
import com.welvozo.app.offlineshop.bean.BaseOfflineShopBean;
import com.welvozo.app.offlineshop.bean.FilterBean;
import com.welvozo.app.offlineshop.bean.OfflineShopBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.AllUtils;
import com.welvozo.app.utils.LocationUtil;
import com.welvozo.app.utils.SettingPrefUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MarkMapActivity extends BaseActivity {
    /**
     * mMapView, imgBack and titleBar are filled by ButterKnife.bind through
     * MarkMapActivity_ViewBinding; mMapView is looked up again by id in onCreate.
     */
    MapView mMapView;
    ImageView imgBack;
    TextView titleBar;
    private BaiduMap mBaiduMap;
    private Gson gson = new Gson();
    private String mIndustryId,mIndustryName;
    private OfflineApi mApi = new OfflineApi();
    private TextView shopName;
    private View popView;
    /**
     * The shop of the last clicked marker. It is set only by the marker click handler, which is
     * also the only place the popup with the button is shown.
     */
    private OfflineShopBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialised before setContentView inflates a layout that contains its
        // MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_markmap);
        mIndustryId = getIntent().getStringExtra("mIndustryId");
        mIndustryName =  getIntent().getStringExtra("mIndustryName");
        // The literal text "null" counts as missing too. The return skips all view binding, so
        // later lifecycle methods see a null mMapView.
        if(mIndustryId==null||mIndustryId.equals("null")||mIndustryId.equals("")){
            ToastUtil.showToast(getString(R.string.mall_524));
            finish();
            return;
        }
        // Must run before titleBar is used, since binding is what assigns it.
        ButterKnife.bind(this);
        titleBar.setText(mIndustryName);
        mSwipeHelper.setSwipeBackEnable(false);
        mMapView = findViewById(R.id.main_bdmap);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.showMapPoi(true);
        mMapView.showZoomControls(false);//是否显示缩放控件(放大，缩小按钮)
        mBaiduMap.setMyLocationEnabled(true);//设置是否适应自己的图层
        mBaiduMap.setMyLocationConfigeration(//设置跟随方式
                new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {//点击标记显示
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Reads the bean stored with the marker under the key "mark", fills the popup's
                // name, and shows the popup at that shop's coordinates, raised by 30 dp converted
                // to pixels.
                mBean = (OfflineShopBean) marker.getExtraInfo().getSerializable("mark");
                shopName.setText(mBean.getName());
                LocationUtil.showMapPop(mBaiduMap,new LatLng(mBean.getLatitude(),mBean.getLongitude()),popView,
                        -AllUtils.dip2px(MarkMapActivity.this,30));
                return false;
            }
        });
        initView();
    }

    @Override
    public void initView(){
        popView = LayoutInflater.from(this).inflate(R.layout.map_detail_view,null);
        TextView goShopBtn = popView.findViewById(R.id.go_shop);
        shopName = popView.findViewById(R.id.business_name);

        goShopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,Object> pars = new HashMap<>();
                pars.put("from", PaymentOptions.FROM_PAGE_OFFLINE);
                // The shop page address is BASE_SITE plus the offline supply-detail path and the
                // clicked shop's user_id, opened in the web screen with the offline "from" marker.
                String link = HttpMethods.BASE_SITE + "/wap/#/offline/supplydetail/"+mBean.getUser_id();
                Web.startWebActivity(MarkMapActivity.this, link, mBean.getName(), pars);
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        LocationUtil.setMapMove(new LocationUtil.mapMove() {
            @Override
            public void getmapMove(MapStatus mapStatus, int reason) {
                // Only map-move events reporting reason 3 trigger a reload, using the new map
                // centre.
                if(reason==3){
                    LatLng mapCenter = mapStatus.target;
                    loadData(mapCenter);
                }
            }
        },mBaiduMap);
        // Location starts last, after the map-move callback is in place.
        initLocation();
    }

    private void initLocation(){
        // On denial the screen shows a message and finishes, since no location means nothing to
        // load.
        requestRuntimePermisssions(new String[]{Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION},
                new PermissionListener() {
                    @Override
                    public void onGranted() {
                        LocationUtil.setCurrentAddress(new LocationUtil.currentAddress() {
                            @Override
                            public void getAddress(BDLocation location) {
                                LatLng current = new LatLng(location.getLatitude(), location.getLongitude());
                                // Each location fix centres the map at zoom 16 and loads shops
                                // around that point.
                                LocationUtil.setMapCenter(mBaiduMap,current, 16);
                                loadData(current);
                            }
                        },MarkMapActivity.this,true);
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        ToastUtil.showToast(getString(R.string.mall_525));
                        finish();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // activity 恢复时必须调用。
        if(mMapView!=null){
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // activity 暂停时必须调用。
        if(mMapView!=null){
            mMapView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        // mLocClient is a static field shared through LocationUtil, so it is cleared here rather
        // than left pointing at this screen's client.
        if (LocationUtil.mLocClient != null) {
            LocationUtil.mLocClient = null;
        }
        mMapView = null;
    }

    private void loadData(LatLng latLng){
        // keyword is empty, city comes from the saved address preference, user_position is the
        // LatLng as JSON, and the filter and page are fixed values.
        Map<String,Object> mPars = new TreeMap<>();
        mPars.put("keyword", "");
        mPars.put("industry", mIndustryId+"");
        mPars.put("city", SettingPrefUtil.getAddress(this));
        mPars.put("user_position", gson.toJson(latLng)+"");
        mPars.put("filter", gson.toJson(new FilterBean(new FilterBean.Category(null),
                new FilterBean.Area(null, null,"5"), new FilterBean.Sorter("1"))));
        mPars.put("page", "1");
        // The progress dialog is dismissed in both onNexts and onError.
        myProgressDialog.show();
        Observable<BaseEntity> observable = mApi.getOfflineShopList(mPars);
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(this){
            @Override
            public void onNexts(BaseEntity bean) {
                myProgressDialog.dismiss();
                if (bean.getStatus() == 1) {
                    String data = gson.toJson(bean.getData());
                    // The data is serialised back to JSON and parsed as BaseOfflineShopBean; the
                    // shops are found under getList().getData().
                    List<OfflineShopBean> mDatas = gson.fromJson(data, BaseOfflineShopBean.class).getList().getData();

                    //百度地图
                    mBaiduMap.clear();
                    for(int i = 0;i<mDatas.size();i++){
                        OfflineShopBean beans = mDatas.get(i);
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.businessmark);
                        LocationUtil.addMark(mBaiduMap,new LatLng(beans.getLatitude(),beans.getLongitude()),bitmap,beans);
                    }

                }else{
                    // A non-1 status only shows the server's info text, and the previous markers
                    // stay on the map.
                    ToastUtil.showToast(bean.getInfo());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                myProgressDialog.dismiss();
            }
        });

    }

}
