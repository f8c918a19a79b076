/*
 * Shows a filterable list of shops for a city, found from the device's location or from a user
 * choice. After permissions are requested, a location fix becomes a city name. When permission is
 * denied or no city comes back, a fixed fallback city string is used instead. getcityID turns that
 * name into a city id from the local city table, creates and subscribes a fresh presenter, and
 * loads the first page. Three tabs share one popup listing industry, area or sort options, and a
 * pick stores the filter and reloads. Results from the city picker, map picker and search screens
 * also rebuild or reload the list.
 */
package com.welvozo.app.mall;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.mall.adapter.ShopListNewAdapter;
import com.welvozo.app.mall.adapter.ShopListPOPAdapter;
import com.welvozo.app.mall.bean.BusinessBean;
import com.welvozo.app.mall.bean.POPBean;
import com.welvozo.app.mall.db.City;
import com.welvozo.app.mall.db.CityImpl;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.utils.AdClickUtil;
import com.welvozo.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopList extends BaseActivity implements View.OnClickListener, ShopListContract.View {

    private ShopListNewAdapter adapter;
    private ShopListPOPAdapter mPOPAdapter;
    private PullToRefreshLayout ptrl;
    private ListView mList;
    private TextView textpop, textpop1, textpop2;
    private TextView cityName, addressname, refreshAddress, seachText;
    private PopupWindow pop;
    private ImageView textpopMark, textpop1Mark, textpop2Mark;
    private LinearLayout textpopLin, textpop1Lin, textpop2Lin;
    private Intent intent;
    private MyProgressDialog myProgressDialog;
    private List<POPBean> mIndustryList = new ArrayList<>(); //行业类别
    private List<POPBean> mAddressList = new ArrayList<>(); // 地理位置
    private List<POPBean> mSortList = new ArrayList<>();  //排序
    private List<BusinessBean.ListBean.DataBean> list = new ArrayList<>();//列表数据
    /**
     * Index of the open filter tab: 0 is industry, 1 is area, 2 is sort. The value 10000 means no
     * tab is open, and both onClick and changePop branch on it.
     */
    private int clickLin = 10000; // 点击的是哪个tab
    /**
     * Null until getcityID first runs, so the refresh handlers and onActivityResult check it
     * before use. It is replaced whenever the city changes.
     */
    public ShopListContract.Presenter mPresenter; // P层
    /**
     * Current filter values passed on every loadBussiness call. An empty area id means no area
     * filter, and the sort id becomes null for the first sort option. keyWord starts as the
     * "keyword" extra and may be null.
     */
    private String mIndustryId = "", mAddressId = "", mSortListId = "", keyWord = ""; // 行业，地理位置，排序
    /**
     * Coordinates of the located or map-picked point. It is null until one arrives and is passed
     * as is to the presenter.
     */
    public LatLng mLatLng;
    private ImageView adverImg;
    private View nodata;

    public LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();

    /**
     * cityId is the code found by getcityID, or empty when the name is not found. LocationCity is
     * the located name with its last character removed. Both are handed to the city picker.
     */
    private String cityId = "", LocationCity = ""; // 城市id,定位的城市id和城市名称
    /**
     * Chooses which finish call showBusinessList and onError make. It is never reset to 0 here, so
     * after a gesture, later loads also close that gesture's state.
     */
    private int reflash = 0; // 0为初始化，1为下拉刷新，2为上拉加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialized before the layout is set and before any LatLng or location client is
        // created.
        SDKInitializer.initialize(getApplicationContext());
        myProgressDialog = new MyProgressDialog(this, "数据加载中...");
        if (getIntent() != null)
            keyWord = getIntent().getStringExtra("keyword");
        setView(R.layout.activity_shoplist);
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.back).setOnClickListener(this);
        ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        mList = (ListView) findViewById(R.id.list_view);
        textpop = (TextView) findViewById(R.id.textpop);
        textpop1 = (TextView) findViewById(R.id.textpop1);
        textpop2 = (TextView) findViewById(R.id.textpop2);
        cityName = (TextView) findViewById(R.id.city_user);
        addressname = (TextView) findViewById(R.id.address_user);
        refreshAddress = (TextView) findViewById(R.id.refresh_address);
        seachText = (TextView) findViewById(R.id.seach_text);
        textpopLin = (LinearLayout) findViewById(R.id.textpop_lin);
        textpop1Lin = (LinearLayout) findViewById(R.id.textpop1_lin);
        textpop2Lin = (LinearLayout) findViewById(R.id.textpop2_lin);
        textpopMark = (ImageView) findViewById(R.id.textpop_mark);
        textpop1Mark = (ImageView) findViewById(R.id.textpop1_mark);
        textpop2Mark = (ImageView) findViewById(R.id.textpop2_mark);
        adverImg = (ImageView) findViewById(R.id.business_adver);
        nodata = findViewById(R.id.nodata);
        findViewById(R.id.search).setOnClickListener(this);
        cityName.setOnClickListener(this);
        refreshAddress.setOnClickListener(this);
        findViewById(R.id.change_address).setOnClickListener(this);
        // Builds the popup and its adapter here, so pop and mPOPAdapter exist before any tab click
        // reaches changePop.
        initPpoupWindow();
    }

    @Override
    protected void initData() {
        super.initData();
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Without a presenter the spinner is closed at once with code 1, the same code
                // onError uses for failure.
                reflash = 1;
                if (null == mPresenter) {
                    pullToRefreshLayout.refreshFinish(1);
                    return;
                }
                // A pull-down reloads with all current filters. Load-more calls loadMoreBussiness
                // with no arguments, relying on the query the presenter last received.
                mPresenter.loadBussiness(mIndustryId, mAddressId, mSortListId, mLatLng, keyWord);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                reflash = 2;
                if (null == mPresenter) {
                    pullToRefreshLayout.loadmoreFinish(1);
                    return;
                }
                mPresenter.loadMoreBussiness();
            }
        });
        adapter = new ShopListNewAdapter(this);
        mList.setAdapter(adapter);
        textpopLin.setOnClickListener(this);
        textpop1Lin.setOnClickListener(this);
        textpop2Lin.setOnClickListener(this);
        // Location needs these permissions. On grant the location client starts. On denial a fixed
        // fallback city string drives the lookup and the labels, so a presenter is created either
        // way.
        requestRuntimePermisssions(new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionListener() {
            @Override
            public void onGranted() {
                getLocation();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                ToastUtil.showToast(getString(R.string.mall_192));
                getcityID(getString(R.string.mall_193));
                cityName.setText(getString(R.string.mall_193));
                addressname.setText(getString(R.string.mall_195));
            }

        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {//返回
            finish();
        } else if (id == R.id.change_address) {//定位
            // Restarts the existing client for a new fix. Before the first getLocation call, for
            // example after denial, the client is null and the tap does nothing.
            if (null != mLocClient)
                mLocClient.start();
        } else if (id == R.id.city_user) {
            // Passes the located city name and id. The choice comes back in onActivityResult under
            // request code 1000.
            intent = new Intent(this, ChooseCityActivity.class);
            intent.putExtra("LocationCity", LocationCity);
            intent.putExtra("LocationCityId", cityId);
            startActivityForResult(intent, 1000);
        } else if (id == R.id.refresh_address) {
            // The map picker returns a place label and coordinates under request code 1001.
            intent = new Intent(this, MapActivity.class);
            startActivityForResult(intent, 1001);
        } else if (id == R.id.textpop_lin) {//筛选

            // Clicking the open tab again closes the popup and resets that tab's color and arrow.
            // Clicking another tab switches clickLin and lets changePop restyle all three tabs and
            // rebind the popup list.
            if (clickLin == 0) { // 点同一个关闭
                clickLin = 10000;
                pop.dismiss();
                textpop.setTextColor(getResources().getColor(R.color.default_text_three_color));
                textpopMark.setImageResource(R.mipmap.sort_down);
            } else {
                clickLin = 0;
                changePop();
            }
        } else if (id == R.id.textpop1_lin) {
            if (clickLin == 1) {
                clickLin = 10000;
                pop.dismiss();
                textpop1.setTextColor(getResources().getColor(R.color.default_text_three_color));
                textpop1Mark.setImageResource(R.mipmap.sort_down);
            } else {
                clickLin = 1;
                changePop();
            }
        } else if (id == R.id.textpop2_lin) {
            if (clickLin == 2) {
                clickLin = 10000;
                pop.dismiss();
                textpop2.setTextColor(getResources().getColor(R.color.default_text_three_color));
                textpop2Mark.setImageResource(R.mipmap.sort_down);
            } else {
                clickLin = 2;
                changePop();
            }

        } else if (id == R.id.search) {
            intent = new Intent(this, Search.class);
            intent.putExtra("type", "shop");
            // The label is sent as a search key only when it differs from the placeholder string,
            // so the search screen opens empty when no keyword is set.
            if (!getString(R.string.mall_196).equals(seachText.getText().toString()))
                intent.putExtra("key", seachText.getText().toString());
            startActivityForResult(intent, 1002);
        }
    }

    //初始化筛选
    @Override
    public void initData(List<POPBean> industryChildList, List<POPBean> SortChildList) {
        // Replaces the lists the popup binds to. New data only appears the next time changePop
        // binds the matching tab.
        mIndustryList = industryChildList;
        mSortList = SortChildList;
    }

    // 初始化town的inStreet
    @Override
    public void initData(List<POPBean> addressList) {
        mAddressList = addressList;
    }

    // 获取到列表
    @Override
    public void showBusinessList(List<BusinessBean.ListBean.DataBean> listBeans) {
        // The list reference is replaced, so changeCollection indexes into the latest result. A
        // null or empty result hides the pull layout and shows the empty view without rebinding
        // the adapter.
        list = listBeans;
        if (null != list && list.size() > 0) {
            adapter.bindData(list);
            ptrl.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        } else {
            ptrl.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        // Code 0 closes the spinner of whichever gesture started the load as a success. With
        // reflash at 0, the initial load, there is nothing to close.
        if (reflash == 1)
            ptrl.refreshFinish(0);
        else if (reflash == 2)
            ptrl.loadmoreFinish(0);
    }

    // 获取到广告
    @Override
    public void showAdver(final AdvertEntity mEntity) {
        // 加载广告图片
        GlideUtil.showImg(this, mEntity.getImage(), adverImg);
        // 广告图片点击跳转
        adverImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mEntity is captured as final, so each showAdver call replaces the listener with
                // one bound to the newest advert.
                AdClickUtil.adclick(ShopList.this, mEntity);
            }
        });
    }

    // 收藏成功
    @Override
    public void changeCollection(int stutas, int id) {
        // id is used as a position in list, not as a shop id, and must lie within the current
        // list. stutas is stored as the favourite flag, then the adapter redraws.
        list.get(id).setIsFav(stutas);
        adapter.notifyDataSetChanged();
    }

    // 换图标和文字颜色,添加筛选栏数据
    private void changePop() {

        // Shows the popup only when it is hidden, so switching tabs while it is open just rebinds
        // the list in place. Below API 24 it drops under the first tab. From API 24 on it is
        // placed at x 0 and y equal to the tab's screen top plus its height. For example, a top of
        // 300 px and a height of 120 px gives y 420.
        if (!pop.isShowing()) {
            if (Build.VERSION.SDK_INT < 24) {
                pop.showAsDropDown(textpop);
            } else {
                View rootview = textpop;
                int[] location = new int[2];
                rootview.getLocationOnScreen(location);
                int x = 0;
                int y = location[1] + rootview.getHeight();
                pop.showAtLocation(rootview, Gravity.NO_GRAVITY, x, y);
                pop.update();
            }
        }

        // The chosen tab gets the highlight color and up arrow, the other two are reset, and the
        // popup is bound to that tab's list. Any other clickLin value, such as 10000 after a pick,
        // resets all three tabs and closes the popup.
        if (clickLin == 0) { // 行业
            textpop.setTextColor(Color.parseColor("#63ccfa"));
            textpopMark.setImageResource(R.mipmap.sort_up);
            textpop1.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpop1Mark.setImageResource(R.mipmap.sort_down);
            textpop2.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpop2Mark.setImageResource(R.mipmap.sort_down);
            mPOPAdapter.bindData(mIndustryList);
        } else if (clickLin == 1) {// 地址
            textpop1.setTextColor(Color.parseColor("#63ccfa"));
            textpop1Mark.setImageResource(R.mipmap.sort_up);
            textpop.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpopMark.setImageResource(R.mipmap.sort_down);
            textpop2.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpop2Mark.setImageResource(R.mipmap.sort_down);
            mPOPAdapter.bindData(mAddressList);
        } else if (clickLin == 2) {// 排序
            textpop2.setTextColor(Color.parseColor("#63ccfa"));
            textpop2Mark.setImageResource(R.mipmap.sort_up);
            textpop1.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpop1Mark.setImageResource(R.mipmap.sort_down);
            textpop.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpopMark.setImageResource(R.mipmap.sort_down);
            mPOPAdapter.bindData(mSortList);
        } else {
            textpop2.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpop2Mark.setImageResource(R.mipmap.sort_down);
            textpop1.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpop1Mark.setImageResource(R.mipmap.sort_down);
            textpop.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpopMark.setImageResource(R.mipmap.sort_down);
            pop.dismiss();
        }
        mPOPAdapter.notifyDataSetChanged();
    }

    //初始化PopupWindow
    private void initPpoupWindow() {
        View popview = LayoutInflater.from(this).inflate(R.layout.shoplist_pop, null);
        mPOPAdapter = new ShopListPOPAdapter(this);
        ListView mPopListview = (ListView) popview.findViewById(R.id.listview);

        mPopListview.setAdapter(mPOPAdapter);
        // Full width, with height fitting its rows, over a translucent dark background.
        pop = new PopupWindow(popview, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        pop.setAnimationStyle(R.style.POPAnimationPreview);
        pop.setBackgroundDrawable(new ColorDrawable(0x66000000));
        // Not focusable and not closed by outside touches, so it closes only through the tab
        // toggles or an item pick. This keeps clickLin in step with whether the popup is shown.
        pop.setFocusable(false);//是否获得焦点
        pop.setOutsideTouchable(false);//设置是否允许在外点击使其消失
        pop.setTouchable(true);//设置是否可以响应触摸事件

        mPopListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Marks exactly one option chosen in the open tab's list. Every flag is cleared
                // and position i is set to 1, so the adapter highlights only the pick.
                if (clickLin == 0) {
                    for (int j = 0; j < mIndustryList.size(); j++) {
                        mIndustryList.get(j).setChose(0);
                        if (i == j)
                            mIndustryList.get(j).setChose(1);
                    }
                    // Industry sends the option's id as a string, for example id 7 becomes "7".
                    mIndustryId = "" + mIndustryList.get(i).getId();
                    textpop.setText(mIndustryList.get(i).getName());
                    mPOPAdapter.notifyDataSetChanged();
                } else if (clickLin == 1) {
                    for (int j = 0; j < mAddressList.size(); j++) {
                        mAddressList.get(j).setChose(0);
                        if (i == j)
                            mAddressList.get(j).setChose(1);
                    }
                    // The area filter is the option's name rather than an id. Position 0 clears it
                    // to empty, treating the first row as no area filter.
                    mAddressId = "" + mAddressList.get(i).getName();
                    if (i == 0)
                        mAddressId = "";
                    textpop1.setText(mAddressList.get(i).getName());
                    mPOPAdapter.notifyDataSetChanged();
                } else if (clickLin == 2) {
                    for (int j = 0; j < mSortList.size(); j++) {
                        mSortList.get(j).setChose(0);
                        if (i == j)
                            mSortList.get(j).setChose(1);
                    }
                    // Sort keys are fixed by position: 0 gives null, 1 gives "eva", and any later
                    // row gives "distance". Reordering the sort list changes which key is sent.
                    if (i == 0)
                        mSortListId = null;
                    else if (i == 1)
                        mSortListId = "eva";
                    else
                        mSortListId = "distance";
                    textpop2.setText(mSortList.get(i).getName());
                    mPOPAdapter.notifyDataSetChanged();
                }
                // Reloads with all three filters, then sets clickLin to 10000 so changePop resets
                // the tabs and dismisses the popup. mPresenter must already exist when a row is
                // picked.
                mPresenter.loadBussiness(mIndustryId, mAddressId, mSortListId, mLatLng, keyWord);
                clickLin = 10000;
                changePop();
            }
        });
    }

    // 根据城市名称获取城市ID
    private void getcityID(String cityName) {
        // Takes the code of the first matching row. With no match cityId stays empty, and the
        // presenter is still created with that empty id.
        List<City> cityList = new CityImpl().queryCityId(cityName);
        if (null != cityList && cityList.size() > 0) {
            cityId = "" + cityList.get(0).getCode(); // 城市id
        } else {
            cityId = "";
        }
        // Unsubscribes the old presenter before replacing it, so each new fix or fallback leaves a
        // single subscribed presenter. That presenter then loads the first page with the current
        // filters.
        if (null != mPresenter)
            mPresenter.unsubscribe();
        mPresenter = new ShopListPresenter(this, this, cityId, cityName, mLatLng);
        mPresenter.subscribe();
        mPresenter.loadBussiness(mIndustryId, mAddressId, mSortListId, mLatLng, keyWord);
    }

    private void getLocation() {
        // The loading dialog stays up until the listener's first callback hides it.
        showLoading();
        // The client and its options are created once. Later calls, and the change-address button,
        // just start it again.
        if (null == mLocClient) {
            mLocClient = new LocationClient(this);
            mLocClient.registerLocationListener(myListener);
            LocationClientOption locationOption = new LocationClientOption();
            locationOption.setAddrType("all");//返回的定位结果包含地址信息
            locationOption.setOpenGps(true); //打开GPS
            locationOption.setCoorType("bd09ll"); //设置坐标类型为bd09ll
            // The client repeats every 30 000 ms (30 s) until it is stopped after the first result.
            locationOption.setScanSpan(30000); //设置发起定位请求的间隔为30s
            mLocClient.setLocOption(locationOption);
        }
        mLocClient.start();
        // Asks for a fix right away instead of waiting for the first scan interval.
        mLocClient.requestLocation();
    }

    //定位结果回调函数
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Every branch hides the dialog, loads a city and stops the client, so only one result
            // is used per start.
            hideLoading();
            if (location != null) {
                if (location.getCity() != null && !"".equals(location.getCity())) {
                    mLatLng = new LatLng(location.getLatitude(),
                            location.getLongitude());
                    cityName.setText(location.getCity());
                    addressname.setText("当前位置:" + location.getCity()
                            + location.getDistrict() + location.getStreet());
                    String locationcityname = location.getCity().toString();
                    // Drops the last character of the returned city name before the local lookup,
                    // so a five-character name becomes four. The label above keeps the full name.
                    LocationCity = locationcityname.substring(0, locationcityname.length() - 1).toString();// 定位的城市名称
                    getcityID(LocationCity);
                    mLocClient.stop();
                } else {
                    // A missing or empty city falls back to the same fixed city string used on
                    // permission denial, leaving mLatLng unchanged.
                    getcityID(getString(R.string.mall_193));
                    mLocClient.stop();
                }
            } else {
                getcityID(getString(R.string.mall_193));
                mLocClient.stop();
            }
        }
    }

    // 加载框
    @Override
    public void showLoading() {
        myProgressDialog.show();
    }

    //取消加载框
    @Override
    public void hideLoading() {
        myProgressDialog.dismiss();
    }

    // 加载错误，取消刷新状态
    @Override
    public void onError() {
        // Code 1 closes the active gesture's spinner as failed. The list contents stay as they
        // were.
        if (reflash == 1)
            ptrl.refreshFinish(1);
        else if (reflash == 2)
            ptrl.loadmoreFinish(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored. With no presenter yet, the screen closes rather
        // than reloading.
        if (data == null || resultCode != RESULT_OK)
            return;
        if (null == mPresenter) {
            finish();
            return;
        }
        switch (requestCode) {
            // A new city builds a presenter for that id and name and clears the area filter and
            // its tab label. It then reloads the area options and the shops.
            case 1000: // 切换城市刷新列表,重置地理位置列表
                cityName.setText(data.getExtras().getString("cityName"));
                String cityid = data.getExtras().getString("cityId");
                mPresenter.unsubscribe();
                mPresenter = new ShopListPresenter(this, this, cityid, data.getExtras().getString("cityName"), mLatLng);
                textpop1.setText(getString(R.string.mall_197));
                mAddressId = "";
                mPresenter.loadAddress();
                mPresenter.loadBussiness(mIndustryId, mAddressId, mSortListId, mLatLng, keyWord);
                break;
            case 1001: // 选址刷新列表
                addressname.setText(data.getExtras().getString("city"));
                // The picked point replaces mLatLng and the list reloads with the same filters.
                // The city and the presenter stay unchanged.
                mLatLng = new LatLng(data.getExtras().getDouble("latitude"), data.getExtras().getDouble("longitude"));
                mPresenter.loadBussiness(mIndustryId, mAddressId, mSortListId, mLatLng, keyWord);
                break;
            case 1002: // 搜索
                // A null or empty keyword shows the fallback text and is still sent as is, which
                // clears the search.
                keyWord = data.getStringExtra("keyword");
                if (null != keyWord && keyWord.length() > 0) {
                    seachText.setText(keyWord);
                } else {
                    seachText.setText(getString(R.string.mall_198));
                }
                mPresenter.loadBussiness(mIndustryId, mAddressId, mSortListId, mLatLng, keyWord);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops presenter work and detaches the listener before stopping the client, so no fix
        // reaches the finished screen.
        super.onDestroy();
        // 取消请求
        if (null != mPresenter)
            mPresenter.unsubscribe();
        if (null != mLocClient) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
    }

    /**
     * Left empty because the screen builds and assigns mPresenter itself in getcityID and
     * onActivityResult.
     */
    @Override
    public void setPresenter(ShopListContract.Presenter presenter) {

    }
}
