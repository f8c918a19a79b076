/*
 * Shows one category's subcategory grid, as a list header, above a paged product list, all keyed
 * by the category id uid. loadProductByCid resets paging and draws any cached JSON from Acache at
 * once. It then requests the category list, and that response always leads to a request for a
 * product page. Each successful page is appended to mList, written back to the cache and drawn
 * through showDate. Pull-to-refresh restarts the whole chain, while load-more asks only for the
 * next page. Requests are tied to mCompositeDisposable, which is disposed in onDestroy.
 */
package com.welvozo.app.mall.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvozo.app.base.fragment.mall.api.MallApi;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.fragment.mall.model.BaseProductEntity;
import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.mall.adapter.Category_GridAdapter;
import com.welvozo.app.mall.adapter.Category_ListAdapter;
import com.welvozo.app.mall.bean.CategoryBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableListView;
import com.welvozo.app.utils.Acache;
import com.welvozo.app.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CategotyFragment extends Fragment {
    private View view;

    private PullableListView listview;
    private PullToRefreshLayout refreshView;

    private MallApi mApi = new MallApi();
    /**
     * The next page to request. It starts at 1 and goes up only after a successful page.
     */
    private int page = 1;
    private Gson gson = new Gson();
    private List<ProductEntity> mList = new ArrayList<>();
    private List<CategoryBean> mCategoryBeanList = new ArrayList<>();
    private NoScrollGridView gridview;
    private Category_GridAdapter category_gridadapter;
    private Category_ListAdapter category_listadapter;
    private String uid;
    /**
     * 1 for a full reload and 2 for load-more; it decides which finish call refreshView gets.
     */
    private int refresh = 1;
    private LinearLayout noData;
    private Acache mAcache;
    private Activity mActivity;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private View haned_category;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_category, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mActivity = getActivity();
        mAcache = Acache.get(mActivity);
        refreshView = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        listview = (PullableListView) view.findViewById(R.id.content_view);

        // The header is inflated without a parent and added before setAdapter, which ListView
        // requires on older platform versions.
        haned_category = LayoutInflater.from(getActivity()).inflate(R.layout.haned_category, null);
        gridview = (NoScrollGridView) haned_category.findViewById(R.id.gridview);
        listview.addHeaderView(haned_category);

        noData = (LinearLayout) view.findViewById(R.id.nodata);
        category_gridadapter = new Category_GridAdapter(getActivity());
        gridview.setAdapter(category_gridadapter);
        category_listadapter = new Category_ListAdapter(getActivity());
        listview.setAdapter(category_listadapter);

        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                if (uid != null && uid.length() > 0) {
                    loadProductByCid(uid);
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                //loadMore
                if (uid != null && uid.length() > 0) {
                    // Marks a load-more so the response ends it with loadmoreFinish.
                    // loadProductByCid sets this back to 1.
                    refresh = 2;
                    loadMoreProductByCid();
                }
            }
        });
        // Loads at once only if setId was called before the view was created; otherwise a later
        // loadProductByCid starts loading.
        if (uid != null && uid.length() > 0) {
            loadProductByCid(uid);
        }
    }

    /**
     * Returns false when the views are not built yet. If both lists are empty, the no-data view is
     * shown instead. An empty product list is not bound, so the adapter keeps its earlier
     * products. The grid is rebound whenever its list is non-null, even if that list is empty.
     */
    public boolean showDate(List<ProductEntity> productList, List<CategoryBean> categoryList) {
        if (refreshView == null || noData == null) {
            return false;
        }
        if ((productList == null || productList.size() == 0) && (categoryList == null || categoryList.size() == 0)) {
            refreshView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
            if (productList != null && productList.size() > 0) {
                category_listadapter.bindData(productList);
            }
            category_listadapter.notifyDataSetChanged();
            if (categoryList != null) {
                category_gridadapter.bindData(categoryList);
            }
            category_gridadapter.notifyDataSetChanged();
        }
        return true;
    }

    public void setId(String id) {
        this.uid = id;
    }


    /**
     * 根据分类id重新加载分类和商品
     */
    public void loadProductByCid(String cid) {
        this.uid = cid;
        refresh = 1;
        page = 1;
        loadCache();
        loadCategoryList();
    }

    public void loadMoreProductByCid() {
        Map<String, Object> map = new TreeMap<>();
        // Concatenation turns a null uid into the string "null".
        map.put("cid", uid + "");
        map.put("ext", "supply");
        map.put("page", page + "");
        mApi.getProductList(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(mActivity, mCompositeDisposable) {
            @Override
            public void onNexts(BaseEntity baseEntity) {
                if (baseEntity.getStatus() == 1) {
                    // The first page clears the cached products that loadCache put into mList, so
                    // fresh results replace them instead of adding to them.
                    if (page == 1) {
                        mList.clear();
                    }
                    LogUtil.d("mall_debug", gson.toJson(baseEntity.getData()));
                    // getData is untyped, so it is turned into JSON and parsed again as
                    // BaseProductEntity.
                    BaseProductEntity mBaseProductEntity = gson.fromJson(gson.toJson(baseEntity.getData()), BaseProductEntity.class);
                    mList.addAll(mBaseProductEntity.getData());
                    // The cache holds every page loaded so far. For uid "12", after pages 1 and 2
                    // the key "categoryproduct12" stores both pages.
                    mAcache.put("categoryproduct" + uid, gson.toJson(mList));
                    showDate(mList, mCategoryBeanList);
                    // Because page goes up only on success, a failed load-more asks for the same
                    // page again.
                    page++;
                    if (refresh == 1) {
                        refreshView.refreshFinish(0);
                    } else {
                        refreshView.loadmoreFinish(0);
                    }
                } else {
                    if (refresh == 1) {
                        refreshView.refreshFinish(1);
                    } else {
                        refreshView.loadmoreFinish(1);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base class handles the error first; then the pull gesture is ended in its
                // failed state.
                super.onError(e);
                if (refresh == 1) {
                    refreshView.refreshFinish(1);
                } else {
                    refreshView.loadmoreFinish(1);
                }
            }
        });

    }


    public void loadCategoryList() {
        Map<String, Object> map = new TreeMap<>();
        map.put("category_id", uid + "");
        mApi.getCategoryList(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(mActivity, mCompositeDisposable) {
            @Override
            public void onNexts(BaseEntity mbaseSchoolList) {
                if (mbaseSchoolList.getStatus() == 1) {
                    Type listType = new TypeToken<List<CategoryBean>>() {
                    }.getType();
                    // The category list is replaced only on status 1. Otherwise the cached list
                    // stays on screen.
                    mCategoryBeanList = gson.fromJson(gson.toJson(mbaseSchoolList.getData()), listType);
                    mAcache.put("categorylist" + uid, gson.toJson(mCategoryBeanList));
                }
                // Called outside the status check, so products are requested even when the
                // category response fails its status.
                loadMoreProductByCid();
            }
        });
    }

    private void loadCache() {
        String categoryListStr = mAcache.getAsString("categorylist" + uid);
        String categoryProductStr = mAcache.getAsString("categoryproduct" + uid);
        // The threshold of more than 4 characters skips short cached values such as "[]" or
        // "null".
        if (categoryProductStr != null && categoryProductStr.length() > 4) {
            Type listType = new TypeToken<List<ProductEntity>>() {
            }.getType();
            mList = gson.fromJson(categoryProductStr, listType);
        } else {
            // If there is no product cache, the list is reset so products from an earlier category
            // are not shown. The category list, by contrast, keeps its old contents when it has no
            // cache.
            mList = new ArrayList<>();
        }
        if (categoryListStr != null && categoryListStr.length() > 4) {
            Type listType = new TypeToken<List<CategoryBean>>() {
            }.getType();
            mCategoryBeanList = gson.fromJson(categoryListStr, listType);
        }
        if ((mList == null || mList.size() == 0) && (mCategoryBeanList == null || mCategoryBeanList.size() == 0)) {
            return;
        } else {
            if (mList == null || mList.size() == 0) {
                // showDate skips binding an empty product list, so an empty list is bound here to
                // clear the products of a previously shown category.
                category_listadapter.bindData(new ArrayList<ProductEntity>());
            }
            showDate(mList, mCategoryBeanList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCompositeDisposable != null) {
            // Disposing cancels requests still in flight, so their callbacks do not reach the
            // views after the fragment is destroyed.
            mCompositeDisposable.dispose();
        }
    }
}
