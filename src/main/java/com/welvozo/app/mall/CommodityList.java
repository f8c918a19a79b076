/*
 * Shows a product list whose query lives in one shared map, paramsMap, which the presenter
 * receives on every load. onCreate seeds the map from intent extras according to fromType. Sort
 * headers, the filter drawer (property values, brands, price range, province and city), the search
 * screen result and pull-to-refresh then change entries in that map and call mPresenter.loadData
 * again. Results come back through the contract's View callbacks, and isRefresh tells those
 * callbacks which pull layout to finish. A location fix fills the province and city labels, and
 * the area list callbacks later match against those labels to pre-select entries.
 */
package com.welvozo.app.mall;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvozo.app.base.base.PermissionListener;
import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.mall.adapter.AreaShowAdapter;
import com.welvozo.app.mall.adapter.IntegralAdapter;
import com.welvozo.app.mall.adapter.IntegralAdapters;
import com.welvozo.app.mall.adapter.ShaiXuanPopListViewViewBinder;
import com.welvozo.app.mall.adapter.ShaixuanPopGvAdapter;
import com.welvozo.app.mall.bean.ShaixuanPopBean;
import com.welvozo.app.mall.pop.NewPopupWindow;
import com.welvozo.app.mall.shoppingcart.ShoppingCartFragment;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.pojo.Area;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.multitype.MultiTypeAdapter;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.utils.DisplayUtils;
import com.welvozo.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the contract's View, so the presenter pushes products, filter data, area lists, errors
 * and the loading state back through the overridden callbacks below; it also handles every header
 * click in onClick.
 */
public class CommodityList extends BaseActivity implements View.OnClickListener, CommodityListContract.View {

    private static final String TAG = "CommodityList";
    private RelativeLayout havadata;
    /**
     * Rebuilt by getPopData on each filter submit and read right after, so they never carry
     * choices from an earlier submit.
     */
    private StringBuffer sbProps, sbBrand;
    /**
     * Accepted values of the FROM_TYPE extra; onCreate compares against them to pick which extras
     * are copied into paramsMap.
     */
    public static final String BUSINESS_CLASS = "business_class";
    public static final String BUSINESS_TYPE = "business_type";
    public static final String CLASS = "class";
    public static final String RECOMMEND = "recommend";
    public static final String BRAND = "brand";
    public static final String INTEGRAL = "integral";
    public static final String KEYWORD = "keyword";
    public static final String PRODUCTLISTS = "productlists";
    /**
     * *****************
     * 公用值
     */
    public static final String TYPE = "type";
    /**
     * Each of these is used both as an intent extra name and as the paramsMap key that carries the
     * same value to the presenter.
     */
    public static final String BRAND_ID = "brand_id";
    public static final String CID = "cid";
    public static final String UID = "uid";

    public static final String FROM_TYPE = "fromActivity";

    public static final String SCATE_ID = "scateId";
    /**
     * Column names stored under ORDER by the four sort headers, one per header.
     */
    public static final String PRODUCT_ID = "product_id";
    public static final String SELL_PRICE = "sell_price";
    public static final String SELL_NUM = "sell_num";
    public static final String LOOK_NUM = "look_num";

    /**
     * Written by the drawer's submit button as the raw EditText text, so they can be empty
     * strings.
     */
    public static final String PRICE_START = "priceStart";
    public static final String PRICE_END = "priceEnd";

    NoScrollGridView gridViewUp;//品牌
    RecyclerView listViewPro, listViewCity;//地区
    RecyclerView listViewDown;//外层
    private IntegralAdapter adapter;
    private ListView listview;
    private GridView gridview;
    /**
     * True while the list layout (ptrl) is visible, false while the grid layout (ptrls) is;
     * refreshData uses it to tag which layout is refreshing.
     */
    private boolean pd = true; //列表切换的标记
    /**
     * Index 0 to 3 of the header clicked last; a click on the same index again flips the direction
     * instead of just selecting.
     */
    private int settoppd = 0;  //当前选中的排序项
    /**
     * One value shared by all four headers, so a first click on a new header reuses whatever
     * direction the previous header left behind.
     */
    private String _sort = "0"; //排序方式，默认为"0"
    private String fromType = "";
    private PullToRefreshLayout ptrl, ptrls;
    private DrawerLayout drawer_layout;
    private ImageView qiehuan;
    ImageView iv_openclose;
    private int isRefresh = 0;//1,2 对应 ptrl 下拉、上拉，3,4 对应 ptrls 下拉、上拉，默认为0
    private Animation operatingAnim;
    private LinearInterpolator lin;
    private ShaixuanPopGvAdapter popGvAdapter;
    private IntegralAdapters adapters;
    private TextView top_text, top_text1, top_text2, top_text3;
    private TextView seach_text;
    private LinearLayout linear_shaixuan;
    LinearLayout pinpaiTitle, linear_city;
    LinearLayout pinpaiAll;
    private View nodata;
    /**
     * Keys in paramsMap for the sort column and its direction.
     */
    public static final String ORDER = "_order";
    public static final String SORT = "_sort";
    private ImageView top_img, top_img1, top_img2, top_img3;
    ImageView pinpaiArrow;
    private NewPopupWindow pop;
    private View view;
    private Intent intent;
    private CommodityListContract.Presenter mPresenter;
    private MyProgressDialog myProgressDialog;
    MultiTypeAdapter waicengAdapter;
    /**
     * The single query object passed to loadData and loadMoreData. It is changed in place, so a
     * filter stays in effect for later loads until it is overwritten or removed.
     */
    Map<String, Object> paramsMap = new HashMap<>();
    private AreaShowAdapter provinceAdapter;
    private AreaShowAdapter cityAdapter;
    /**
     * Both lists are handed to their AreaShowAdapter once and later cleared and refilled in place,
     * so the adapters keep showing the same list objects.
     */
    private List<Area> provinceList = new ArrayList<>();
    private List<Area> cityList = new ArrayList<>();
    /**
     * Sent as the "level" entry of the loadArea request map.
     */
    public static final int LEVEL_PROVINCE = 1; //省份
    public static final int LEVEL_CITY = 2; //城市

