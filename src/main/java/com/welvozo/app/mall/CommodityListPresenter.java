/*
 * Loads the product list page by page, caches the accumulated results for each filter map and
 * hands them to the view. Once per presenter, loadData first shows a list cached under the map's
 * string form, then restarts at page 1. loadMoreData advances the page, and both go through
 * getdata, which writes the page into the map. getdata clears the list on page 1, appends the
 * server's items and stores the whole list back in the cache. loadCategoryProperty and loadArea
 * fetch filter data and areas, turning the response data into typed beans through a Gson round
 * trip. unsubscribe drops the view and disposes mCompositeDisposable.
 */
package com.welvozo.app.mall;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvozo.app.base.fragment.mall.api.MallApi;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.fragment.mall.model.BaseProductEntity;
import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.mall.bean.ShaixuanPopBean;
import com.welvozo.app.pojo.Area;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.Acache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommodityListPresenter implements CommodityListContract.Presenter {

    private CommodityListContract.View mView;
    private MallApi mApi = new MallApi();

    /**
     * Current page, counted from 1; loadData resets it and loadMoreData increments it before each
     * request.
     */
    private int page = 1;

    private Gson gson = new Gson();
    /**
     * Holds every item loaded so far across pages; a valid cache entry on the first loadData
     * replaces it.
     */
    private List<ProductEntity> mList = new ArrayList<>();
    /**
     * Limits the cache read to the first loadData call of this presenter.
     */
    private boolean isfrist = true;

    /**
     * Passed to each BaseSubscriber and added to directly in loadArea; unsubscribe disposes it.
     */
    CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private Acache mAcache;
    private Activity mActivity;

    public CommodityListPresenter(Activity activity, CommodityListContract.View view) {
        mActivity = activity;
        mView = view;
        mAcache = Acache.get(mActivity);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mView = null;
        mCompositeDisposable.dispose();
    }


    @Override
    public void loadData(final Map<String, Object> map) {
        if (isfrist) {
            String str = mAcache.getAsString(map.toString());
            // A cached string must be longer than four characters to be parsed and shown; for
            // example, an empty list stored as [] (two characters) is skipped.
            if (str != null && str.length() > 4) {
                mList = gson.fromJson(str, new TypeToken<List<ProductEntity>>() {
                }.getType());
                mView.showProductList(mList);
            }
            isfrist = false;
        }
        // Every loadData call starts over at page 1, so getdata clears the accumulated list on
        // success.
        page = 1;
        getdata(map, page);
    }


    @Override
    public void loadCategoryProperty(Map<String, Object> map) {
        mApi
                .loadCategoryProperty(map)
                .observeOn(AndroidSchedulers.mainThread())//每次都需要，在主线程运行到
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity, mCompositeDisposable) {
                    @Override
                    public void onNext(BaseEntity entity) {
                        super.onNext(entity);
                        mView.hideLoading();
                        // Status 1 with data becomes a ShaixuanPopBean; any other response calls
                        // setPopData with null so the view can handle the empty case.
                        if (entity.getStatus() == 1 && entity.getData() != null) {
                            ShaixuanPopBean bean = gson.fromJson(gson.toJson(entity.getData()), ShaixuanPopBean.class);
                            mView.setPopData(bean);
                        } else {
                            mView.setPopData(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideLoading();
                        mView.showError();
                    }
                });
    }

    @Override
    public void loadArea(final boolean isProvince, Map<String, Object> map) {
        // This subscription is added to the composite directly. Responses with a status other than
        // 1, and errors, are dropped without a view call. The mView check covers results that
        // arrive after unsubscribe has set it to null.
        mCompositeDisposable.add(mApi.getChildArea(map)
                .observeOn(AndroidSchedulers.mainThread())//每次都需要，在主线程运行到
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Exception {
                        if (baseEntity.getStatus() == 1) {
                            // Serializing the generic data back to JSON and parsing it with a
                            // TypeToken yields a typed List of Area.
                            List<Area> list = gson.fromJson(gson.toJson(baseEntity.getData()), new TypeToken<List<Area>>() {
                            }.getType());
                            if (mView != null) {
                                if (isProvince) {
                                    mView.showProvinceAreaList(list);
                                } else {
                                    mView.showCityAreaList(list);
                                }

                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }


    @Override
    public void loadMoreData(Map<String, Object> map) {
        // The page is advanced before the request is made, so the request asks for the next page.
        page++;
        getdata(map, page);
    }


    /**
     * 商品列表数据获取
     *
     * @param map
     * @param page
     */
    private void getdata(final Map<String, Object> map, final int page) {
        // Writes the page into the caller's map as a string, so the map, and the cache key built
        // from it later, includes the page entry.
        map.put("page", page + "");
        mApi.getProductList(map)
                .observeOn(AndroidSchedulers.mainThread())//每次都需要，在主线程运行到
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity, mCompositeDisposable) {
                    @Override
                    public void onNexts(BaseEntity entity) {
                        mView.hideLoading();
                        if (entity.getStatus() == 1) {
                            // Page 1 replaces the earlier results, and later pages append to them.
                            if (page == 1) {
                                mList.clear();
                            }
                            BaseProductEntity productEntity = gson.fromJson(gson.toJson(entity.getData()), BaseProductEntity.class);
                            //增加提示
                            if (page > 1 && (productEntity.getData() == null || productEntity.getData().size() < 1)) {
                                Toast.makeText(mActivity, mActivity.getString(R.string.mall_148), Toast.LENGTH_SHORT).show();
                            }
                            if (productEntity.getData() != null) {
                                mList.addAll(productEntity.getData());
                            }

                            // Stores the whole accumulated list, not just this page, under the
                            // map's string form, which now contains the page entry.
                            mAcache.put(map.toString(), gson.toJson(mList));
                            mView.showProductList(mList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideLoading();
                        mView.showError();
                    }
                });
    }

}
