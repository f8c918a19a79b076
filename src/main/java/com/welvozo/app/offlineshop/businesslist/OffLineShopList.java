/*
 * Shows a searchable list of offline shops: a scrolling header with an advert banner, a category
 * menu and a filter bar, plus a second copy of that filter bar that appears once the header
 * scrolls away. The filter state (mIndustryId, mCategoryId, mCountyId, mTownId, distance, desc)
 * lives in fields. Every change in the industry, area/distance or sort pop-up, every
 * pull-to-refresh and every location fix passes all of it to the presenter's loadBussiness. The
 * presenter answers through the ShopListContract.View callbacks below. clickLin records which
 * filter tab is open so that changePop can repaint both bars the same way.
 */
package com.welvozo.app.offlineshop.businesslist;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.base.view.bannervew.ImageCycleView;
import com.welvozo.app.mall.BaseActivity;
import com.welvozo.app.mall.Search;
import com.welvozo.app.mall.bean.POPBean;
import com.welvozo.app.my.Web;
import com.welvozo.app.offlineshop.bean.IndustryBean;
import com.welvozo.app.offlineshop.bean.OfflineShopBean;
import com.welvozo.app.offlineshop.business.BusinessAdapter;
import com.welvozo.app.offlineshop.businesslist.pop.IndustryPopWindow;
import com.welvozo.app.offlineshop.businesslist.pop.MyMenuPopWindow;
import com.welvozo.app.offlineshop.businesslist.pop.OfflineListPOPAdapter;
import com.welvozo.app.offlineshop.businesslist.screencitypop.CityPopWindow;
import com.welvozo.app.offlineshop.businesslist.screenpop.ScreenBean;
import com.welvozo.app.offlineshop.markmap.MarkMapActivity;
import com.welvozo.app.offlineshop.view.OffLine2MenuPageView;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableListView;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.LocationUtil;
import com.welvozo.app.utils.LogUtil;
import com.welvozo.app.utils.SettingPrefUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家列表页面
 */
public class OffLineShopList extends BaseActivity implements View.OnClickListener, ShopListContract.View {

    /**
     * Reused for each navigation started from onClick (search page or map page).
     */
    private Intent intent;
    /**
     * The fields without a top prefix belong to the filter bar outside the list; the top* fields
     * are the matching views inside the inflated list header.
     */
    ImageView changeAddress, back;
    LinearLayout search, topShaixunMain, heardview;
    PullableListView mList;
    PullToRefreshLayout ptrl;
    private BusinessAdapter adapter;
    TextView addressUser, seachText, textpop, textpop1, textpop2;
    TextView topaddressUser, toptextpop, toptextpop1, toptextpop2;
    ImageView businessMap, textpopMark, textpop1Mark, textpop2Mark;
    ImageView topchangeAddress, toptextpopMark, toptextpop1Mark, toptextpop2Mark;
    LinearLayout textpopLin, textpop1Lin, textpop2Lin, addressLin;
    LinearLayout toptextpopLin, toptextpop1Lin, toptextpop2Lin;

    private View haned_lstv, nodata;
    private LinearLayout topLin;


    private OffLine2MenuPageView fenleiListview;

    private IndustryPopWindow mIndustryPop;
    private CityPopWindow mCityPop;
    private MyMenuPopWindow mMenuPop;//排序
    private OfflineListPOPAdapter mPOPAdapter;

    private ImageCycleView studyImageCycleView;

    public ShopListContract.Presenter mPresenter;

    /**
     * Which filter tab is highlighted: 0 is industry, 1 is area/distance, 2 is sort, and 10000
     * means none. Only changePop reads it, and any value other than 0, 1 or 2 renders every tab
     * inactive.
     */
    private int clickLin = 10000;

    private String mIndustryId = "";
    private String mIndustryName = "";
    /**
     * Passed to loadBussiness unchanged until the industry pop-up reports a choice.
     */
    private String mCategoryId = "0";//分类id
    private String mCountyId = "";
    private String mTownId = "";
    private String distance = "";
    private String desc = "";
    private String keyWord = "";
    /**
     * 0 for a plain load, 1 after pull-to-refresh, 2 after load-more. It keeps its last value, so
     * showBusinessList and onError finish whichever gesture set it most recently.
     */
    private int reflash = 0;
    public LocationClient mLocClient;
    public LatLng mLatLng;
    /**
     * Read from the launching intent (default 0) and handed to the presenter's constructor.
     */
    private int type = 0;
    private List<IndustryBean> fenlei = new ArrayList<>();
    private List<ScreenBean.SorterBean> mSortList = new ArrayList<>();

