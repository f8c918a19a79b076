/*
 * Shows the offline-shop screen: a header with a category menu, a banner carousel, an ad grid and
 * a "nearby" toggle, above a pull-to-refresh list of shops. A BusinessPresenter loads the data and
 * calls back showMenu, showBanner, showAdver, showYouLike or showError. The city starts as the one
 * saved in preferences; once location permission is granted on resume, the first location fix
 * replaces it, builds a new presenter and reloads. The field reflash records which gesture started
 * a load, so the callbacks close the matching indicator. Picking a city in ChooseCityActivity
 * (request 1000) saves it and calls loadData.
 */
package com.welvozo.app.offlineshop.business;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.base.view.bannervew.ImageCycleView;
import com.welvozo.app.im.ui.view.RoundNumber;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.mall.ChooseCityActivity;
import com.welvozo.app.mall.Search;
import com.welvozo.app.mall.db.City;
import com.welvozo.app.mall.db.CityImpl;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.my.Web;
import com.welvozo.app.offlineshop.bean.AllIndustryBean;
import com.welvozo.app.offlineshop.bean.OfflineShopBean;
import com.welvozo.app.offlineshop.view.OffLineMenuPageView;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableListView;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.LocationUtil;
import com.welvozo.app.utils.SettingPrefUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机商家
 */

public class BusinessActivity extends BaseActivity implements View.OnClickListener, BusinessContract.View {
    private ImageView businessQr, businessMessage;
    private TextView address;
    private LinearLayout seach;
    private PullToRefreshLayout ptrl;
    private PullableListView listView;
    private BusinessAdapter adapter;
    private BusinessMenuAdapter menuAdapter;
    private BusinessADAdapter mADAdapter;
    private ImageCycleView studyImageCycleView;
    private OffLineMenuPageView fenleiListview;
    private NoScrollGridView adListview;
    private View haned_lstv;
    /**
     * The menu list is handed to the menu view on each showMenu call.
     */
    private List<AllIndustryBean> fenlei = new ArrayList<AllIndustryBean>();
    /**
     * Same list instance passed to BusinessADAdapter in initView, so showAdver changes it in place
     * and then notifies the adapter.
     */
    private List<AdvertEntity> ad = new ArrayList<>();
    /**
     * Handed to BusinessAdapter by reference through bindData; showYouLike replaces its contents.
     */
    private List<OfflineShopBean> businessList = new ArrayList<>();
    /**
     * 0 means no gesture yet, 1 means pull-to-refresh, 2 means load-more; read by showError and
     * showYouLike to finish the right indicator.
     */
    private int reflash = 0;
    /**
     * Stays "" when getcityID finds no match for the city name.
     */
    private String cityId = "";
    private String LocationCity = "";
    private ImageView gotop;
    private BusinessContract.Presenter mPresenter;
    private TextView tv_nearby;
    private ImageView iv_near;
    Intent intent;

