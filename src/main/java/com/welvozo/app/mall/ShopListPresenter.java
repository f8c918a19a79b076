/*
 * Drives a shop list screen: it builds the industry, district and sort filter menus, loads pages
 * of supply listings and one top advert, toggles favourites, and hands results to the view. On
 * page 1, subscribe first shows cached menus and listings, but only when the cached industry text
 * is longer than four characters. It then always starts loadSort, which itself calls loadIndustry
 * and loadAddress, and also starts loadLeftAdv. loadBussiness resets paging and the filter fields
 * and then calls loadMoreBussiness, which appends each non-empty page to mList and advances page.
 * Responses are observed on the main thread, and unsubscribe drops the view reference.
 */
package com.welvozo.app.mall;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.welvozo.app.base.fragment.mall.api.MallApi;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.mall.bean.BaseAdverEntity;
import com.welvozo.app.mall.bean.BasePopBean;
import com.welvozo.app.mall.bean.BusinessBean;
import com.welvozo.app.mall.bean.MyLatlng;
import com.welvozo.app.mall.bean.POPBean;
import com.welvozo.app.mall.db.City;
import com.welvozo.app.mall.db.CityImpl;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.Acache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ShopListPresenter implements ShopListContract.Presenter {
    private Activity mActivity;
    private ShopListContract.View mView;
    private MallApi mApi = new MallApi();
    private Acache mAcache;
    private String cityId;
    private LatLng latLng;
    private String cityName;
    /**
     * Next page to request. loadBussiness resets it to 1, and it grows only after a page returns
     * at least one item, so an empty page leaves it unchanged.
     */
    private int page = 1;
    /**
     * Listings gathered across pages. A successful page-1 response clears it, and this same list
     * object is passed to showBusinessList every time.
     */
    private List<BusinessBean.ListBean.DataBean> mList = new ArrayList<>();
    /**
     * Menu entries for the industry, district and sort pop-ups. Each is rebuilt with its first
     * entry marked as chosen.
     */
    private List<POPBean> mIndustry = new ArrayList<>();
    private List<POPBean> mAddress = new ArrayList<>();
    private List<POPBean> mSort = new ArrayList<>();
    /**
     * Filter selections recorded by loadBussiness. mAddressId is also appended to the listing
     * cache key read in subscribe and to the industry cache key written in loadIndustry.
     */
    private String mIndustryId = "";
    private String mAddressId = "";
    private String mSortListId = "";
    private String keyword = "";
    /**
     * Location from the last loadBussiness call, stored as strings. It becomes "0.0"/"0.0" when
     * the caller passed no location.
     */
    private MyLatlng user_position = new MyLatlng();

    Gson gson = new Gson();
    CompositeDisposable mCompositeDisposable = new CompositeDisposable();


    /**
     * cityid selects which child districts loadAddress reads and which address cache entry
     * subscribe reads. The menu lists are reallocated here, replacing the field initialisers.
     */
    public ShopListPresenter(Activity activity, ShopListContract.View view, String cityid,String cityName,LatLng latLng) {
        mActivity = activity;
        mView = view;
        mAcache = Acache.get(mActivity);
        this.cityId = cityid;
        this.latLng = latLng;
        this.cityName = cityName;
        mIndustry = new ArrayList<>();
        mAddress = new ArrayList<>();
        mSort = new ArrayList<>();
    }

    @Override
    public void subscribe() {
        // Cache shortcut for page 1 only. It restores the menus and the last listings so the
        // screen has content before any network response; parsing is skipped when the cached
        // industry text has four characters or fewer.
        if (page == 1) {
            String ins = mAcache.getAsString("shoplist_industry");
            if (ins != null && ins.length() > 4) {
                String shopl;
                shopl = mAcache.getAsString("shoplist" + mAddressId);
                String addr = mAcache.getAsString("shoplist_address" + cityId);
                String cities = mAcache.getAsString("shoplist_sort");
                mIndustry = gson.fromJson(ins, new com.google.gson.reflect.TypeToken<List<POPBean>>() {
                }.getType());
                mAddress = gson.fromJson(addr, new com.google.gson.reflect.TypeToken<List<POPBean>>() {
                }.getType());

                mSort = gson.fromJson(cities, new com.google.gson.reflect.TypeToken<List<POPBean>>() {
                }.getType());

                // initData is called twice: once with industries plus sort options, once with
                // districts alone.
                mView.initData(mIndustry, mSort);
                mView.initData(mAddress);
                mView.showBusinessList(gson.fromJson(shopl, new com.google.gson.reflect.TypeToken<List<BusinessBean.ListBean.DataBean>>() {
                }.getType()));
            }
        }
        // Runs whether or not the cache was used. loadSort rebuilds the sort options and then
        // starts loadIndustry and loadAddress; loadLeftAdv fetches the top advert.
        this.loadSort();
        this.loadLeftAdv();
    }

    @Override
    public void loadBussiness(String classifyId, String districtId, String address,
                              LatLng location, String name) {
        // A missing location becomes (0, 0), so the coordinate strings below are always set.
        if (location == null) {
            location = new LatLng(0, 0);
        }
        mView.showLoading();
        // Starting again from page 1 makes the next successful response clear mList, so a new
        // search replaces the results instead of appending to them.
        page = 1;
        mIndustryId = classifyId;
        mAddressId = districtId;
        mSortListId = address;
        // A null name and the literal text "null" both become an empty keyword, so "null" is never
        // sent as a search term.
        keyword = name == null || "null".equals(name) ? "" : name;
        latLng = location;

        user_position.setLatitude(""+location.latitude);
        user_position.setLongitude(""+location.longitude);
        loadMoreBussiness();

    }

    /**
     * 加载行业
     */
    private void loadIndustry() {
        // TreeMap keeps the request parameters in key order. The limit of 200 asks for up to 200
        // industries in a single call.
        Map<String, Object> map = new TreeMap<>();
        map.put("limit", "200");
        mApi.getIndustryList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity result) throws Exception {
                        if (result.getStatus() == 1) {//请求成功
                            String res = gson.toJson(result.getData());
                            try {
                                // The list is rebuilt from scratch, with a chosen catch-all entry
                                // at index 0 followed by the server items.
                                mIndustry.clear();
                                POPBean all = new POPBean();
                                all.setChose(1);
                                all.setName(mActivity.getString(R.string.mall_199));
                                mIndustry.add(all);
                                BasePopBean allBean = gson.fromJson(res, BasePopBean.class);
                                mIndustry.addAll(allBean.getData());
                                // Only the server items are cached, without the catch-all entry.
                                mAcache.put("shoplist_industry" + mAddressId, gson.toJson(allBean.getData()));
                                // The current mSort is passed as well. Because loadSort fills
                                // mSort before calling loadIndustry, this response finds its three
                                // entries already present.
                                mView.initData(mIndustry, mSort);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.showToast(mActivity.getString(R.string.mall_200));
                        }

                    }
                });
    }

    /**
     * 加载左上角广告
     */
    private void loadLeftAdv() {
        Map<String, Object> map = new TreeMap<>();
        // Asks for one advert in the list-top slot. Only the first element of the returned list is
        // shown.
        map.put("flag_str", "mobile_supply_list_top");
        map.put("limit", "1");
        mApi.getAdvertList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity result) throws Exception {
                        if (result.getStatus() == 1) {//请求成功
                            String res = gson.toJson(result.getData());
                            try {
                                BaseAdverEntity adverEntity = gson.fromJson(gson.toJson(result.getData()), BaseAdverEntity.class);
                                mView.showAdver(adverEntity.getMobile_supply_list_top().get(0));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
    }

    /**
     * 加载地址
     */
    @Override
    public void loadAddress() {
        // Null guard: subscribe may have set mAddress to what Gson returns for a missing cache
        // entry, which is null.
        if (mAddress == null) {
            mAddress = new ArrayList<>();
        }
        mAddress.clear();
        POPBean all = new POPBean();
        all.setChose(1);
        all.setId("");
        all.setName(mActivity.getString(R.string.mall_201));

        mAddress.add(all);
        // Districts come from the local city database as children of cityId, so this runs without
        // a network call. Each city code becomes an entry id, and the catch-all entry has an empty
        // id.
        List<City> cities = new CityImpl().queryChild(cityId);
        for (int i = 0; i < cities.size(); i++) {
            POPBean bean = new POPBean();
            bean.setChose(0);
            bean.setId("" + cities.get(i).getCode());
            bean.setName(cities.get(i).getName());
            mAddress.add(bean);
        }
        // Cached per city, so subscribe can restore this menu for the same cityId.
        mAcache.put("shoplist_address" + cityId, gson.toJson(mAddress));
        mView.initData(mAddress);
    }

    /**
     * 加载排序条件
     */
    public void loadSort() {
        // Same null guard as in loadAddress, because subscribe can assign null from a missing sort
        // cache entry.
        if (mSort == null) {
            mSort = new ArrayList<>();
        }
        mSort.clear();
        //气泡
        POPBean pop0 = new POPBean();
        pop0.setChose(1);
        pop0.setName(mActivity.getString(R.string.mall_202));
        POPBean pop1 = new POPBean();
        pop1.setChose(0);
        pop1.setName(mActivity.getString(R.string.mall_203));
        POPBean pop3 = new POPBean();
        pop3.setChose(0);
        pop3.setName(mActivity.getString(R.string.mall_204));

        // The view receives the entries in this fixed order, with only the first one marked
        // chosen.
        mSort.add(pop0);
        mSort.add(pop1);
        mSort.add(pop3);
        mAcache.put("shoplist_sort", gson.toJson(mSort));
        // Industries are loaded after mSort is filled, so the industry response can send both
        // menus together.
        loadIndustry();
        loadAddress();
    }

    @Override
    public void loadMoreBussiness() {
        // The keyword is sent under both supplyName and name, and page is this presenter's
        // counter.
        Map<String, Object> params = new TreeMap<>();
        params.put("supplyName", "" + keyword);
        params.put("name", "" + keyword);
        params.put("page", "" + page);
        mApi.getSupplyList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity, mActivity.getString(R.string.mall_205), "getSupplyList", "supply/supply/Lists", gson.toJson(params)) {
                    @Override
                    public void onNexts(BaseEntity businessBeanBaseEntity) {
                        // unsubscribe may have released the view before the response arrives; in
                        // that case the result is dropped.
                        if (mView == null)
                            return;
                        mView.hideLoading();
                        if (businessBeanBaseEntity.getStatus() == 1) {
                            if (page == 1) {
                                mList.clear();
                            }
                            String res = gson.toJson(businessBeanBaseEntity.getData());
                            BusinessBean bussinessBean = gson.fromJson(res, BusinessBean.class);

                            // An absent or empty page stops paging. page stays unchanged, the
                            // no-more-data toast appears only past page 1, and the existing list
                            // is shown again. For example, after pages 1 and 2 have loaded, page
                            // is 3, and an empty page 3 keeps it at 3.
                            if( bussinessBean == null ||bussinessBean.getList() == null ||bussinessBean.getList().getData() == null ||bussinessBean.getList().getData().size() <1){
                                if (page > 1) {
                                    Toast.makeText(mActivity, mActivity.getString(R.string.mall_206), Toast.LENGTH_SHORT).show();
                                }
                                mView.showBusinessList(mList);
                                return;
                            }

                            mList.addAll(bussinessBean.getList().getData());
                            mView.showBusinessList(mList);

                            // Each time, the whole accumulated list is cached under a fixed key.
                            mAcache.put("shoplist", gson.toJson(mList));
                            // Advances only after a non-empty page, so the next call asks for the
                            // following page.
                            page ++;
                        } else {
                            // For a non-success status, the server message is shown as a toast and
                            // the existing list is shown again unchanged.
                            Toast.makeText(mActivity, businessBeanBaseEntity.getInfo(), Toast.LENGTH_SHORT).show();
                            mView.showBusinessList(mList);
                        }

                    }


                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, whether or not the view is still attached.
                        super.onError(e);
                        if (mView == null)
                            return;
                        mView.hideLoading();
                        mView.onError();
                    }
                });
    }

    @Override
    public void collection(final int operater, final int position, int id) {
        if(operater == 0){ //收藏
            Map<String, Object> params = new TreeMap<>();
            params.put("favType", "1");
            params.put("favId", id+"");
            mApi.setFavorite(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseEntity>(mActivity, mActivity.getString(R.string.mall_207), "setFavorite", "user/favorite/SetFavorite", gson.toJson(params)) {
                        @Override
                        public void onNexts(BaseEntity jsonObject) {
                            if (jsonObject.getStatus() == 1) {
                               mView.changeCollection(1-operater,position);
                            }else {
                                ToastUtil.showToast(jsonObject.getInfo());
                            }
                        }
                    });
        }else {//取消收藏
            Map<String, Object> params = new TreeMap<>();
            params.put("favType", "1");
            params.put("favId", id+"");
            mApi.delFavorite(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseEntity>(mActivity, mActivity.getString(R.string.mall_208), "setFavorite", "user/favorite/SetFavorite", gson.toJson(params)) {
                        @Override
                        public void onNexts(BaseEntity jsonObject) {
                            if (jsonObject.getStatus() == 1) {
                                mView.changeCollection(1-operater,position);
                            }else {
                                ToastUtil.showToast(jsonObject.getInfo());
                            }
                        }
                    });
        }
    }



    @Override
    public void unsubscribe() {
        // Clearing mView makes pending supply-list callbacks return early instead of updating a
        // released view.
        this.mView = null;
        mCompositeDisposable.dispose();
    }

}