    /**
     * Created lazily by the first getLocation call and stopped in onDestroy.
     */
    public LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    private ShaixuanPopBean shaixuanPopBean;
    /**
     * Stays true until a city list contains the located city's name, so only the first matching
     * list gets an automatic pre-selection.
     */
    private boolean isFrist = true;
    private boolean popDataIsSet = false;//筛选数据是否已加载
    /**
     * Area ids chosen in the drawer; an empty string means nothing chosen, and submit only writes
     * codes that are non-empty.
     */
    private String chooseProCode = "", chooseCityCode = "";
    /**
     * Starts true, so the first tap on iv_openclose hides the area panel.
     */
    private boolean isShowArea = true;

    TextView tv_localcity, tv_relocal, tv_chooseProvince;
    LinearLayout linear_allarea;

    /**
     * Builds paramsMap before the layout is set, and everything, layout included, sits inside the
     * intent check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initializes the map SDK with the application context before any layout is inflated.
        SDKInitializer.initialize(getApplicationContext());
        if (getIntent() != null) {
            fromType = getIntent().getStringExtra(FROM_TYPE);
            LogUtil.i(TAG, fromType);
            if (BUSINESS_CLASS.equals(fromType)) {
                String uid = getIntent().getStringExtra(UID);
                // A missing uid becomes "", so the UID key always holds a string in this mode.
                paramsMap.put(UID, TextUtils.isEmpty(uid) ? "" : uid);
                paramsMap.put(SCATE_ID, getIntent().getStringExtra(SCATE_ID));
            } else if (BUSINESS_TYPE.equals(fromType)) {
                //商家 UID，RECOMMEND = 推荐值
                paramsMap.put(UID, getIntent().getStringExtra(UID));
                paramsMap.put(RECOMMEND, getIntent().getStringExtra(RECOMMEND));
            } else if (CLASS.equals(fromType)) {//分类
                // Each of these modes adds only its own key, so the request differs only by that
                // key and the sort added below.
                paramsMap.put(CID, getIntent().getStringExtra(CID));
            } else if (BRAND.equals(fromType)) { //品牌 BRAND_ID
                paramsMap.put(BRAND_ID, getIntent().getStringExtra(BRAND_ID));
            } else if (INTEGRAL.equals(fromType)) {
                paramsMap.put(TYPE, "2");  //积分商城专用     type = 2
            } else if (KEYWORD.equals(fromType)) {   //关键字搜索   KEYWORD
                paramsMap.put(KEYWORD, getIntent().getStringExtra(KEYWORD));
                String uid = getIntent().getStringExtra(UID);
                paramsMap.put(UID, TextUtils.isEmpty(uid) ? "" : uid);
            } else {
                // Any other fromType leaves the map empty, except PRODUCTLISTS, which replaces it
                // with a JSON object from the "params" extra.
                if (PRODUCTLISTS.equals(fromType)) { //传入的筛选参数
                    String stringExtra = getIntent().getStringExtra("params");
                    if (stringExtra != null && !TextUtils.isEmpty(stringExtra)) {
                        try {
                            Gson gson = new Gson();
                            LogUtil.i(TAG, stringExtra);
                            // Gson maps JSON numbers to Double for an Object value, so {"cid":5}
                            // arrives as 5.0 rather than 5.
                            paramsMap = gson.fromJson(stringExtra, new TypeToken<Map<String, Object>>() {
                            }.getType());
                        } catch (Exception e) {
                            // On a parse failure the assignment never happens and the map stays
                            // the empty one created with the field.
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Created here so that showLoading and hideLoading have a dialog to act on.
            myProgressDialog = new MyProgressDialog(this, "数据加载中...");
            setView(R.layout.activity_commoditylist);
            // Written after the branch, so it also overrides any sort value that came in through
            // the PRODUCTLISTS JSON.
            paramsMap.put(SORT, _sort);
        }
    }


    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.back).setOnClickListener(this);
        qiehuan = (ImageView) findViewById(R.id.qiehuan);
        linear_shaixuan = (LinearLayout) findViewById(R.id.shaixuan);
        linear_shaixuan.setOnClickListener(this);
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        findViewById(R.id.shoping_car).setOnClickListener(this);
        ptrl = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        ptrls = (PullToRefreshLayout) findViewById(R.id.refresh_views);
        listview = (ListView) findViewById(R.id.list_view);
        gridview = (GridView) findViewById(R.id.grid_view);
        top_img = (ImageView) findViewById(R.id.top_img);
        top_img1 = (ImageView) findViewById(R.id.top_img1);
        top_img2 = (ImageView) findViewById(R.id.top_img2);
        top_img3 = (ImageView) findViewById(R.id.top_img3);
        top_text = (TextView) findViewById(R.id.top_text);
        top_text1 = (TextView) findViewById(R.id.top_text1);
        top_text2 = (TextView) findViewById(R.id.top_text2);
        top_text3 = (TextView) findViewById(R.id.top_text3);
        seach_text = (TextView) findViewById(R.id.seach_text);
        nodata = findViewById(R.id.nodata);
        havadata = (RelativeLayout) findViewById(R.id.product_data);
        findViewById(R.id.top_text_lin).setOnClickListener(this);
        findViewById(R.id.top_text1_lin).setOnClickListener(this);
        top_text2.setOnClickListener(this);
        findViewById(R.id.top_text3_lin).setOnClickListener(this);

        // String.valueOf turns a missing KEYWORD entry into the text "null", so that text is
        // excluded and the layout's default label is kept.
        String s = String.valueOf(paramsMap.get(KEYWORD));
        if (s != null && !TextUtils.equals(s, "null")) {
            if (s.length() > 0) {
                seach_text.setText(s);
            }
        }
        findViewById(R.id.search).setOnClickListener(this);
        // When permissions are denied, the province and city labels are set to fallback texts
        // instead of a located place name.
        requestRuntimePermisssions(new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                },
                new PermissionListener() {
                    @Override
                    public void onGranted() {
                        getLocation();
                    }

                    @Override
                    public void onDenied(List<String> deniedPermission) {
                        //未授予定位权限
                        ToastUtil.showToast(getString(R.string.mall_192));
                        tv_chooseProvince.setText(getString(R.string.mall_193));
                        tv_localcity.setText(getString(R.string.mall_195));
                    }
                });
    }

    @Override
    protected void initData() {
        super.initData();


        // The bean must exist with a brand_list before initDrawerLayout, which passes that list to
        // the brand grid adapter.
        shaixuanPopBean = new ShaixuanPopBean();
        shaixuanPopBean.brand_list = new ArrayList<>();
        shaixuanPopBean.brand_list = new ArrayList<>();

        initDrawerLayout();

        qiehuan.setOnClickListener(this); //商品列表切换
        // ptrl is the list layout; its callbacks tag isRefresh as 1 or 2 so the result callbacks
        // finish this layout's animation.
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                isRefresh = 1;
                mPresenter.loadData(paramsMap);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                isRefresh = 2;
                mPresenter.loadMoreData(paramsMap);
            }
        });
        // Same as above for the grid layout, tagged 3 and 4.
        ptrls.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                isRefresh = 3;
                mPresenter.loadData(paramsMap);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                isRefresh = 4;
                mPresenter.loadMoreData(paramsMap);
            }
        });
        // List and grid get separate adapters, but showProductList feeds both the same data so
        // switching layouts needs no reload.
        adapter = new IntegralAdapter(this);
        listview.setAdapter(adapter);
        adapters = new IntegralAdapters(this);
        gridview.setAdapter(adapters);
//商品列表点击监听事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
        // The activity is passed as both the context and the contract View.
        mPresenter = new CommodityListPresenter(this, this);
        // The property request carries only cid and keyword; either value is null when paramsMap
        // lacks that key.
        Map m = new HashMap();
        m.put("cid", paramsMap.get("cid"));
        m.put("keyword", paramsMap.get("keyword"));
        mPresenter.loadCategoryProperty(m);
        mPresenter.loadData(paramsMap);
    }

    @Override
    public void showProductList(List<ProductEntity> list) {
        if (isRefresh == 1) {
            ptrl.refreshFinish(0);

        } else if (isRefresh == 2) {
            ptrl.loadmoreFinish(0);
        } else if (isRefresh == 3) {
            ptrls.refreshFinish(0);

        } else if (isRefresh == 4) {
            ptrls.loadmoreFinish(0);
        }
        // A null or empty result shows the nodata view and leaves the adapters without new data.
        if (list != null && list.size() > 0) {
            adapter.bindData(list);
            adapters.bindData(list);
            nodata.setVisibility(View.GONE);
            havadata.setVisibility(View.VISIBLE);
        } else {
            nodata.setVisibility(View.VISIBLE);
            havadata.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
        adapters.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(CommodityListContract.Presenter presenter) {

    }


    /**
     * 加载出错回调
     */
    @Override
    public void showError() {
        if (isRefresh == 1) {
            ptrl.refreshFinish(1);

        } else if (isRefresh == 2) {
            ptrl.loadmoreFinish(1);
        } else if (isRefresh == 3) {
            ptrls.refreshFinish(1);

        } else if (isRefresh == 4) {
            ptrls.loadmoreFinish(1);
        }
    }

