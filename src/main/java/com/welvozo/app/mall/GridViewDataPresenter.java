/*
 * Loads a paged product list for a fixed set of query parameters and pushes it to a grid view. On
 * subscribe it first shows the list cached for page one, then requests page one from the API. Each
 * successful response appends to mList, rewrites the cache and advances page, so loadMoreProducts
 * fetches the following page. The parameter map is shared with the caller and is changed here to
 * hold the current "page".
 */
package com.welvozo.app.mall;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvozo.app.base.fragment.mall.api.MallApi;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.fragment.mall.model.BaseProductEntity;
import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.utils.Acache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GridViewDataPresenter implements GridViewDataContract.Presenter {

    private MallApi mApi = new MallApi();
    private Activity mActivity;
    private GridViewDataContract.View mView;
    private Acache mAcache;
    /**
     * Next page to request; loadProducts resets it to 1, and it is incremented only after a
     * successful response.
     */
    private int page = 1;
    private List<ProductEntity> mList = new ArrayList<>();
    private Map<String, Object> map;
    Gson gson = new Gson();
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();


    public GridViewDataPresenter(Activity activity, GridViewDataContract.View view, Map<String, Object> map1) {
        mActivity = activity;
        mView = view;
        map = map1;
        mAcache = Acache.get(activity);
    }

    @Override
    public void subscribe() {
        if (page == 1) {
            map.put("page", "" + page);
            // The cache key is the prefix plus map.toString(), so it includes "page=1" and matches
            // the key written after a page-one response.
            String string = mAcache.getAsString("gridviewdata" + map);
            // Strings of four characters or fewer, such as an empty JSON array "[]", are not
            // parsed.
            if (string != null && string.length() > 4) {
                mList = gson.fromJson(string, new TypeToken<List<ProductEntity>>() {
                }.getType());
                mView.showData(mList);
            }
        }
        loadProducts();
    }

    @Override
    public void unsubscribe() {
        mView = null;
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

    @Override
    public void loadProducts() {
        page = 1;
        loadMoreProducts();
    }

    @Override
    public void loadMoreProducts() {
        map.put("page", "" + page);
        mApi.getProductList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity, mCompositeDisposable) {
                    @Override
                    public void onNexts(BaseEntity baseentity) {
                        if (baseentity.getStatus() == 1) {
                            // A page-one response replaces the list and any later page is
                            // appended, e.g. pages 1 and 2 of 10 items each give 20.
                            if (page == 1)
                                mList.clear();
                            // getData is converted to BaseProductEntity by serialising it to JSON
                            // and parsing it back.
                            String data = gson.toJson(baseentity.getData());
                            BaseProductEntity respoens = gson.fromJson(data, BaseProductEntity.class);
                            mList.addAll(respoens.getData());
                            //存储
                            String datas = gson.toJson(mList);
                            // The whole accumulated list is stored under the key for the page just
                            // loaded.
                            mAcache.put("gridviewdata" + map, datas);
                            mView.showData(mList);
                            page++;
                        } else {
                            mView.showError();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError();
                    }
                });
    }
}
