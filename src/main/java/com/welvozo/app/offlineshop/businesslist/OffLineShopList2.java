/*
 * Shows a pull-to-refresh list of offline shops with three filter tabs: industry, area and sort
 * order, each opening its own popup. A choice in a popup updates one filter field and calls
 * loadBussiness with all current filters. The presenter answers through callbacks such as
 * showBusinessList, showcity and showClass. clickLin records the open tab, and changePop repaints
 * all three tabs from it. reflash records whether the last load came from a pull-down or a
 * pull-up, so the matching spinner is finished. The location is fetched after a permission request
 * and saved through SettingPrefUtil.
 */
package com.welvozo.app.offlineshop.businesslist;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.mall.bean.POPBean;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.offlineshop.bean.IndustryBean;
import com.welvozo.app.offlineshop.bean.OfflineShopBean;
import com.welvozo.app.offlineshop.business.BusinessAdapter;
import com.welvozo.app.offlineshop.businesslist.pop.IndustryPopWindow;
import com.welvozo.app.offlineshop.businesslist.pop.MyMenuPopWindow;
import com.welvozo.app.offlineshop.businesslist.pop.OfflineListPOPAdapter;
import com.welvozo.app.offlineshop.businesslist.screencitypop.CityPopWindow;
import com.welvozo.app.offlineshop.businesslist.screenpop.ScreenBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableListView;
import com.welvozo.app.utils.LocationUtil;
import com.welvozo.app.utils.SettingPrefUtil;

import java.util.ArrayList;
import java.util.List;

public class OffLineShopList2 extends BaseActivity implements View.OnClickListener, ShopListContract.View {
    ImageView back;
    TextView titleBar, addressUser;
    ImageView changeAddress;
    PullToRefreshLayout ptrl;
    PullableListView mList;

    LinearLayout topShaixunMain, textpopLin, textpop1Lin, textpop2Lin;
    TextView textpop, textpop1, textpop2;
    ImageView textpopMark, textpop1Mark, textpop2Mark;


    /**
     * Open tab: 0 is industry, 1 is area, 2 is sort. 10000 means no tab is open, and every tab is
     * drawn unselected.
     */
    private int clickLin = 10000;

    private OfflineListPOPAdapter mPOPAdapter;

    /**
     * Filter values sent on every loadBussiness call. mCategoryId starts as "0" and the others
     * start empty.
     */
    private String mIndustryId = "", mCategoryId = "0", mCountyId = "", mTownId = "", distance = "", desc = "", keyWord = "";
    /**
     * Which gesture started the last load: 0 is none yet, 1 is pull-down refresh, 2 is load more.
     * It is never reset after a load, so a later filter load finishes the same spinner as the
     * gesture before it.
     */
    private int reflash = 0;


    private BusinessAdapter adapter;

    private List<IndustryBean> fenlei = new ArrayList<>();
    private View nodata;

    private Intent intent;
    private int type = 0;

    public ShopListContract.Presenter mPresenter;
    private IndustryPopWindow mIndustryPop;
    private CityPopWindow mCityPop;
    private MyMenuPopWindow mMenuPop;
    /**
     * Sort options last delivered by showClass. The sort popup's selected index is looked up in
     * this list.
     */
    private List<ScreenBean.SorterBean> mSortList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myProgressDialog = new MyProgressDialog(this, "数据加载中...");

        if (getIntent() != null) {
            mIndustryId = getIntent().getStringExtra("mIndustryId");
            mCategoryId = getIntent().getStringExtra("mCategoryId");
            keyWord = getIntent().getStringExtra("keyword");
            type = getIntent().getIntExtra("type", 0);

            // A keyword or industry id that is missing, or whose text ends in "null", becomes
            // empty. mCategoryId and type are kept exactly as received.
            if (keyWord == null || keyWord.endsWith("null")) {
                keyWord = "";
            }
            if (mIndustryId == null || mIndustryId.endsWith("null")) {
                mIndustryId = "";
            }


        }
        // The popups are built here, before setView, and initView attaches listeners to all three
        // of them.
        mIndustryPop = new IndustryPopWindow(this);
        mCityPop = new CityPopWindow(this);
        mMenuPop = new MyMenuPopWindow(this);