    private int newsNum = 0;
    /**
     * Only the first location fix after creation changes the city and reloads; later fixes only
     * store coordinates.
     */
    private boolean isFrist = true;
    /**
     * Toggled between 0 and 1 by the nearby label and passed to every loadYouLike call.
     */
    private int isNear = 0;
    RoundNumber roundNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.fragment_business);
    }

    @Override
    public void showLoading() {
        myProgressDialog.show();
    }

    @Override
    public void hindeLoading() {
        myProgressDialog.dismiss();
    }

    @Override
    protected void initView() {
        super.initView();
        // Resolves the saved city name to its id through the local city table and stores that id
        // back, before any view or presenter exists.
        LocationCity = SettingPrefUtil.getAddress(this);
        cityId = getcityID(LocationCity);
        SettingPrefUtil.setCityId(this,cityId);
        //在使用SLDKitializer 之前一定要调用。SDK Initialize
        // 建议再APPlication 提前init
        SDKInitializer.initialize(getApplicationContext());
        businessQr = findViewById(R.id.business_qr);
        businessMessage = findViewById(R.id.business_news);
        address = findViewById(R.id.business_address);
        seach = findViewById(R.id.search_lin);
        roundNumber = findViewById(R.id.tab_number);
        // Starts the message badge empty.
        roundNumber.setMessage("");
        businessQr.setOnClickListener(this);
        businessMessage.setOnClickListener(this);
        address.setOnClickListener(this);
        seach.setOnClickListener(this);
        findViewById(R.id.imgBack).setOnClickListener(this);
        ptrl = findViewById(R.id.refresh_view);

        listView = findViewById(R.id.content_view);
        // Header inflated without a parent and added to the list before setAdapter, the order
        // ListView has required on older platform versions.
        haned_lstv = getLayoutInflater().inflate(R.layout.business_hared, null);
        fenleiListview = haned_lstv.findViewById(R.id.business_menu);
        studyImageCycleView = haned_lstv.findViewById(R.id.view_pager);
        tv_nearby = haned_lstv.findViewById(R.id.tv_nearby);
        iv_near = haned_lstv.findViewById(R.id.iv_near);
        menuAdapter = new BusinessMenuAdapter(this);
        adListview = haned_lstv.findViewById(R.id.business_ad);
        mADAdapter = new BusinessADAdapter(BusinessActivity.this, ad);
        adListview.setAdapter(mADAdapter);
        gotop = findViewById(R.id.gotop);
        address.setText(LocationCity);
        // Built with the saved city name; onResume may replace it with one built for the located
        // city.
        mPresenter = new BusinessPresenter(this, BusinessActivity.this, LocationCity);
        listView.addHeaderView(haned_lstv);
        adapter = new BusinessAdapter(this);
        listView.setAdapter(adapter);
        // Flips isNear and the label's icon and colour, then reloads the recommended list with the
        // new flag; reflash is left as it was.
        tv_nearby.setOnClickListener(view -> {
            if (isNear == 0) {
                isNear = 1;
                iv_near.setImageResource(R.mipmap.icon_bussiness_near_red);
                tv_nearby.setTextColor(getResources().getColor(R.color.default_button_color));
            } else {
                isNear = 0;
                iv_near.setImageResource(R.mipmap.icon_bussiness_near);
                tv_nearby.setTextColor(getResources().getColor(R.color.default_text_three_color));
            }
            mPresenter.loadYouLike(isNear);
        });
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                reflash = 1;
                // Pull-down reloads every section, not just the shop list.
                mPresenter.subscribe();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                reflash = 2;
                // Load-more calls loadYouLike too, but showYouLike replaces the list rather than
                // appending to it.
                mPresenter.loadYouLike(isNear);

            }

        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checked only when scrolling stops. Positions count the header as 0, so with
                // first 0 and last 8 the button stays hidden, and with first 3 and last 9 it
                // shows.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (listView.getLastVisiblePosition() > 6) {
                        gotop.setVisibility(View.VISIBLE);
                    } else {
                        gotop.setVisibility(View.GONE);
                    }
                    if (listView.getFirstVisiblePosition() == 0) {
                        gotop.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        gotop.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Permission is asked on every resume; if it is refused, the screen closes.
        requestRuntimePermisssions(new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionListener() {
            @Override
            public void onGranted() {
                LocationUtil.setCurrentAddress(new LocationUtil.currentAddress() {
                    @Override
                    public void getAddress(BDLocation location) {
                        // Every fix stores the coordinates; BusinessAdapter reads them once, when
                        // it is constructed.
                        SettingPrefUtil.setLatLng(BusinessActivity.this, new LatLng(location.getLatitude(), location.getLongitude()));
                        if (isFrist) {
                            LocationCity = location.getCity();
                            // Removes every occurrence of each of three resource strings from the
                            // located city name before it is looked up, saved and shown.
                            LocationCity = LocationCity.replace(getString(R.string.shop_string_50), "");
                            LocationCity = LocationCity.replace(getString(R.string.shop_string_51), "");
                            LocationCity = LocationCity.replace(getString(R.string.shop_string_52), "");
                            cityId = getcityID(LocationCity);
                            SettingPrefUtil.setAddresss(BusinessActivity.this, LocationCity);
                            SettingPrefUtil.setCityId(BusinessActivity.this,cityId);
                            isFrist = false;
                            address.setText(LocationCity);
                            // Replaces the presenter made in initView with one for the located
                            // city and reloads all sections.
                            mPresenter = new BusinessPresenter(BusinessActivity.this, BusinessActivity.this, LocationCity);
                            mPresenter.subscribe();
                        }
                    }
                }, BusinessActivity.this, false);
            }

            @Override
            public void onDenied(List<String> deniedList) {
                // Refusal shows a toast and finishes the activity, since the screen depends on
                // location.
                ToastUtil.showToast(getString(R.string.mall_525));
                BusinessActivity.this.finish();
            }
        });

    }


    @Override
    public void initData() {
        // Uses the presenter created in initView, so initView must run before this.
        mPresenter.subscribe();


    }

    @Override
    public void showError() {
        // With reflash 0 no indicator was started, so nothing is finished.
        if (reflash == 1) {
            // 千万别忘了告诉控件刷新完毕了哦！
            ptrl.refreshFinish(PullToRefreshLayout.FAIL);
        } else if (reflash == 2) {
            ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);
        }
    }

    @Override
    public void showYouLike(List<OfflineShopBean> mList) {
        // A null list keeps the rows already shown, but the indicator is still finished below.
        if (mList != null) {
            // Clearing and refilling the adapter's own list keeps one shared instance; bindData
            // binds that same reference again.
            businessList.clear();
            businessList.addAll(mList);
            adapter.bindData(businessList);
            adapter.notifyDataSetChanged();
        }
        if (ptrl != null) {
            if (reflash == 1) {
                ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else if (reflash == 2) {
                ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }

        }
    }

    @Override
    public void showBanner(List<AdvertEntity> bannerList) {
        // A null or empty list hides the carousel and leaves its old images in place.
        if (bannerList == null || bannerList.size() < 1) {
            studyImageCycleView.setVisibility(View.GONE);
        } else {
            studyImageCycleView.setVisibility(View.VISIBLE);
            ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

                @Override
                public void onImageClick(AdvertEntity info, int position,
                                         View imageView) {
                    // A tapped banner opens its URL, passed through GlideUtil.getHttpUrl, in the
                    // in-app web page, titled with the advert name.
                    Web.startWebActivity(BusinessActivity.this, GlideUtil.getHttpUrl(info.getUrl()), info.getName(), null);
                }

                @Override
                public void displayImage(String imageurl, ImageView imageView) {
                    GlideUtil.showImg(BusinessActivity.this, imageurl, imageView);//下载图片
                }
            };
            studyImageCycleView.setImageResources(bannerList, mAdCycleViewListener);

        }

    }

    @Override
    public void showAdver(List<AdvertEntity> ad) {
        // Cleared first, so a null argument empties the grid and hides it, and duplicates don't
        // build up across reloads.
        this.ad.clear();
        if (ad == null || ad.size() < 1) {
            adListview.setVisibility(View.GONE);
        } else {
            adListview.setVisibility(View.VISIBLE);
        }
        if (ad != null) {
            this.ad.addAll(ad);
        }
        mADAdapter.notifyDataSetChanged();

    }

    /**
     * A null list leaves the current menu unchanged.
     */
    public void showMenu(List<AllIndustryBean> mList) {
        if (mList == null) {
            return;
        }
        fenlei.clear();
        fenlei.addAll(mList);
        fenleiListview.setImageResources(fenlei);
    }

    /**
     * Returns the code of the first matching row as a string. If the lookup returns no rows or
     * null, it returns "".
     */
    private String getcityID(String cityName) {
        String cityID = "";
        CityImpl cityImpl = new CityImpl();
        List<City> listCity = cityImpl.queryCityId(cityName);
        if (listCity != null && listCity.size() >= 1) {
            cityID = "" + listCity.get(0).getCode();
        }
        return cityID;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                BusinessActivity.this.finish();
                break;
            case R.id.gotop:
                // setSelection jumps straight to the header; the smooth scroll also moves to
                // position 0, and the button is hidden at once.
                listView.setSelection(0);
                listView.smoothScrollToPosition(0);
                gotop.setVisibility(View.GONE);
                break;


            case R.id.business_address:
                // Passes the current city name and id; the choice comes back to onActivityResult
                // under request code 1000.
                intent = new Intent(BusinessActivity.this, ChooseCityActivity.class);
                intent.putExtra("LocationCity", LocationCity);
                intent.putExtra("LocationCityId", cityId);
                startActivityForResult(intent, 1000);
                break;

            case R.id.search_lin:
                intent = new Intent(this, Search.class);
                // Opens search in offline mode with an empty industry filter.
                intent.putExtra("type", "offline");
                intent.putExtra("mIndustryId", "");
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data, or with a code other than RESULT_OK, are ignored.
        if (data != null) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 1000:
                        // Expects the extras cityName and cityId. Both are saved to fields and
                        // preferences, then only the name is passed to loadData.
                        LocationCity = data.getExtras().getString("cityName");
                        cityId = data.getExtras().getString("cityId");
                        address.setText(data.getExtras().getString("cityName"));
                        SettingPrefUtil.setCityId(this,data.getExtras().getString("cityId"));
                        SettingPrefUtil.setAddresss(this, data.getExtras().getString("cityName"));
                        mPresenter.loadData(data.getExtras().getString("cityName"));

                        break;
                }
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the static location client held by LocationUtil, if there is one, and clears the
        // reference; onDestroy does the same.
        if (LocationUtil.mLocClient != null)
            LocationUtil.mLocClient.stop();
        LocationUtil.mLocClient = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (LocationUtil.mLocClient != null)
            LocationUtil.mLocClient.stop();
        LocationUtil.mLocClient = null;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Left empty: the activity keeps its presenter in mPresenter, which it assigns itself.
     */
    @Override
    public void setPresenter(BusinessContract.Presenter presenter) {

    }

    @Override
    public void setTitle(String mTitleString) {

    }

    /**
     * Messages sent by the presenter are not shown on this screen.
     */
    @Override
    public void showMsg(int msg) {

    }

    @Override
    public void showMsg(String msg) {

    }

}
