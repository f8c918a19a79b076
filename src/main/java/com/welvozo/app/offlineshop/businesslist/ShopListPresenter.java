/*
 * Loads everything the offline shop list screens show and hands it to the view. subscribe starts
 * the industry request, which yields the category grid, the popup list and the title, and the
 * banner request. Neither of them asks for shops. The first page comes from loadBussiness, which
 * stores the filters, resets paging and bumps a generation counter, and loadMoreBussiness then
 * fetches pages into one accumulated list. Responses carry the generation they were asked under,
 * and the list handler drops those that are out of date. The area and sort choices are fetched
 * once, after the first list response that has a non-empty stored city.
 */
package com.welvozo.app.offlineshop.businesslist;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.AdvertEntity;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.offlineshop.api.OfflineApi;
import com.welvozo.app.offlineshop.bean.AllIndustryBean;
import com.welvozo.app.offlineshop.bean.BaseOfflineShopBean;
import com.welvozo.app.offlineshop.bean.FilterBean;
import com.welvozo.app.offlineshop.bean.IndustryBean;
import com.welvozo.app.offlineshop.bean.OfflineShopBean;
import com.welvozo.app.offlineshop.businesslist.screenpop.ScreenBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.SettingPrefUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Presenter of the offline shop lists: the categories of the industry, the banner, the area and
 * sort choices, and the shops page by page for the keyword, the industry and the chosen filters,
 * in the stored city and around the stored position.
 */
public class ShopListPresenter implements ShopListContract.Presenter {
    private Activity mActivity;
    private ShopListContract.View mView;
    private OfflineApi mApi = new OfflineApi();
    private Gson gson = new Gson();
    private CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Fixed for the presenter's life and sent with every page; it also titles the list when
     * non-empty.
     */
    private String keyword;
    private String mIndustryId;
    /**
     * Filter values default to empty until loadBussiness sets them.
     */
    private String mCategoryId = "";
    private String mCountyId = "";
    private String mTownId = "";
    private String mDistance = "";
    private String mDesc = "";
    /**
     * The next page to ask for. It starts at 1 and only advances when a page returns rows.
     */
    private int page = 1;
    /**
     * Incremented on each new query so that list responses from an earlier query can be recognised
     * and dropped.
     */
    private int mGeneration;
    /**
     * Guards loadScreen so it is requested at most once.
     */
    private boolean screenLoaded;
    /**
     * Every page loaded for the current query. The same instance is passed to the view each time.
     */
    private List<OfflineShopBean> mList = new ArrayList<>();

    /**
     * Only keyword and industryId are kept. A null becomes empty so the length checks in
     * loadIndustry cannot throw.
     */
    public ShopListPresenter(Activity activity, ShopListContract.View view, String keyword, String industryId, int type) {
        this.mActivity = activity;
        this.mView = view;
        this.keyword = keyword == null ? "" : keyword;
        this.mIndustryId = industryId == null ? "" : industryId;
    }

    @Override
    public void subscribe() {
        // The two requests run independently and may complete in either order.
        loadIndustry();
        loadBanner();
    }

    @Override
    public void unsubscribe() {
        // clear disposes every in-flight request but leaves the container usable, so later loads
        // can still subscribe into it.
        mDisposable.clear();
    }

    @Override
    public void loadBussiness(String industryId, String categoryId, String countyId, String townId, String distance, String desc) {
        mIndustryId = industryId == null ? "" : industryId;
        mCategoryId = categoryId == null ? "" : categoryId;
        // Only industry and category are null-checked. The other four values are stored as given
        // and passed into FilterBean unchanged.
        mCountyId = countyId;
        mTownId = townId;
        mDistance = distance;
        mDesc = desc;
        // Resetting page and bumping the generation makes any response still in flight for the old
        // filters return early in onNexts, so an old page is never added to the new list.
        page = 1;
        mGeneration++;
        mView.showLoading();
        loadMoreBussiness();
    }

    @Override
    public void loadMoreBussiness() {
        // TreeMap sends the parameters in key order.
        Map<String, Object> map = new TreeMap<>();
        map.put("keyword", keyword);
        map.put("industry", mIndustryId);
        // City and position are read from preferences on every page, so a change between pages
        // goes out with the next page.
        map.put("city", SettingPrefUtil.getAddress(mActivity));
        map.put("user_position", SettingPrefUtil.getLatLng(mActivity));
        map.put("filter", gson.toJson(new FilterBean(new FilterBean.Category(mCategoryId),
                new FilterBean.Area(mCountyId, mTownId, mDistance), new FilterBean.Sorter(mDesc))));
        map.put("page", page + "");
        // Captured per request. Example: while page 3 loads under generation 1 the filters change,
        // the generation becomes 2, and the page 3 response sees 1 != 2 and returns without
        // touching the view or mList.
        final int asked = page;
        final int generation = mGeneration;
        mApi.getOfflineShopList(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity, mDisposable) {
                    @Override
                    public void onNexts(BaseEntity entity) {
                        if (generation != mGeneration) {
                            return;
                        }
                        mView.hideLoading();
                        if (entity.getStatus() != 1) {
                            ToastUtil.showToast(entity.getInfo());
                            mView.onError();
                            return;
                        }
                        List<OfflineShopBean> data = gson.fromJson(gson.toJson(entity.getData()), BaseOfflineShopBean.class).getList().getData();
                        // A first page replaces the list, and later pages append to it.
                        if (asked == 1) {
                            mList.clear();
                        }
                        // page advances only when rows came back, so after an empty page the next
                        // call asks for the same page again. Example: asking page 2 and getting 10
                        // rows sets page to 3; asking page 3 and getting 0 rows keeps it at 3 and
                        // shows the mall_512 toast. An empty first page shows no toast and an
                        // empty list.
                        if (data.size() > 0) {
                            page = asked + 1;
                        } else if (asked > 1) {
                            ToastUtil.showToast(mActivity.getString(R.string.mall_512));
                        }
                        mList.addAll(data);
                        mView.showBusinessList(mList);
                        // the area choices follow the first city the list is asked for
                        if (!screenLoaded && SettingPrefUtil.getAddress(mActivity).length() > 0) {
                            // Set before the request goes out, so a failed loadScreen is not tried
                            // again.
                            screenLoaded = true;
                            loadScreen();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // BaseSubscriber handles the throwable first, then the loading state ends
                        // and the view is told of the error.
                        super.onError(e);
                        mView.hideLoading();
                        mView.onError();
                    }
                });
    }