        setView(R.layout.activity_offline_shoplist2);


    }


    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        nodata = findViewById(R.id.nodata);

        topShaixunMain.setVisibility(View.VISIBLE);

        // The presenter receives the keyword, industry id and type once. Later filter changes
        // reach it only through loadBussiness arguments.
        mPresenter = new ShopListPresenter(this, this, keyWord, mIndustryId, type);


        mIndustryPop.setItemListener(new IndustryPopWindow.IOnItemSelectListener() {
            @Override
            public void choose(String ind, String name) {
                /**********************一级行业弹框点击监听*********************************/
                clickLin = 10000;
                textpop.setTextColor(getResources().getColor(R.color.default_text_three_color));
                textpopMark.setImageResource(R.mipmap.sort_down);
                // The chosen industry id replaces mCategoryId, while mIndustryId keeps the value
                // from the intent. The list is then reloaded with all current filters.
                mCategoryId = ind;

                textpop.setText(name);
                mPresenter.loadBussiness(mIndustryId, mCategoryId, mCountyId, mTownId, distance, desc);
                mIndustryPop.dismiss();
            }
        });
        mIndustryPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                /**********************一级行业弹框Dismiss监听*********************************/
                clickLin = 10000;
                // However the popup is dismissed, clickLin returns to 10000 and all tabs are
                // repainted as unselected.
                changePop();
            }
        });

        mCityPop.setItemListener(new CityPopWindow.IOnItemSelectListener() {
            @Override
            public void choose(String distance2, String town, String county, String countyId, String townId) {
                clickLin = 10000;
                textpop1.setTextColor(getResources().getColor(R.color.default_text_three_color));
                textpop1Mark.setImageResource(R.mipmap.sort_down);
                // The county id is kept only when a town name came back. Otherwise the area filter
                // relies on the town id and distance alone.
                if (town.length() > 0) {
                    mCountyId = countyId;
                } else {
                    mCountyId = "";
                }

                mTownId = townId;
                distance = distance2;
                // The tab label shows the county id when townId is null, and the town id
                // otherwise.
                if (mTownId == null) {
                    textpop1.setText(countyId);
                } else {
                    textpop1.setText(townId);
                }
                mPresenter.loadBussiness(mIndustryId, mCategoryId, mCountyId, mTownId, distance, desc);
                mCityPop.dismiss();
            }

        });
        mCityPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clickLin = 10000;
                changePop();
            }
        });
        mMenuPop.setItemListener((ind, name) -> {

            // ind indexes mSortList as last given by showClass; name is the sort code.
            desc = name;
            textpop2.setText(mSortList.get(ind).getName());
            textpop2.setTextColor(getResources().getColor(R.color.default_text_three_color));
            // Reloads with the new sort code, keeping every other filter unchanged.
            mPresenter.loadBussiness(mIndustryId, mCategoryId, mCountyId, mTownId, distance, desc);
            clickLin = 10000;
            mMenuPop.dismiss();
            changePop();
        });
        mMenuPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clickLin = 10000;
                changePop();
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();

        // Pull-down reloads with the current filters, and pull-up asks the presenter for the next
        // page. reflash is set before the call, so showBusinessList or onError can close the
        // matching spinner.
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                reflash = 1;
                mPresenter.loadBussiness(mIndustryId, mCategoryId, mCountyId, mTownId, distance, desc);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                reflash = 2;
                mPresenter.loadMoreBussiness();
            }


        });
        adapter = new BusinessAdapter(this);
        mList.setAdapter(adapter);

        textpopLin.setOnClickListener(this);
        textpop1Lin.setOnClickListener(this);
        textpop2Lin.setOnClickListener(this);
        findViewById(R.id.change_address).setOnClickListener(view -> getAddress());
        back.setOnClickListener(this);

        // subscribe runs before the first filtered load. getAddress then requests permissions, and
        // the activity finishes if they are denied.
        mPresenter.subscribe();
        mPresenter.loadBussiness(mIndustryId, mCategoryId, mCountyId, mTownId, distance, desc);
        getAddress();
    }

    private void getAddress() {
        // Requests phone-state and both location permissions. On onDenied, a toast is shown and
        // the screen closes.
        requestRuntimePermisssions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionListener() {

            @Override
            public void onGranted() {
                LocationUtil.setCurrentAddress(new LocationUtil.currentAddress() {
                    @Override
                    public void getAddress(BDLocation cityAddress) {
                        // A null location means the fix failed. The saved position and the address
                        // label are left untouched.
                        if (cityAddress == null) {
                            ToastUtil.showToast("定位失败，请打开GPS定位功能");
                            return;
                        }

                        com.baidu.mapapi.model.LatLng latLng = new com.baidu.mapapi.model.LatLng(cityAddress.getLatitude(), cityAddress.getLongitude());
                        // The fix is saved through SettingPrefUtil, where
                        // BusinessPresenter.loadYouLike reads it back for user_position.
                        SettingPrefUtil.setLatLng(OffLineShopList2.this, latLng);
                        addressUser.setText(cityAddress.getAddrStr());
                    }
                }, OffLineShopList2.this, true);
            }

            @Override
            public void onDenied(List<String> deniedPermissions) {
                ToastUtil.showToast(getString(com.welvozo.app.common.R.string.common_string_33));
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.textpop_lin) {
            // Each tab click closes the other two popups. If the clicked tab is already the open
            // one (clickLin matches), it is reset to unselected. Otherwise it becomes the open tab
            // and changePop repaints the tabs.
            mIndustryPop.showPopupWindow(textpopLin);
            mCityPop.dismiss();
            mMenuPop.dismiss();
            if (clickLin == 0) {
                clickLin = 10000;
                textpop.setTextColor(getResources().getColor(R.color.default_text_three_color));
                textpopMark.setImageResource(R.mipmap.sort_down);
            } else {
                clickLin = 0;
                changePop();
            }
        } else if (id == R.id.textpop1_lin) {
            mIndustryPop.dismiss();
            mCityPop.showPopupWindow(textpop1Lin);
            mMenuPop.dismiss();
            if (clickLin == 1) {
                clickLin = 10000;
                textpop1.setTextColor(getResources().getColor(R.color.default_text_three_color));
                textpop1Mark.setImageResource(R.mipmap.sort_down);
            } else {
                clickLin = 1;
                changePop();
            }
        } else if (id == R.id.textpop2_lin) {
            mIndustryPop.dismiss();
            mCityPop.dismiss();
            if (!mMenuPop.isShowing()) {
                // Before API 24 the sort popup drops down from its tab. From API 24 on, it is
                // placed at x 0 and just below textpop on screen. For example, textpop at screen y
                // 300 with height 40 puts the popup at y 340.
                if (Build.VERSION.SDK_INT < 24) {
                    mMenuPop.showAsDropDown(textpop2Lin);
                } else {//7.0以后菜单的偏移
                    int[] location = new int[2];
                    textpop.getLocationOnScreen(location);
                    mMenuPop.showAtLocation(textpopLin, Gravity.NO_GRAVITY, 0, location[1] + textpop.getHeight());
                    mMenuPop.update();
                }
            }
            // A second click on the open sort tab also dismisses its popup explicitly, after the
            // show step above was skipped.
            if (clickLin == 2) {
                clickLin = 10000;
                textpop2.setTextColor(getResources().getColor(R.color.default_text_three_color));
                textpop2Mark.setImageResource(R.mipmap.sort_down);
                mMenuPop.dismiss();
            } else {

                clickLin = 2;
                changePop();
            }
        }

    }

    @Override
    public void showBanner(List<AdvertEntity> advs) {

    }

    @Override
    public void showcity(List<POPBean> citys) {
        // A null list skips binding. bind receives the current distance together with the city
        // list.
        if (citys != null) {
            mCityPop.bind(citys, distance);
        }
    }

    @Override
    public void showClass(List<ScreenBean.SorterBean> sortbean) {
        // mSortList is replaced even when null; the null check guards only the popup binding.
        mSortList = sortbean;
        if (sortbean != null) {
            mMenuPop.bindMenu(sortbean);
        }
    }

    @Override
    public void initData(List<IndustryBean> all, List<IndustryBean> type, String name) {
        //基本的填充
        mIndustryPop.bindData(type);
        // The name becomes both the title and the industry tab label. The all list is not used
        // here.
        titleBar.setText(name);

        textpop.setText(name);
    }

    @Override
    public void showBusinessList(List<OfflineShopBean> mList) {
        // A null or empty result hides the list and shows nodata without rebinding the adapter, so
        // the adapter keeps its earlier rows. notifyDataSetChanged runs in both cases.
        if (mList != null && mList.size() > 0) {
            adapter.bindData(mList);
            ptrl.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
        } else {
            ptrl.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        // With reflash still 0 (the first load), no spinner is finished.
        if (reflash == 1) {
            ptrl.refreshFinish(0);
        } else if (reflash == 2) {

            ptrl.loadmoreFinish(0);
        }
    }

    @Override
    public void setPresenter(ShopListContract.Presenter presenter) {
    }

    private void changePop() {

        // Paints the tab at clickLin with the button colour and an up arrow, and the other two
        // with the text colour and a down arrow. Any other value, such as 10000, paints all three
        // as unselected.
        if (clickLin == 0) {
            textpop.setTextColor(getResources().getColor(R.color.default_button_color));
            textpopMark.setImageResource(R.mipmap.sort_up);
            textpop1.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpop1Mark.setImageResource(R.mipmap.sort_down);
            textpop2.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpop2Mark.setImageResource(R.mipmap.sort_down);
        } else if (clickLin == 1) {
            textpop1.setTextColor(getResources().getColor(R.color.default_button_color));
            textpop1Mark.setImageResource(R.mipmap.sort_up);
            textpop.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpopMark.setImageResource(R.mipmap.sort_down);
            textpop2.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpop2Mark.setImageResource(R.mipmap.sort_down);
        } else if (clickLin == 2) {
            textpop2.setTextColor(getResources().getColor(R.color.default_button_color));
            textpop2Mark.setImageResource(R.mipmap.sort_up);
            textpop1.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpop1Mark.setImageResource(R.mipmap.sort_down);
            textpop.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpopMark.setImageResource(R.mipmap.sort_down);
        } else {
            textpop2.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpop2Mark.setImageResource(R.mipmap.sort_down);
            textpop1.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpop1Mark.setImageResource(R.mipmap.sort_down);
            textpop.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpopMark.setImageResource(R.mipmap.sort_down);
        }
    }


    @Override
    public void showLoading() {
        myProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        myProgressDialog.dismiss();
    }

    @Override
    public void onError() {
        // Finishes the active spinner with 1, where a successful list passes 0.
        if (reflash == 1) {
            ptrl.refreshFinish(1);
        } else if (reflash == 2) {
            ptrl.loadmoreFinish(1);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Drops the view reference held by the presenter. The static location client in
            // LocationUtil is then cleared as well.
            mPresenter.unsubscribe();
        }
        if (LocationUtil.mLocClient != null) {
            LocationUtil.mLocClient = null;
        }

    }
}
