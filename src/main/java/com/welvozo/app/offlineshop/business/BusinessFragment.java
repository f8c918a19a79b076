/*
 * Runs the offline-shop home screen: a pull-to-refresh list whose header holds a category menu
 * pager, an image banner and an ad grid, with shop rows below. The fragment is the view side of
 * BusinessContract. It builds BusinessPresenter with the saved city name and asks it to load on
 * first show, on pull-down, on pull-up and after a new city is picked. Results come back through
 * showMenu, showBanner, showAdver, showYouLike and showError. The reflash field records which
 * gesture started a load, so those callbacks close the matching refresh or load-more animation.
 * The chosen city name and id live both in fields and in SettingPrefUtil.
 */
package com.welvozo.app.offlineshop.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvozo.app.base.base.BaseFragment;
import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.base.view.bannervew.ImageCycleView;
import com.welvozo.app.im.ui.view.RoundNumber;
import com.welvozo.app.mall.ChooseCityActivity;
import com.welvozo.app.mall.CommodityDetails;
import com.welvozo.app.mall.GridView_Data;
import com.welvozo.app.mall.Search;
import com.welvozo.app.mall.db.City;
import com.welvozo.app.mall.db.CityImpl;
import com.welvozo.app.my.Web;
import com.welvozo.app.offlineshop.bean.AllIndustryBean;
import com.welvozo.app.offlineshop.bean.OfflineShopBean;
import com.welvozo.app.offlineshop.buinessdetail.OffLineShopDetails;
import com.welvozo.app.offlineshop.view.OffLineMenuPageView;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.MyProgressDialog;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableListView;
import com.welvozo.app.utils.GlideUtil;
import com.welvozo.app.utils.SettingPrefUtil;

import java.util.ArrayList;
import java.util.List;

public class BusinessFragment extends BaseFragment implements View.OnClickListener, BusinessContract.View {

    private LinearLayout seach;
    private BusinessContract.Presenter mPresenter;
    private PullToRefreshLayout ptrl;
    private PullableListView listView;
    private ImageCycleView studyImageCycleView;
    private LinearLayout youxuanLin;
    private OffLineMenuPageView fenleiListview;
    private BusinessMenuAdapter menuAdapter;
    private NoScrollGridView adListview;
    private BusinessADAdapter mADAdapter;
    private View view;

    private ImageView businessQr;//二维码扫描
    private ImageView businessMessage;//消息

    //消息数量
    RoundNumber roundNumber;
    /**
     * These lists back the header and shop rows. showMenu, showAdver and showYouLike clear and
     * refill them in place rather than replacing them; ad is the list handed to BusinessADAdapter
     * at construction.
     */
    private List<AllIndustryBean> fenlei = new ArrayList<>();
    private List<AdvertEntity> ad = new ArrayList<>();
    private List<OfflineShopBean> businessList = new ArrayList<>();
    private BusinessAdapter adapter;
    /**
     * 0 means initial load, 1 means pull-down refresh and 2 means load more. It is set before each
     * presenter call and read by showYouLike and showError to finish the matching gesture. With 0
     * neither finish call runs.
     */
    private int reflash = 0;
    private TextView address;
    private String cityId = "";
    private String LocationCity = "";
    Intent intent;
    private View haned_lstv;
    private ImageView gotop;
    public MyProgressDialog myProgressDialog;
    /**
     * Last count given to showNum, kept so a count that arrives before the badge view exists is
     * applied when initView ends.
     */
    private int newsNum = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating also triggers the first data load, because initView ends by calling initData.
        view = inflater.inflate(R.layout.fragment_business, container, false);
        initView(view, inflater);