    /**
     * The industries; those of this list (all when none is given) yield the categories.
     */
    private void loadIndustry() {
        // Every industry is fetched. Each industry matching mIndustryId contributes its
        // categories, and with an empty id every industry matches, so their categories are joined
        // in server order.
        mApi.getOffLineIndustry(new TreeMap<String, Object>()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity, mDisposable) {
                    @Override
                    public void onNexts(BaseEntity entity) {
                        if (entity.getStatus() != 1) {
                            ToastUtil.showToast(entity.getInfo());
                            return;
                        }
                        List<AllIndustryBean> all = gson.fromJson(gson.toJson(entity.getData()), new TypeToken<List<AllIndustryBean>>() {
                        }.getType());
                        // Title precedence: the keyword, then the industry's name when an id is
                        // given and there is no keyword, then the name of a category matching
                        // mCategoryId, which overrides both.
                        String name = keyword.length() > 0 ? keyword : mActivity.getString(R.string.me_corder_all);
                        List<IndustryBean> top = new ArrayList<>();
                        for (AllIndustryBean industry : all) {
                            if (mIndustryId.length() == 0 || mIndustryId.equals(industry.getId())) {
                                if (industry.getCategory_list() != null) {
                                    top.addAll(industry.getCategory_list());
                                }
                                if (mIndustryId.length() > 0 && keyword.length() == 0) {
                                    name = industry.getName();
                                }
                            }
                        }
                        // The synthetic "all" entry has category id 0 and the current industry id.
                        // It heads only the popup list and is not in the grid.
                        IndustryBean allBean = new IndustryBean();
                        allBean.setCategory_id("0");
                        allBean.setCategory_name(mActivity.getString(R.string.me_corder_all));
                        allBean.setIndustry_id(mIndustryId);
                        List<IndustryBean> pop = new ArrayList<>();
                        pop.add(allBean);
                        pop.addAll(top);
                        // Only categories in top are compared, so allBean stays chosen when
                        // mCategoryId matches none of them. Example: industry 3 has categories 11
                        // and 12 and mCategoryId is 12; pop is [all, 11, 12], 12 is flagged and
                        // the title becomes its name.
                        IndustryBean chosen = allBean;
                        for (IndustryBean category : top) {
                            if (category.getCategory_id() != null && category.getCategory_id().equals(mCategoryId)) {
                                chosen = category;
                                name = category.getCategory_name();
                            }
                        }
                        // This sets the chose flag that IndustryValuePOPAdapter returns to mark a
                        // row checked.
                        chosen.setChose(1);
                        mView.initData(top, pop, name);
                    }
                });
    }

    private void loadBanner() {
        Map<String, Object> map = new TreeMap<>();
        map.put("industry_id", mIndustryId);
        mApi.getOffLineShopListAdv(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity, mDisposable) {
                    @Override
                    public void onNexts(BaseEntity entity) {
                        // A failed status leaves the banner unchanged and shows no toast.
                        if (entity.getStatus() == 1) {
                            List<AdvertEntity> list = gson.fromJson(gson.toJson(entity.getData()), new TypeToken<List<AdvertEntity>>() {
                            }.getType());
                            mView.showBanner(list);
                        }
                    }
                });
    }

    /**
     * The area (distances and the counties of the stored city) and sort choices, once.
     */
    private void loadScreen() {
        Map<String, Object> map = new TreeMap<>();
        // The stored city is read at call time.
        map.put("city", SettingPrefUtil.getAddress(mActivity));
        mApi.getScreenList(map).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity, mDisposable) {
                    @Override
                    public void onNexts(BaseEntity entity) {
                        // On a failed status neither the area list nor the sort list is updated.
                        if (entity.getStatus() == 1) {
                            ScreenBean screen = gson.fromJson(gson.toJson(entity.getData()), ScreenBean.class);
                            mView.showcity(screen.getArea());
                            mView.showClass(screen.getSorter());
                        }
                    }
                });
    }
}