    @Override
    public void setPopData(ShaixuanPopBean bean) {
        shaixuanPopBean = bean;
        popDataIsSet = true;
        if (shaixuanPopBean != null) {
            // The brand section is shown only when at least one brand exists.
            if (shaixuanPopBean.brand_list != null && shaixuanPopBean.brand_list.size() != 0) {
                pinpaiAll.setVisibility(View.VISIBLE);
            } else {
                pinpaiAll.setVisibility(View.GONE);
            }
            waicengAdapter.setItems(shaixuanPopBean.props);
            waicengAdapter.notifyDataSetChanged();
            popGvAdapter.setList(shaixuanPopBean.brand_list);
        } else {
            pinpaiAll.setVisibility(View.GONE);
            waicengAdapter.setItems(new ArrayList());
            popGvAdapter.setList(new ArrayList());
        }
    }



    /*加载本地省份列表的回调*/
    @Override
    public void showProvinceAreaList(List<Area> list) {
        //找到当前所在的省份，加载所有城市
        String greatProvinceName = tv_chooseProvince.getText().toString();
        for (int i = 0; i < list.size(); i++) {
            if (greatProvinceName.equals(list.get(i).getName())) {
                String pro = list.get(i).getId();
                list.get(i).setChoose(true);
                Map<String, Object> map = new HashMap<>();
                map.put("code", pro);
                map.put("level", LEVEL_CITY);
                mPresenter.loadArea(false, map);
            }
        }
        // Cleared and refilled rather than replaced, because provinceAdapter holds this list
        // object.
        provinceList.clear();
        provinceList.addAll(list);
        provinceAdapter.notifyDataSetChanged();
    }