        return view;
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // myProgressDialog is created in initView, so this relies on onCreateView having already
        // run.
        myProgressDialog.show();
    }

    @Override
    public void hindeLoading() {
        super.hindeLoading();
        myProgressDialog.dismiss();
    }

    private void initView(View view, LayoutInflater inflater) {
        myProgressDialog = new MyProgressDialog(getActivity(), "数据加载中...");
        businessQr = (ImageView) view.findViewById(R.id.business_qr);
        businessMessage = (ImageView) view.findViewById(R.id.business_news);
        address = (TextView) view.findViewById(R.id.business_address);
        seach = (LinearLayout) view.findViewById(R.id.search_lin);

        //角标
        roundNumber = (RoundNumber) view.findViewById(R.id.tab_number);
        // showNum only toggles the badge's visibility and never sets its text.
        roundNumber.setMessage("");
        businessQr.setOnClickListener(this);
        businessMessage.setOnClickListener(this);
        address.setOnClickListener(this);
        seach.setOnClickListener(this);

        ptrl = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        listView = (PullableListView) view.findViewById(R.id.content_view);
        // The header is inflated without a parent and attached below with addHeaderView, so it
        // occupies list position 0 and scrolls away with the rows.
        haned_lstv = inflater.inflate(R.layout.business_hared, null);
        fenleiListview = (OffLineMenuPageView) haned_lstv.findViewById(R.id.business_menu);
        studyImageCycleView = (ImageCycleView) haned_lstv.findViewById(R.id.view_pager);
        youxuanLin = (LinearLayout) haned_lstv.findViewById(R.id.youxuan);
        menuAdapter = new BusinessMenuAdapter(getActivity());

        adListview = (NoScrollGridView) haned_lstv.findViewById(R.id.business_ad);
        mADAdapter = new BusinessADAdapter(getActivity(), ad);
        adListview.setAdapter(mADAdapter);

        gotop = (ImageView) view.findViewById(R.id.gotop);

        // The city id is resolved and saved before the presenter is built; the presenter takes the
        // city name. The id is an empty string when the saved city name has no match.
        LocationCity = SettingPrefUtil.getAddress(getActivity());
        address.setText(LocationCity);
        cityId = getcityID(LocationCity);
        SettingPrefUtil.setCityId(getActivity(), cityId);

        // The presenter is given the city name, not the id resolved above.
        mPresenter = new BusinessPresenter(getActivity(), this, LocationCity);
        // The header is added before setAdapter, which older Android versions require for list
        // headers.
        listView.addHeaderView(haned_lstv);
        adapter = new BusinessAdapter(getActivity());
        listView.setAdapter(adapter);
        ptrl.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-down reloads everything through subscribe; pull-up only asks for the shop
                // list via loadYouLike(0).
                reflash = 1;
                mPresenter.subscribe();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                reflash = 2;
                mPresenter.loadYouLike(0);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // This is evaluated only when scrolling stops. The button shows once the last
                // visible position passes 6 and hides while the header at position 0 is still on
                // screen. Example: first 0 and last 8 gives hidden; first 3 and last 9 gives
                // visible; first 1 and last 5 gives hidden.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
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
        // The first load runs with reflash still 0, so its callbacks leave the refresh layout
        // alone.
        initData();

        // Reapplies any count stored by an earlier showNum call made while roundNumber was still
        // null.
        showNum(newsNum);

    }

    /**
     * The count is stored even when the badge is not yet inflated. A count of 0 or less hides the
     * badge, for example 0 or -1, while 3 shows it.
     */
    public void showNum(final int number) {
        newsNum = number;
        if (roundNumber == null) {
            return;
        }
        if (number <= 0) {
            roundNumber.setVisibility(View.GONE);
        } else {
            roundNumber.setVisibility(View.VISIBLE);
        }
    }


    private void initData() {
        mPresenter.subscribe();
    }

    @Override
    public void showError() {
        // Closes the active gesture with status 1, where showYouLike uses 0. reflash is not reset,
        // so a later callback closes the same gesture kind again.
        if (reflash == 1) {
            ptrl.refreshFinish(1);
        } else if (reflash == 2) {
            ptrl.loadmoreFinish(1);
        }
    }
    @Override
    public void setPresenter(BusinessContract.Presenter presenter) {

    }


    @Override
    public void showYouLike(List<OfflineShopBean> likeList) {
        // After onDestroy clears view, incoming rows are dropped, but the refresh layout is still
        // told to finish.
        if (likeList != null && view != null) {
            // Rows are replaced, not appended, even for load more, so the list shows exactly the
            // last likeList received.
            businessList.clear();
            businessList.addAll(likeList);
            adapter.bindData(businessList);
            adapter.notifyDataSetChanged();
        }
        if (ptrl != null) {
            if (reflash == 1) {
                ptrl.refreshFinish(0);
            } else if (reflash == 2) {
                ptrl.loadmoreFinish(0);
            }
        }
    }

    @Override
    public void showBanner(List<AdvertEntity> list) {
        // A null or empty list hides the banner instead of showing an empty carousel.
        if (list != null && list.size() >= 1) {
            studyImageCycleView.setVisibility(View.VISIBLE);
            studyImageCycleView.setImageResources(list, new ImageCycleView.ImageCycleViewListener() {
                @Override
                public void displayImage(String imageURL, ImageView imageView) {
                    GlideUtil.showImg(getActivity(), imageURL, imageView);
                }

                @Override
                public void onImageClick(AdvertEntity info, int postion, View imageView) {
                    // Dispatch on link_in: "product" opens CommodityDetails with productId.
                    // "store" opens OffLineShopDetails with shopId. "productlists" opens
                    // GridView_Data with title and type. Any other value, including null, opens a
                    // web page and returns early, because the shared intent field is not set on
                    // that path.
                    if ("product".equals(info.getLink_in())) {
                        //商品
                        intent = new Intent(getActivity(), CommodityDetails.class);
                        intent.putExtra("productId", info.getLink_objid());

                    } else if ("store".equals(info.getLink_in())) {
                        //商家详情
                        intent = new Intent(getActivity(), OffLineShopDetails.class);
                        intent.putExtra("shopId", info.getLink_objid());
                    } else if ("productlists".equals(info.getLink_in())) {
                        String typeId = info.getLink_objid();
                        intent = new Intent(getActivity(), GridView_Data.class);//商品列表
                        intent.putExtra("title", info.getName());
                        intent.putExtra("type", typeId);

                    } else {

                        Web.startWebActivity(mActivity, GlideUtil.getHttpUrl(info.getUrl()), info.getName(), null);
                        return;
                    }
                    startActivity(intent);
                }
            });
        } else {
            studyImageCycleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAdver(List<AdvertEntity> ads) {
        // ad is emptied even when the view is gone; the refill and adapter notification happen
        // only while view is set.
        ad.clear();
        if (view == null) {
            return;
        }
        ad.addAll(ads);
        mADAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMenu(List<AllIndustryBean> menu) {
        // A null menu keeps the previous categories on screen.
        if (menu == null) {
            return;
        }
        fenlei.clear();
        fenlei.addAll(menu);

        fenleiListview.setImageResources(fenlei);
    }

    private String getcityID(String cityName) {
        // Only the first match is used, and its code is turned into a string with + "". For
        // example, a code of 110100 becomes "110100".
        List<City> city = new CityImpl().queryCityId(cityName);
        String cityID = "";
        if (city == null || city.size() < 1) {
            cityID = "";
        } else {
            cityID = city.get(0).getCode() + "";
        }
        return cityID;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gotop:
                // setSelection jumps to the header at once, and smoothScrollToPosition then
                // settles any scroll still in motion. The button is hidden directly because no
                // idle scroll event may follow.
                listView.setSelection(0);
                listView.smoothScrollToPosition(0);
                gotop.setVisibility(View.GONE);
                break;

            case R.id.business_address:
                intent = new Intent(getActivity(), ChooseCityActivity.class);
                intent.putExtra("LocationCity", LocationCity);
                intent.putExtra("LocationCityId", cityId);
                // Request code 1000 must match the case in onActivityResult, which applies the
                // picked city.
                startActivityForResult(intent, 1000);
                break;
            case R.id.search_lin:
                intent = new Intent(getActivity(), Search.class);
                // The "offline" type and empty industry id tell Search to look across every
                // offline shop rather than one industry.
                intent.putExtra("type", "offline");
                intent.putExtra("mIndustryId", "");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and missing data leave the current city unchanged.
        if (data != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000://回调城市
                    address.setText(data.getExtras().getString("cityName"));
                    String typeId = data.getExtras().getString("cityId");
                    // Here the id comes straight from the picker instead of the name lookup in
                    // getcityID, and both it and the name are saved to preferences before the
                    // presenter reloads. loadData does not change reflash.
                    cityId = typeId;
                    LocationCity = data.getExtras().getString("cityName");
                    SettingPrefUtil.setCityId(getActivity(), typeId);
                    SettingPrefUtil.setAddresss(getActivity(), data.getExtras().getString("cityName"));
                    mPresenter.loadData(LocationCity);
                    break;
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing view makes showYouLike and showAdver skip UI updates for results that arrive
        // after destruction.
        view = null;
    }
}
