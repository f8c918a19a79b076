/*
 * Shows the subcategories of one category id. Cached data is shown first and then replaced by a
 * network reply. The id comes from setId or loadProductByCid. initView loads right away when an id
 * is already set, and pull-down loads again. Each load reads two Acache entries, shows the cached
 * category list, then requests the list through MallApi. The reply is cached under the same key
 * and shown only if it still matches the current id. onDestroy disposes the container given to
 * every request subscriber.
 */
package com.welvozo.app.mall.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvozo.app.base.fragment.mall.api.MallApi;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.mall.adapter.CategoryListNewAdapter;
import com.welvozo.app.mall.bean.NewCategoryBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.ui.view.NoScrollGridView;
import com.welvozo.app.ui.view.PullToRefreshLayout;
import com.welvozo.app.ui.view.PullableListView;
import com.welvozo.app.utils.Acache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 分类
 */
public class NewCategotyFragment extends Fragment {
    private PullableListView listview;
    private NoScrollGridView gridview;
    private LinearLayout noData;
    private CategoryListNewAdapter category_listadapter;
    private MallApi mApi = new MallApi();
    private int page = 1;
    private Activity mActivity;
    private Gson gson = new Gson();
    /**
     * Products read from the cache; loadCache uses them only to decide whether to show anything.
     */
    private List<ProductEntity> mList = new ArrayList<>();
    private Acache mAcache;
    private List<NewCategoryBean> mCategoryBeanList = new ArrayList<>();
    /**
     * The category id being shown. Each reply's reqId is compared with it.
     */
    private String uid;
    private View view;
    private PullToRefreshLayout refreshView;//刷新控件
    private int refresh = 1;


    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 下拉刷新+上拉加载
        view = inflater.inflate(R.layout.fragment_category, container, false);

        initView(view);

        return view;
    }

    /**
     * View及监听事件
     */
    private void initView(View view) {
        mActivity = getActivity();
        mAcache = Acache.get(mActivity);
        refreshView = (PullToRefreshLayout) view.findViewById(R.id.refresh_view); //TODO 不实现上拉加载
        listview = (PullableListView) view.findViewById(R.id.content_view);
        noData = (LinearLayout) view.findViewById(R.id.nodata);
        category_listadapter = new CategoryListNewAdapter(getActivity());
        listview.setAdapter(category_listadapter);
        refreshView.releaseNotPull();
        refreshView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

                // Pull-down reloads both the cache and the network for the current id; nothing
                // happens until an id is set.
                if (uid != null && uid.length() > 0) {
                    loadProductByCid(uid);
                }


            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-up only sets refresh to 2 and sends no request.
                if (uid != null && uid.length() > 0) {
                    refresh = 2;
                }

            }
        });

        if (uid != null && uid.length() > 0) {
            loadProductByCid(uid);
        }
    }

    /**
     * 刷新数据
     */
    public boolean showDate(List<NewCategoryBean> list) {
        //将数据显示在界面上
        if (refreshView != null && noData != null) {
            // This is reached only once initView has set the views; a call before that returns
            // false and changes nothing.
            if ((list != null && list.size() != 0)) {
                noData.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                // The adapter is notified both before and after bindData; the second call is the
                // one made with the new list.
                category_listadapter.notifyDataSetChanged();
                if (list != null) {
                    category_listadapter.bindData(list);
                }
                category_listadapter.notifyDataSetChanged();

            } else {
                //没有数据
                refreshView.setVisibility(View.GONE);
                // A null or empty list hides the list, shows the no-data view, and still returns
                // true.
                noData.setVisibility(View.VISIBLE);
            }

            return true;
        }

        return false;
    }


    public void setId(String id) {
        //设置分类ID
        this.uid = id;
    }

    public void loadProductByCid(final String cid) {
        // Resets refresh and page, then shows cached categories right away before the network
        // reply replaces them. initView must have run first, because loadCache uses mAcache, which
        // is set there.
        this.uid = cid;
        refresh = 1;
        page = 1;
        loadCache();//加载数据缓存
        loadCategoryList();//加载子分类数据
    }

    public void loadCategoryList() {
        // reqId keeps the id as it was at request time, so a late reply for an earlier category is
        // cached but not shown after uid changes. A null uid is sent as the string "null".
        final String reqId = uid;
        // TreeMap keeps the parameters in key order: category_id, is_nav, is_tree.
        Map<String, Object> mPostMap = new TreeMap<String, Object>();
        mPostMap.put("category_id", reqId + "");
        mPostMap.put("is_nav", "1");
        mPostMap.put("is_tree", "no");

        // Replies are handled on the main thread, so showDate can change views safely from
        // onNexts.
        mApi.getCategoryLists(mPostMap).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new BaseSubscriber<BaseEntity>(mActivity, mCompositeDisposable) {
                    @Override
                    public void onNexts(BaseEntity httpResult) {
                        if (httpResult.getStatus() == 1) {
                            // getData comes back untyped, so it is turned into JSON and parsed
                            // again with a TypeToken to get a List<NewCategoryBean>.
                            List<NewCategoryBean> list = gson.fromJson(gson.toJson(httpResult.getData()), new TypeToken<List<NewCategoryBean>>() {
                            }.getType());
                            // The cache write comes before the id check, so a stale reply still
                            // updates its own category under the key that loadCache reads.
                            mAcache.put("categorylistss" + reqId, gson.toJson(list));
                            if (TextUtils.equals(reqId, uid)) {
                                mCategoryBeanList = list;
                                showDate(mCategoryBeanList);
                            }
                        }
                    }
                }
        );
    }

    private void loadCache() {
        //从缓存中读取分类列表，这里缓存可以看作是离线数据
        String circlelist = null;
        String listcache = null;
        circlelist = this.mAcache.getAsString(("categorylistss" + uid));
        listcache = this.mAcache.getAsString(("categoryproduct" + uid));


        // Cache strings of four characters or fewer count as absent; otherwise the cached products
        // replace mList.
        if ((listcache != null) && listcache.length() > 4) {
            mList = gson.fromJson(listcache, new TypeToken<List<ProductEntity>>() {
            }.getType());
        }

        if ((circlelist != null) && circlelist.length() > 4) {
            mCategoryBeanList = gson.fromJson(circlelist, new TypeToken<List<NewCategoryBean>>() {
            }.getType());

        } else {
            // With no category cache, the list is reset to empty so that entries from an earlier
            // category are not shown.
            mCategoryBeanList = new ArrayList<>();
        }
        // showDate runs when either cache has entries, but only the category list is passed to it.
        // With products cached and no categories, it shows the no-data view.
        if ((mList != null && mList.size() != 0) || (mCategoryBeanList != null && mCategoryBeanList.size() != 0)) {
            showDate(mCategoryBeanList);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCompositeDisposable != null) {
            // Disposes the container that was handed to each BaseSubscriber in loadCategoryList.
            mCompositeDisposable.dispose();
        }
    }
}