    public MyLocationListenner myListener = new MyLocationListenner();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIndustryName = getString(R.string.me_corder_all);
        // The pop-ups are built here, before the layout is set, because initView registers
        // listeners on all three.
        myProgressDialog = new MyProgressDialog(this, "数据加载中...");
        if (getIntent() != null) {
            mIndustryId = getIntent().getStringExtra("mIndustryId");
            mIndustryName = getIntent().getStringExtra("mIndustryName");
            keyWord = getIntent().getStringExtra("keyword");
            type = getIntent().getIntExtra("type", 0);

            // An extra that is missing, or a string ending in "null" (for example the literal text
            // "null"), is treated as no keyword and no industry.
            if (keyWord == null || keyWord.endsWith("null")) {
                keyWord = "";
            }
            if (mIndustryId == null || mIndustryId.endsWith("null")) {
                mIndustryId = "";
            }
        }
        mIndustryPop = new IndustryPopWindow(this);
        mCityPop = new CityPopWindow(this);
        mMenuPop = new MyMenuPopWindow(this);
        setView(R.layout.activity_offline_shoplist);
    }


    @Override
    protected void initView() {
        super.initView();
        ButterKnife.bind(this);
        nodata = findViewById(R.id.nodata);
        // The presenter receives the launch keyword, industry id and type once. Later filter
        // values reach it only as loadBussiness arguments.
        mPresenter = new ShopListPresenter(this, this, keyWord, mIndustryId, type);
        // The header is inflated without a parent because addHeaderView attaches it to the list.
        // It holds the banner, the category menu and the in-list copy of the filter bar.
        haned_lstv = getLayoutInflater().inflate(R.layout.business_list_hared, null);
        heardview = haned_lstv.findViewById(R.id.heardview);
        fenleiListview = haned_lstv.findViewById(R.id.business_menu);

        studyImageCycleView = haned_lstv.findViewById(R.id.view_pager);

        toptextpop = haned_lstv.findViewById(R.id.list_textpop);
        toptextpopMark = haned_lstv.findViewById(R.id.list_textpop_mark);
        toptextpopLin = haned_lstv.findViewById(R.id.list_textpop_lin);

        toptextpop1 = haned_lstv.findViewById(R.id.list_textpop1);
        toptextpop1Mark = haned_lstv.findViewById(R.id.list_textpop1_mark);
        toptextpop1Lin = haned_lstv.findViewById(R.id.list_textpop1_lin);

        toptextpop2 = haned_lstv.findViewById(R.id.list_textpop2);
        toptextpop2Mark = haned_lstv.findViewById(R.id.list_textpop2_mark);
        toptextpop2Lin = haned_lstv.findViewById(R.id.list_textpop2_lin);

        topaddressUser = haned_lstv.findViewById(R.id.list_address_user);
        topchangeAddress = haned_lstv.findViewById(R.id.list_change_address);
        addressLin = haned_lstv.findViewById(R.id.address_lin);

        mList.addHeaderView(haned_lstv);


        //选择行业POP的回传
        mIndustryPop.setItemListener(new IndustryPopWindow.IOnItemSelectListener() {
            @Override
            public void choose(String categoryId, String name) {
                // clickLin is reset before changePop so both bars return to the inactive look. The
                // new category then replaces mCategoryId, and the list is reloaded with all the
                // current filters.
                clickLin = 10000;
                changePop();
                mCategoryId = categoryId;
                textpop.setText(name);
                toptextpop.setText(name);
                mPresenter.loadBussiness(mIndustryId, mCategoryId, mCountyId, mTownId, distance, desc);
                mIndustryPop.dismiss();
            }
        });
        //消失的哪一瞬间执行
        mIndustryPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clickLin = 10000;
                changePop();
            }
        });

        //选择排序POP回传
        mMenuPop.setItemListener((position, name) -> {
            desc = name;
            textpop2.setText(mSortList.get(position).getName());
            toptextpop2.setText(mSortList.get(position).getName());
            mPresenter.loadBussiness(mIndustryId, mCategoryId, mCountyId, mTownId, distance, desc);
            clickLin = 10000;
            mMenuPop.dismiss();
            changePop();
        });
        //消失的哪一瞬间执行
        mMenuPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clickLin = 10000;
                changePop();
            }
        });


        //选择距离和地址的POP回传
        mCityPop.setItemListener(new CityPopWindow.IOnItemSelectListener() {
            @Override
            public void choose(String code, String countyName, String cityName, String countyId, String townId) {
                clickLin = 10000;
                changePop();
                // An empty county name clears the county filter even if a county id was passed.
                // The town id and the distance code are always taken as given.
                if (countyName.length() > 0) {
                    mCountyId = countyId;
                } else {
                    mCountyId = "";
                }
                mTownId = townId;
                distance = code;
                // The tab label shows the town id when there is one and falls back to the county
                // id otherwise.
                if (townId == null) {
                    textpop1.setText(countyId);
                    toptextpop1.setText(countyId);
                } else {
                    textpop1.setText(townId);
                    toptextpop1.setText(townId);
                }
                mPresenter.loadBussiness(mIndustryId, mCategoryId, mCountyId, mTownId, distance, desc);

                mCityPop.dismiss();
            }
        });
        //消失的哪一瞬间执行
        mCityPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                clickLin = 10000;
                changePop();
            }
        });

        // The empty listener still makes the floating bar clickable, so taps on it are consumed
        // and do not fall through to the list rows underneath.
        topShaixunMain.setOnClickListener(v -> {

        });
        //获取当前地址
        getAddress();
    }

    /**
     * Builds the Baidu location client only once and registers the shared listener. Each call then
     * starts the client and asks for a fix. The options request address details, GPS, bd09ll
     * coordinates and a 30000 ms scan span, although the listener stops the client after its first
     * result.
     */
    private void getLocation() {
        if (mLocClient == null) {
            mLocClient = new LocationClient(this);
            mLocClient.registerLocationListener(myListener);    //注册监听
            LocationClientOption option = new LocationClientOption();
            option.setAddrType("all");// 返回的定位结果包含地址信息
            option.setOpenGps(true);// 打开gps
            option.setCoorType("bd09ll");// 设置坐标类型
            option.setScanSpan(30000);// 设置发起定位请求的间隔时间为30000ms
            mLocClient.setLocOption(option);
        }
        mLocClient.start();
        mLocClient.requestLocation();
    }

    @Override
    protected void initData() {
        super.initData();

        // Pull-to-refresh reloads the first page with the current filters, while load-more asks
        // the presenter for the next page. The reflash value set here decides which gesture
        // showBusinessList or onError later completes.
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                reflash = 1;
                mPresenter.loadBussiness(mIndustryId, mCategoryId, mCountyId, mTownId, distance, desc);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                reflash = 2;
                mPresenter.loadMoreBussiness();
            }
        });


        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Called on every scroll event, so the floating filter bar is shown or hidden as
                // soon as the header leaves or enters the screen.
                changeTitle(getScrollY());
            }
        });


        adapter = new BusinessAdapter(this);
        mList.setAdapter(adapter);

        textpopLin.setOnClickListener(this);
        textpop1Lin.setOnClickListener(this);
        textpop2Lin.setOnClickListener(this);

        toptextpopLin.setOnClickListener(this);
        toptextpop1Lin.setOnClickListener(this);
        toptextpop2Lin.setOnClickListener(this);

        changeAddress.setOnClickListener(this);
        topchangeAddress.setOnClickListener(this);

        search.setOnClickListener(this);
        businessMap.setOnClickListener(this);
        back.setOnClickListener(this);

        getAddress();
        mPresenter.subscribe();

        // If the location permissions are granted, a location fix is requested, and its listener
        // reloads the list. If they are denied, a placeholder address and the coordinate (0, 0)
        // are stored in preferences instead.
        requestRuntimePermisssions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, new PermissionListener() {
            @Override
            public void onGranted() {
                getLocation();
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                SettingPrefUtil.setAddresss(OffLineShopList.this, getString(R.string.common_string_0));
                SettingPrefUtil.setLatLng(OffLineShopList.this, new LatLng(0, 0));
            }
        });
    }

    /**
     * Left empty because the presenter is created directly in initView.
     */
    @Override
    public void setPresenter(ShopListContract.Presenter presenter) {

    }

    @Override
    public void showBanner(List<AdvertEntity> banner) {
        // A null or empty banner list hides the carousel entirely rather than showing an empty
        // pager.
        if (banner == null || banner.size() < 1) {
            studyImageCycleView.setVisibility(View.GONE);
            return;
        }
        studyImageCycleView.setVisibility(View.VISIBLE);
        studyImageCycleView.setImageResources(banner, new ImageCycleView.ImageCycleViewListener() {
            @Override
            public void displayImage(String imageURL, ImageView imageView) {
                GlideUtil.showImg(OffLineShopList.this, imageURL, imageView);
            }

            @Override
            public void onImageClick(AdvertEntity info, int position, View imageView) {
                // A tapped advert opens its URL, as returned by GlideUtil.getHttpUrl, in the
                // in-app web page, using the advert name as the title.
                Web.startWebActivity(OffLineShopList.this, GlideUtil.getHttpUrl(info.getUrl()), info.getName(), null);
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each filter tab has two ids, one for each bar. Both ids open the same pop-up, anchored
        // to the bar that was tapped. The two change-address ids both re-run the address lookup.
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.search) {
            intent = new Intent(this, Search.class);
            intent.putExtra("type", "offline");
            intent.putExtra("mIndustryId", mIndustryId);
            startActivity(intent);
        } else if (id == R.id.business_map) {
            intent = new Intent(this, MarkMapActivity.class);
            intent.putExtra("mIndustryId", mIndustryId);
            intent.putExtra("mIndustryName", mIndustryName);
            startActivity(intent);
        } else if (id == R.id.list_textpop_lin) {
            hangye(toptextpopLin);
        } else if (id == R.id.textpop_lin) {
            hangye(textpopLin);
        } else if (id == R.id.list_textpop1_lin) {
            dizhi(toptextpop1Lin);
        } else if (id == R.id.textpop1_lin) {
            dizhi(textpop1Lin);
        } else if (id == R.id.list_textpop2_lin) {
            paixu(toptextpop2Lin);
        } else if (id == R.id.textpop2_lin) {
            paixu(textpop2Lin);
        } else if (id == R.id.change_address || id == R.id.list_change_address) {
            getAddress();
        }
    }

    @Override
    public void showcity(List<POPBean> mPOPList) {
        // A null list is ignored. Otherwise the pop-up receives the areas together with the
        // current distance code.
        if (mPOPList != null) {
            mCityPop.bind(mPOPList, distance);
        }
    }

    @Override
    public void showClass(List<ScreenBean.SorterBean> mSortList) {
        // The list is kept so that the sort callback can map a position back to a label.
        this.mSortList = mSortList;
        mMenuPop.bindMenu(mSortList);
    }

    @Override
    public void initData(List<IndustryBean> topIndustries, List<IndustryBean> industries, String categoryName) {
        mIndustryPop.bindData(industries);
        fenleiListview.setImageResources(topIndustries);
        textpop.setText(categoryName);
        toptextpop.setText(categoryName);
    }

    @Override
    public void showBusinessList(List<OfflineShopBean> datas) {
        // bindData is skipped for a null or empty page, but notifyDataSetChanged still runs. The
        // pending refresh or load-more is then finished with code 0, which is the success code
        // here.
        if (datas != null && datas.size() > 0) {
            adapter.bindData(datas);
        }
        adapter.notifyDataSetChanged();
        if (reflash == 1) {
            ptrl.refreshFinish(0);
        } else if (reflash == 2) {
            ptrl.loadmoreFinish(0);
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
        // Finishes the pending gesture with code 1, the failure code here, so the pull indicator
        // does not stay open. After a plain load (reflash 0) nothing is finished.
        if (reflash == 1) {
            ptrl.refreshFinish(1);
        } else if (reflash == 2) {
            ptrl.loadmoreFinish(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is unsubscribed and the location listener is unregistered and stopped, so
        // no callbacks reach this activity after it is destroyed.
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
    }

    /**
     * Repaints both filter bars from clickLin. The active tab gets the button colour and an up
     * arrow, and the other two get the secondary text colour and a down arrow. For 10000 all three
     * are inactive.
     */
    private void changePop() {
        if (clickLin == 0) {
            textpop.setTextColor(getResources().getColor(R.color.default_button_color));
            textpopMark.setImageResource(R.mipmap.sort_up);
            textpop1.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpop1Mark.setImageResource(R.mipmap.sort_down);
            textpop2.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpop2Mark.setImageResource(R.mipmap.sort_down);

            toptextpop.setTextColor(getResources().getColor(R.color.default_button_color));
            toptextpopMark.setImageResource(R.mipmap.sort_up);
            toptextpop1.setTextColor(getResources().getColor(R.color.default_text_three_color));
            toptextpop1Mark.setImageResource(R.mipmap.sort_down);
            toptextpop2.setTextColor(getResources().getColor(R.color.default_text_three_color));
            toptextpop2Mark.setImageResource(R.mipmap.sort_down);
        } else if (clickLin == 1) {
            textpop1.setTextColor(getResources().getColor(R.color.default_button_color));
            textpop1Mark.setImageResource(R.mipmap.sort_up);
            textpop.setTextColor(getResources()
                    .getColor(R.color.default_text_three_color));
            textpopMark.setImageResource(R.mipmap.sort_down);
            textpop2.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpop2Mark.setImageResource(R.mipmap.sort_down);

            toptextpop1.setTextColor(getResources().getColor(R.color.default_button_color));
            toptextpop1Mark.setImageResource(R.mipmap.sort_up);
            toptextpop.setTextColor(getResources()
                    .getColor(R.color.default_text_three_color));
            toptextpopMark.setImageResource(R.mipmap.sort_down);
            toptextpop2.setTextColor(getResources().getColor(R.color.default_text_three_color));
            toptextpop2Mark.setImageResource(R.mipmap.sort_down);
        } else if (clickLin == 2) {
            textpop2.setTextColor(getResources().getColor(R.color.default_button_color));
            textpop2Mark.setImageResource(R.mipmap.sort_up);
            textpop1.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpop1Mark.setImageResource(R.mipmap.sort_down);
            textpop.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpopMark.setImageResource(R.mipmap.sort_down);

            toptextpop2.setTextColor(getResources().getColor(R.color.default_button_color));
            toptextpop2Mark.setImageResource(R.mipmap.sort_up);
            toptextpop1.setTextColor(getResources().getColor(R.color.default_text_three_color));
            toptextpop1Mark.setImageResource(R.mipmap.sort_down);
            toptextpop.setTextColor(getResources().getColor(R.color.default_text_three_color));
            toptextpopMark.setImageResource(R.mipmap.sort_down);
        } else {
            textpop2.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpop2Mark.setImageResource(R.mipmap.sort_down);
            textpop1.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpop1Mark.setImageResource(R.mipmap.sort_down);
            textpop.setTextColor(getResources().getColor(R.color.default_text_three_color));
            textpopMark.setImageResource(R.mipmap.sort_down);

            toptextpop2.setTextColor(getResources().getColor(R.color.default_text_three_color));
            toptextpop2Mark.setImageResource(R.mipmap.sort_down);
            toptextpop1.setTextColor(getResources().getColor(R.color.default_text_three_color));
            toptextpop1Mark.setImageResource(R.mipmap.sort_down);
            toptextpop.setTextColor(getResources().getColor(R.color.default_text_three_color));
            toptextpopMark.setImageResource(R.mipmap.sort_down);
        }
    }


    /**
     * Opens the area/distance pop-up and closes the other two. The toggle reads clickLin after
     * those dismissals, and their dismiss listeners may already have reset it to 10000. A second
     * tap while it is still 1 sets it back to 10000 (none).
     */
    private void dizhi(View v) {
        mIndustryPop.dismiss();
        mCityPop.showPopupWindow(v);
        mMenuPop.dismiss();
        if (clickLin == 1) {
            clickLin = 10000;
        } else {
            clickLin = 1;
        }
        changePop();
    }

    /**
     * Opens the sort pop-up after closing the other two, then toggles clickLin between 2 and 10000
     * in the same way as dizhi.
     */
    private void paixu(View v) {
        mIndustryPop.dismiss();
        mCityPop.dismiss();

        mMenuPop.showPopupWindow(v);

        if (clickLin == 2) {
            clickLin = 10000;
        } else {
            clickLin = 2;
        }
        changePop();
    }

    /**
     * Opens the industry pop-up, closes the other two, and toggles clickLin between 0 and 10000.
     */
    private void hangye(View v) {
        mIndustryPop.showPopupWindow(v);
        mCityPop.dismiss();
        mMenuPop.dismiss();
        if (clickLin == 0) {
            clickLin = 10000;
        } else {
            clickLin = 0;
        }
        changePop();
    }


    /**
     * 获取当前地址
     */
    private void getAddress() {
        // Only the coarse and fine location permissions are needed here. Once they are granted,
        // LocationUtil reports a BDLocation, and both address labels show city + district + street
        // behind the same prefix.
        requestRuntimePermisssions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionListener() {
            @Override
            public void onGranted() {
                LocationUtil.setCurrentAddress(new LocationUtil.currentAddress() {
                    @Override
                    public void getAddress(BDLocation location) {
                        addressUser.setText("当前位置:" + location.getCity() + location.getDistrict() + location.getStreet());
                        topaddressUser.setText("当前位置:" + location.getCity() + location.getDistrict() + location.getStreet());
                    }
                }, OffLineShopList.this,true);
            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                // When the permission is denied, both address labels show the failure text instead
                // of staying blank.
                addressUser.setText("定位失败！请开启定位权限");
                topaddressUser.setText("定位失败！请开启定位权限");
            }
        });
    }

    /**
     * 根据滚动位置显示或隐藏顶部筛选栏
     */
    public void changeTitle(int listY) {
        // Compares the list's scroll offset with the header's inner container height. For example,
        // with a height of 300 and an offset of 120 the floating bar stays hidden. The 10000
        // returned by getScrollY once the header is off-screen shows it.
        int heardLincolor = heardview.getHeight();
        LogUtil.d("tester",listY+"|||||"+heardLincolor);
        if (listY < heardLincolor) {
            topShaixunMain.setVisibility(View.GONE);
        } else {
            topShaixunMain.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Handles each location result. It stores a city name and coordinates in preferences for other
     * screens, then reloads the shop list with the current filters.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(final BDLocation location) {
            // The client is stopped on the first result, so one fix is taken per getLocation call
            // even though a scan span is configured.
            mLocClient.stop();
            if (location != null) {
                // A missing or empty city stores a placeholder string and the coordinate (0, 0),
                // so readers of the preferences always find a value.
                if (location.getCity() == null || location.getCity().equals("")) {
                    SettingPrefUtil.setAddresss(OffLineShopList.this, getString(com.welvozo.app.common.R.string.common_string_1));
                    SettingPrefUtil.setLatLng(OffLineShopList.this, new LatLng(0, 0));
                } else {
                    mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    String city = location.getCity();
                    // Drops the last character of the city name. For example, a three-character
                    // name keeps its first two characters. A one-character name becomes empty.
                    String mCity = city.substring(0, city.length() - 1);
                    SettingPrefUtil.setAddresss(OffLineShopList.this, mCity);
                    SettingPrefUtil.setLatLng(OffLineShopList.this, mLatLng);
                    LogUtil.i("testerdev", mCity);

                }
                // The isDestroyed check keeps a late location callback from starting a load after
                // the activity has been torn down.
                if (!OffLineShopList.this.isDestroyed())
                    mPresenter.loadBussiness(mIndustryId, mCategoryId, mCountyId, mTownId, distance, desc);
            } else {
                // A null location is handled like a failed lookup: a placeholder address and (0,
                // 0) are stored, and the list still loads.
                SettingPrefUtil.setAddresss(OffLineShopList.this, getString(com.welvozo.app.common.R.string.common_string_2));
                SettingPrefUtil.setLatLng(OffLineShopList.this, new LatLng(0, 0));
                if (!OffLineShopList.this.isDestroyed())
                    mPresenter.loadBussiness(mIndustryId, mCategoryId, mCountyId, mTownId, distance, desc);
            }
        }

    }

    /**
     * Gives the scroll distance only while the header (position 0) is the first visible row. The
     * result is then minus its top, so a top of -120 gives 120. It returns 0 when the list has no
     * children yet, and 10000 once any later row is first, meaning the header is gone.
     */
    public int getScrollY() {
        View c = mList.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = mList.getFirstVisiblePosition();
        if (firstVisiblePosition > 0) {
            return 10000;
        }
        int top = c.getTop();
        // firstVisiblePosition is always 0 here, so the product adds nothing and the result is
        // -top.
        return -top + firstVisiblePosition * c.getHeight();
    }
}