    /*加载本地城市列表的回调*/
    @Override
    public void showCityAreaList(List<Area> list) {
        // Only the first matching list is pre-selected; a list without the located city name
        // leaves isFrist true, so a later list can still match.
        if (isFrist) {//仅首次加载时匹配当前城市
            //判断状态，如果本地城市下的城市在list中，改变状态
            String localCity = tv_localcity.getText().toString();
            for (int i = 0; i < list.size(); i++) {
                if (localCity.equals(list.get(i).getName())) {
                    list.get(i).setChoose(true);
                    isFrist = false;//确保这次筛选后城市状态不改变
                }
            }
        }
        cityList.clear();
        cityList.addAll(list);
        cityAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.qiehuan) {//列表切换
            // Swaps which pull layout is visible and notifies only the adapter now on screen.
            if (pd) {
                ptrl.setVisibility(View.GONE);
                ptrls.setVisibility(View.VISIBLE);
                qiehuan.setImageResource(R.mipmap.productlist_listview);
                adapters.notifyDataSetChanged();
                pd = false;
            } else {
                ptrls.setVisibility(View.GONE);
                ptrl.setVisibility(View.VISIBLE);
                qiehuan.setImageResource(R.mipmap.productlist_gridview);
                adapter.notifyDataSetChanged();
                pd = true;
            }
        } else if (id == R.id.shaixuan) {//筛选
            // The filter drawer opens from the end edge.
            drawer_layout.openDrawer(Gravity.END);
        } else if (id == R.id.top_text_lin) { //综合排序
            // Clears all four headers before highlighting the tapped one.
            clear();
            top_text.setTextColor(ContextCompat.getColor(CommodityList.this, R.color.default_stress_color));
            top_img.setVisibility(View.VISIBLE);
            // The arrow's rotation is the direction state: 0 maps to _sort "0" and 180 to "1".
            // Example: header 0 already selected with its arrow at 0, a tap turns it to 180 and
            // loads with _order product_id and _sort "1"; the next tap goes back to 0 and "0".
            if (settoppd == 0) {//重复点击时切换方向
                if (top_img.getRotation() == 0) {
                    // The pivot is set at the view's center so the arrow turns in place.
                    top_img.setPivotX(top_img.getWidth() / 2);
                    top_img.setPivotY(top_img.getHeight() / 2);
                    top_img.setRotation(180);
                    _sort = "1";
                } else {
                    top_img.setPivotX(top_img.getWidth() / 2);
                    top_img.setPivotY(top_img.getHeight() / 2);
                    top_img.setRotation(0);
                    _sort = "0";
                }
            }
            // Recorded after the check, so only a second click on the same header flips the
            // direction.
            settoppd = 0;
            paramsMap.put(ORDER, PRODUCT_ID);
            paramsMap.put(SORT, String.valueOf(_sort));
            mPresenter.loadData(paramsMap);
        } else if (id == R.id.top_text1_lin) {//浏览量排序
            clear();
            top_text1.setTextColor(ContextCompat.getColor(CommodityList.this, R.color.default_stress_color));
            top_img1.setVisibility(View.VISIBLE);
            if (settoppd == 1) {//重复点击时切换方向
                if (top_img1.getRotation() == 0) {
                    top_img1.setPivotX(top_img1.getWidth() / 2);
                    top_img1.setPivotY(top_img1.getHeight() / 2);
                    top_img1.setRotation(180);
                    _sort = "1";
                } else {
                    top_img1.setPivotX(top_img1.getWidth() / 2);
                    top_img1.setPivotY(top_img1.getHeight() / 2);
                    top_img1.setRotation(0);
                    _sort = "0";
                }
            }
            // From here on the pattern matches the first header, with look_num as the column.
            settoppd = 1;
            paramsMap.put(ORDER, LOOK_NUM);
            paramsMap.put(SORT, String.valueOf(_sort));
            mPresenter.loadData(paramsMap);
        } else if (id == R.id.top_text2) { //销量
            clear();
            top_text2.setTextColor(ContextCompat.getColor(CommodityList.this, R.color.default_stress_color));
            top_img2.setVisibility(View.VISIBLE);
            if (settoppd == 2) {//重复点击时切换方向
                if (top_img2.getRotation() == 0) {
                    top_img2.setPivotX(top_img2.getWidth() / 2);
                    top_img2.setPivotY(top_img2.getHeight() / 2);
                    top_img2.setRotation(180);
                    _sort = "1";
                } else {
                    top_img2.setPivotX(top_img2.getWidth() / 2);
                    top_img2.setPivotY(top_img2.getHeight() / 2);
                    top_img2.setRotation(0);
                    _sort = "0";
                }
            }
            settoppd = 2;
            // Sales header: same flow with sell_num as the sort column.
            paramsMap.put(ORDER, SELL_NUM);
            paramsMap.put(SORT, String.valueOf(_sort));
            mPresenter.loadData(paramsMap);
        } else if (id == R.id.top_text3_lin) {  //价格排序
            clear();
            top_text3.setTextColor(ContextCompat.getColor(CommodityList.this, R.color.default_stress_color));
            top_img3.setVisibility(View.VISIBLE);
            if (settoppd == 3) {//重复点击时切换方向
                if (top_img3.getRotation() == 0) {
                    top_img3.setPivotX(top_img3.getWidth() / 2);
                    top_img3.setPivotY(top_img3.getHeight() / 2);
                    top_img3.setRotation(180);
                    _sort = "1";
                } else {
                    top_img3.setPivotX(top_img3.getWidth() / 2);
                    top_img3.setPivotY(top_img3.getHeight() / 2);
                    top_img3.setRotation(0);
                    _sort = "0";
                }
            }
            settoppd = 3;
            // Price header: same flow with sell_price as the sort column.
            paramsMap.put(ORDER, SELL_PRICE);
            paramsMap.put(SORT, String.valueOf(_sort));
            mPresenter.loadData(paramsMap);
        } else if (id == R.id.search) {  //搜索框
            // Opens search with request code 2000, which onActivityResult matches. The current
            // text goes out as "key" only when it differs from the mall_143 string resource.
            intent = new Intent(CommodityList.this, Search.class);
            intent.putExtra("type", "product");
            if (!getString(R.string.mall_143).equals(seach_text.getText().toString())) {
                intent.putExtra("key", seach_text.getText().toString());
            }
            startActivityForResult(intent, 2000);
        } else if (id == R.id.shoping_car) {//购物车
            // Opening the cart also finishes this screen.
            startActivity(ShoppingCartFragment.getIntent(this));
            finish();
        }
    }

    /**
     * Loads one of two rotation animations, picked by forward, with linear timing; setFillAfter
     * keeps the view at the end state after the animation.
     */
    private void fanzhuan(View view, boolean forward) {
        if (forward) {
            operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_round_rotate1);
        } else {
            operatingAnim = AnimationUtils.loadAnimation(this, R.anim.anim_round_rotate2);
        }
        lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        operatingAnim.setFillAfter(true);
        if (operatingAnim != null) {
            view.startAnimation(operatingAnim);
        }
    }

    /**
     * Resets all four sort headers to the plain text color. The arrows become INVISIBLE rather
     * than GONE, so the header layout keeps its size.
     */
    private void clear() {
        top_text.setTextColor(ContextCompat.getColor(CommodityList.this, R.color.default_text_three_color));
        top_text1.setTextColor(ContextCompat.getColor(CommodityList.this, R.color.default_text_three_color));
        top_text2.setTextColor(ContextCompat.getColor(CommodityList.this, R.color.default_text_three_color));
        top_text3.setTextColor(ContextCompat.getColor(CommodityList.this, R.color.default_text_three_color));
        top_img.setVisibility(View.INVISIBLE);
        top_img1.setVisibility(View.INVISIBLE);
        top_img2.setVisibility(View.INVISIBLE);
        top_img3.setVisibility(View.INVISIBLE);
    }

    /**
     * 重置
     */
    private void resetPopData() {
        if (shaixuanPopBean != null && shaixuanPopBean.props != null) {
            for (int i = 0; i < shaixuanPopBean.props.size(); i++) {
                // Each prop's ext_prop_values list has to be non-null for this loop.
                for (int m = 0; m < shaixuanPopBean.props.get(i).ext_prop_values.size(); m++) {
                    shaixuanPopBean.props.get(i).ext_prop_values.get(m).isChoice = false;
                }
            }

            for (int i = 0; shaixuanPopBean.brand_list != null && i < shaixuanPopBean.brand_list.size(); i++) {
                shaixuanPopBean.brand_list.get(i).isChoice = false;
            }
        }
    }

    /**
     * 获取筛选
     */

    private void getPopData() {
        sbProps = new StringBuffer();
        if (shaixuanPopBean != null && shaixuanPopBean.props != null) {
            for (int i = 0; i < shaixuanPopBean.props.size(); i++) {
                for (int m = 0; m < shaixuanPopBean.props.get(i).ext_prop_values.size(); m++) {
                    if (shaixuanPopBean.props.get(i).ext_prop_values.get(m).isChoice) {
                        sbProps.append(shaixuanPopBean.props.get(i).pid).append(":")
                                .append(shaixuanPopBean.props.get(i).ext_prop_values.get(m).vid).append(";");
                    }
                }
            }
        }
        sbBrand = new StringBuffer();
        if (shaixuanPopBean != null && shaixuanPopBean.brand_list != null) {
            for (int i = 0; i < shaixuanPopBean.brand_list.size(); i++) {
                if (shaixuanPopBean.brand_list.get(i).isChoice) {
                    sbBrand.append(",").append(shaixuanPopBean.brand_list.get(i).brand_id);
                }
            }
            // The check keeps deleteCharAt from failing when no brand was chosen.
            if (sbBrand.length() > 0) {
                sbBrand.deleteCharAt(0);
            }
        }

    }


    /**
     * Tags the refresh with the code of the visible layout (1 for list, 3 for grid), so
     * showProductList finishes that layout's refresh animation.
     */
    public void refreshData() {
        if (pd) {
            isRefresh = 1;
            mPresenter.loadData(paramsMap);
        } else {
            isRefresh = 3;
            mPresenter.loadData(paramsMap);
        }
    }

    /**
     * Binds the drawer's views, sizes the area cells and sets up every drawer listener, including
     * area picks, brand toggle, relocation, submit and reset.
     */
    private void initDrawerLayout() {
        waicengAdapter = new MultiTypeAdapter();
        // Property groups (Prop items) in the outer list are drawn by the pop list view binder.
        waicengAdapter.register(ShaixuanPopBean.Prop.class, new ShaiXuanPopListViewViewBinder(this));

        popGvAdapter = new ShaixuanPopGvAdapter(this, shaixuanPopBean.brand_list);
        listViewDown = (RecyclerView) findViewById(R.id.pop_list_view);
        listViewPro = (RecyclerView) findViewById(R.id.list_view_pro);
        linear_city = (LinearLayout) findViewById(R.id.linear_localcity);
        listViewCity = (RecyclerView) findViewById(R.id.list_view_city);
        iv_openclose = (ImageView) findViewById(R.id.iv_openclose);
        linear_allarea = (LinearLayout) findViewById(R.id.linear_area);
        gridViewUp = (NoScrollGridView) findViewById(R.id.pinpai_gv);
        pinpaiTitle = (LinearLayout) findViewById(R.id.ll_pinpai_title);
        pinpaiAll = (LinearLayout) findViewById(R.id.ll_pinpai_all);
        pinpaiArrow = (ImageView) findViewById(R.id.pinpai_arrow);
        tv_localcity = (TextView) findViewById(R.id.tv_localcity);
        tv_relocal = (TextView) findViewById(R.id.tv_relocal);
        tv_chooseProvince = (TextView) findViewById(R.id.tv_chooseprovince);
        listViewDown.setLayoutManager(new LinearLayoutManager(this));
        listViewDown.setNestedScrollingEnabled(false);//禁用嵌套滑动
        listViewDown.setAdapter(waicengAdapter);
        gridViewUp.setAdapter(popGvAdapter);

        // A quarter of three quarters of the screen width in integer math; a 1080 px screen gives
        // 1080 * 3 / 4 / 4 = 202.
        int width = DisplayUtils.getScreenWidth(this) * 3 / 4 / 4;
        ViewGroup.LayoutParams layoutParams = tv_chooseProvince.getLayoutParams();
        layoutParams.width = width;
        tv_chooseProvince.setLayoutParams(layoutParams);

        // This cast needs linear_city's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) linear_city.getLayoutParams();
        layoutParams1.width = width;
        linear_city.setLayoutParams(layoutParams1);

        provinceAdapter = new AreaShowAdapter(this, provinceList);
        cityAdapter = new AreaShowAdapter(this, cityList);
        // Provinces and cities are both shown as three-column grids.
        listViewPro.setLayoutManager(new GridLayoutManager(this, 3));
        listViewCity.setLayoutManager(new GridLayoutManager(this, 3));
        listViewPro.setAdapter(provinceAdapter);
        listViewCity.setNestedScrollingEnabled(false);
        listViewPro.setNestedScrollingEnabled(false);
        listViewCity.setAdapter(cityAdapter);
        // A province tap marks only that entry chosen, shows its name, hides the located-city
        // block and loads its cities. It also reloads products at once with province_code set,
        // without waiting for submit.
        provinceAdapter.setOnSelectAreaClick(position -> {
            for (int i = 0; i < provinceList.size(); i++) {
                if (i == position) {
                    chooseProCode = provinceList.get(i).getId();
                    provinceList.get(i).setChoose(true);
                    tv_chooseProvince.setText(provinceList.get(i).getName());
                    linear_city.setVisibility(View.GONE);

                    tv_chooseProvince.setBackgroundResource(R.drawable.bg_area_thema);
                } else {
                    provinceList.get(i).setChoose(false);
                }
            }

            // The old city belongs to the previous province, so its code is cleared both here and
            // in paramsMap.
            chooseCityCode = "";
            paramsMap.remove("city_code");

            Map<String, Object> map = new HashMap<>();
            map.put("code", chooseProCode);
            map.put("level", LEVEL_CITY);
            mPresenter.loadArea(false, map);
            paramsMap.put("province_code", chooseProCode);
            Log.d("fbx===", "chooseProCode" + chooseProCode + "====chooseCityCode" + chooseCityCode);
            mPresenter.loadData(paramsMap);
            provinceAdapter.notifyDataSetChanged();
        });
        // A city tap marks only that entry chosen, shows its name in the located-city block and
        // reloads products with city_code at once.
        cityAdapter.setOnSelectAreaClick(position -> {

            for (int i = 0; i < cityList.size(); i++) {
                if (i == position) {
                    chooseCityCode = cityList.get(i).getId();
                    cityList.get(i).setChoose(true);
                    tv_localcity.setText(cityList.get(i).getName());
                    linear_city.setVisibility(View.VISIBLE);

                } else {
                    cityList.get(i).setChoose(false);
                }
            }
            paramsMap.put("city_code", chooseCityCode);
            cityAdapter.notifyDataSetChanged();
            Log.d("fbx===", "chooseProCode" + chooseProCode + "====chooseCityCode" + chooseCityCode);
            mPresenter.loadData(paramsMap);
        });
        // Expands or collapses the brand grid and flips the arrow icon to match.
        pinpaiTitle.setOnClickListener(view -> {
            if (gridViewUp.getVisibility() == View.GONE) {//gv是否隐藏
                gridViewUp.setVisibility(View.VISIBLE);//显示gv
                pinpaiArrow.setImageResource(R.mipmap.arrow_up_grey);//切换arrow图标向上
            } else {
                pinpaiArrow.setImageResource(R.mipmap.arrow_down_grey);//切换arrow图标向下
                gridViewUp.setVisibility(View.GONE);//隐藏gv

            }
        });
        // Asks for a new location fix; the location listener hides the loading dialog when a
        // result arrives.
        tv_relocal.setOnClickListener(view -> {
            showLoading();
            getLocation();
        });
        // Toggles the area panel together with its arrow icon.
        iv_openclose.setOnClickListener(view -> {
            isShowArea = !isShowArea;
            if (isShowArea) {//打开
                linear_allarea.setVisibility(View.VISIBLE);
                iv_openclose.setImageResource(R.mipmap.icon_toshang);
            } else {
                linear_allarea.setVisibility(View.GONE);
                iv_openclose.setImageResource(R.mipmap.icon_toxia);
            }
        });
        // Provinces are requested only while the list is still empty, so repeated taps do not
        // reload them; the label is always restyled.
        tv_chooseProvince.setOnClickListener(view -> {
            if (provinceList.size() == 0) {
                Map<String, Object> map = new HashMap<>();
                map.put("code", "");
                map.put("level", LEVEL_PROVINCE);
                mPresenter.loadArea(true, map);
            }
            tv_chooseProvince.setTextColor(getResources().getColor(R.color.default_theme_color));
            tv_chooseProvince.setBackgroundResource(R.drawable.bg_area_thema);
        });
        // Submit always overwrites ppath and brand_id, with empty strings when nothing is chosen,
        // which clears earlier picks. Area codes are written only when non-empty. After the reload
        // the drawer closes.
        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPopData();
                // Prices are sent as typed, with no parsing or range check here.
                String startPrice = ((EditText) findViewById(R.id.start_price)).getText().toString();
                String endPrice = ((EditText) findViewById(R.id.end_price)).getText().toString();
                paramsMap.put(CommodityList.PRICE_END, endPrice);
                paramsMap.put(CommodityList.PRICE_START, startPrice);
                paramsMap.put(CommodityList.BRAND_ID, sbBrand.toString());//品牌
                if (!TextUtils.isEmpty(chooseProCode)) {
                    paramsMap.put("province_code", chooseProCode);
                }
                if (!TextUtils.isEmpty(chooseCityCode)) {
                    paramsMap.put("city_code", chooseCityCode);
                }
                Log.i(TAG, "onClick: " + "ppath=======" + sbProps.toString());
                Log.i(TAG, "onClick: " + "sbBrand=======" + sbBrand.toString());
                paramsMap.put("ppath", sbProps.toString());//pid:vid;
                paramsMap.put(CommodityList.BRAND_ID, sbBrand.toString());//品牌
                mPresenter.loadData(paramsMap);

                drawer_layout.closeDrawer(Gravity.END);
            }
        });
        // Reset clears the price inputs and every selection flag, then redraws both drawer lists;
        // it neither reloads products nor changes paramsMap.
        findViewById(R.id.btChongZhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((EditText) findViewById(R.id.start_price)).setText("");
                ((EditText) findViewById(R.id.end_price)).setText("");

                resetPopData();
                popGvAdapter.notifyDataSetChanged();
                waicengAdapter.notifyDataSetChanged();
            }
        });


    }


    @Override
    public void showLoading() {
        myProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // The keyword is stored even when empty or null, replacing the previous one. Products and
        // category properties are then reloaded with it and with the current cid.
        if (resultCode == RESULT_OK && requestCode == 2000) {// 搜索结果
            String keyword = data.getStringExtra("keyword");
            if (!TextUtils.isEmpty(keyword) && keyword.length() > 0) {
                seach_text.setText(keyword);
            } else {
                seach_text.setText(getString(R.string.mall_144));
            }
            paramsMap.put(KEYWORD, keyword);
            mPresenter.loadData(paramsMap);
            Map m = new HashMap();
            m.put("cid", paramsMap.get("cid"));
            m.put("keyword", keyword);
            mPresenter.loadCategoryProperty(m);


        }
    }

    /**
     * Creates and configures the location client once, then starts it and asks for a fix on every
     * call.
     */
    private void getLocation() {
        showLoading();
        if (mLocClient == null) {
            mLocClient = new LocationClient(this);
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setAddrType("all");
            option.setOpenGps(true);
            option.setCoorType("bd09ll");
            // With a 30000 ms span the client keeps delivering fixes until it is stopped; the
            // listener stops it after the first fix that names a city.
            option.setScanSpan(30000);//设置发起定位请求的间隔时间为30000ms
            mLocClient.setLocOption(option);
        }
        mLocClient.start();
        mLocClient.requestLocation();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
        }
    }

    /**
     * 获取位置
     */

    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Hides the dialog on every callback, including fixes that carry no city.
            hideLoading();

            if (location != null) {
                if (location.getCity() != null && !"".equals(location.getCity())) {
                    // Stopping here ends the periodic fixes once a usable city is known.
                    mLocClient.stop();
                    //我的城市
                    tv_localcity.setText(location.getCity());
                    tv_chooseProvince.setText(location.getProvince());

                    // The empty code with LEVEL_PROVINCE requests the province list, which starts
                    // the name-matching chain above.
                    Map<String, Object> map = new HashMap<>();
                    map.put("code", "");
                    map.put("level", LEVEL_PROVINCE);
                    mPresenter.loadArea(true, map);
                }
            }
        }
    }
}
