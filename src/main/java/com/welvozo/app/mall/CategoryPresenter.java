/*
 * Loads category data for the category screens from MallApi and mirrors it in Acache as JSON, so
 * cached lists can be drawn before network results arrive. subscribe shows loading, draws cached
 * categories through loadCache, then requests top-level categories. On success it picks the
 * selected category and calls loadData, which runs through loadProductByCid to getright (cached
 * subcategories) and loadCategoryList (network). uid is the shared current category id: loadData
 * replaces it, and responses for other ids are cached but not shown.
 */
package com.welvozo.app.mall;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvozo.app.base.fragment.mall.api.MallApi;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.fragment.mall.model.BaseProductEntity;
import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.mall.bean.CategoryBean;
import com.welvozo.app.mall.bean.NewCategoryBean;
import com.welvozo.app.utils.Acache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CategoryPresenter implements CategoryContract.Presenter {

    private MallApi mApi = new MallApi();
    /**
     * Next product page to request. loadProductByCid resets it to 1, and each successful page in
     * loadMoreProductByCid raises it.
     */
    private int page = 1;
    private Gson gson = new Gson();
    private List<ProductEntity> mList = new ArrayList<>();
    private List<CategoryBean> mCategoryBean = new ArrayList<>();
    private List<NewCategoryBean> mCategoryBeanList = new ArrayList<>();
    private boolean isfrist = true;
    CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private Activity mActivity;
    private Acache mAcache;
    private CategoryContract.View mView;
    /**
     * Current category id, set by the constructor and replaced by loadData; requests are built
     * from it.
     */
    private String uid;

    public CategoryPresenter(Activity activity, CategoryContract.View mView,String uid) {
        this.uid = uid;
        mActivity = activity;
        this.mView = mView;
        mAcache = Acache.get(mActivity);
    }

    @Override
    public void subscribe() {
        mView.showLoading();
        loadCache();
        Map<String, Object> map = new TreeMap<>();
        map.put("category_id", "0");
        map.put("is_nav", "1");
        map.put("is_tree", "no");
        mApi.getCategoryList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity, mCompositeDisposable) {
                    @Override
                    public void onNexts(BaseEntity result) {
                        if (result.getStatus() == 1) {
                            // The data is serialised back to JSON and parsed again to turn it into
                            // a typed CategoryBean list.
                            mCategoryBean = gson.fromJson(gson.toJson(result.getData()), new TypeToken<List<CategoryBean>>() {
                            }.getType());
                            // Cached under "category" so loadCache can draw the list on the next
                            // subscribe.
                            mAcache.put("category",gson.toJson(mCategoryBean));
                            if (null != mCategoryBean && mCategoryBean.size() >= 1) {
                                // With a non-empty uid, getid marks and returns the matching
                                // entry; if none matches, the first entry is marked and loaded.
                                // Example: uid "12" with ids 5 and 12 marks the second entry and
                                // calls loadData("12"), while uid "9" marks and loads 5. A null or
                                // empty uid takes the first entry.
                                if (uid!=null&&uid.length()>0){
                                    if (TextUtils.isEmpty(getid())) {
                                        mCategoryBean.get(0).setIschoose(1);
                                        String cid = mCategoryBean.get(0).getCategory_id() + "";
                                        loadData(cid);
                                    } else {
                                        loadData(uid);
                                    }
                                }else {
                                    mCategoryBean.get(0).setIschoose(1);
                                    String cid = mCategoryBean.get(0).getCategory_id() + "";
                                    loadData(cid);
                                }
                                mView.showLeftCategoryList(mCategoryBean);
                            } else {
                                // An empty list or a status other than 1 only hides loading; the
                                // list drawn by loadCache stays.
                                mView.hideLoading();
                            }
                        } else {
                            mView.hideLoading();
                        }
                    }
                });
    }

    /**
     * Finds the first entry whose id, as a string, equals uid, marks it chosen and returns it, or
     * returns "" when none matches.
     */
    private String getid() {
        String tid = "";
        for (int i = 0; i < mCategoryBean.size(); i++) {
            tid = mCategoryBean.get(i).getCategory_id() + "";
            if (tid.equals(uid)) {
                mCategoryBean.get(i).setIschoose(1);
                return tid;
            }
        }
        return "";
    }


    @Override
    public void loadData(String cid) {
        // A null or blank cid keeps the previous uid, so the call reloads the current category.
        if (cid != null && cid.trim().length() > 0) {
            uid = cid;
        }
        loadProductByCid();
    }

    /**
     * Resets paging, then shows cached subcategories for uid at once through getright and requests
     * fresh ones through loadCategoryList.
     */
    public void loadProductByCid() {
        page = 1;
        // 我们默认线加载数据，显示在页面上，然后再更新新的数据
        getright(uid);
        loadCategoryList();
    }

    @Override
    public void loadMoreProductByCid() {
        // Requests page `page` of products for uid. Every response, whatever its status, also
        // refreshes the subcategory list.
        Map<String, Object> map = new TreeMap<>();
        map.put("cid", uid + "");
        map.put("ext", "supply");
        map.put("page", page + "");
        mApi.getProductList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity, mCompositeDisposable) {
                    @Override
                    public void onNexts(BaseEntity result) {
                        loadCategoryList();
                        if (result.getStatus() == 1) {
                            // Example: the first call after loadProductByCid sends page 1, clears
                            // mList, appends the results, caches them under "categoryproduct" plus
                            // uid and moves page to 2. The next call appends page 2.
                            if (page == 1) {
                                mList.clear();
                            }
                            BaseProductEntity mBaseProuductEntity = gson.fromJson(gson.toJson(result.getData()), BaseProductEntity.class);
                            mList.addAll(mBaseProuductEntity.getData());
                            mAcache.put("categoryproduct" + uid, gson.toJson(mList));
                            page++;
                        }
                    }
                });
    }

    public void loadCategoryList() {
        Map<String, Object> map = new TreeMap<>();
        map.put("category_id", uid + "");
        // Holds the id this request was made for, since uid can change before the response
        // arrives.
        final String requestId = uid + "";
        mApi.getCategoryLists(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity, mCompositeDisposable) {
                    @Override
                    public void onNexts(BaseEntity result) {
                        // Every response hides loading. For the current category, showDatas runs
                        // even when status is not 1, passing the previous list.
                        mView.hideLoading();
                        // If loadData switched uid meanwhile, the result is still cached under
                        // requestId but nothing is shown.
                        boolean current = requestId.equals(uid + "");
                        if (result.getStatus() == 1) {
                            List<NewCategoryBean> list = gson.fromJson(gson.toJson(result.getData()), new TypeToken<List<NewCategoryBean>>() {
                            }.getType());
                            mAcache.put("categorylistss" + requestId, gson.toJson(list));
                            if (current) {
                                mCategoryBeanList = list;
                            }
                        }
                        if (current) {
                            mView.showDatas(uid, mCategoryBeanList);
                        }
                    }
                });
    }

    private void loadCache() {
        String str = mAcache.getAsString("category");
        // Cached strings of 4 characters or fewer are treated as absent, as in getright.
        if (null != str && str.length() > 4) {
            mCategoryBean = gson.fromJson(str, new TypeToken<List<CategoryBean>>() {
            }.getType());
            if (null != mCategoryBean && mCategoryBean.size() >= 1) {
                // With a null uid, the first entry is marked instead and its cached subcategories
                // are shown.
                if (uid != null) {
                    getright(uid);
                    for (int i = 0; i < mCategoryBean.size(); i++) {
                        if ((mCategoryBean.get(i).getCategory_id() + "").equals(uid)) {
                            mCategoryBean.get(i).setIschoose(1);
                            break;
                        }
                    }
                } else {
                    mCategoryBean.get(0).setIschoose(1);
                    String cid = mCategoryBean.get(0).getCategory_id() + "";
                    getright(cid);
                }
                // The cached list reaches the view before subscribe sends its network request.
                mView.showLeftCategoryList(mCategoryBean);
            }
        }
    }



    @Override
    public void getright(String cid) {
        // Both caches are read for cid. When the product entry is missing, mList keeps its earlier
        // contents; a missing subcategory entry empties mCategoryBeanList.
        String str2 = mAcache.getAsString("categorylistss" + cid);
        String str = mAcache.getAsString("categoryproduct" + cid);
        if (null != str && str.length() > 4) {
            mList = gson.fromJson(str, new TypeToken<List<ProductEntity>>() {
            }.getType());
        }
        if (null != str2 && str2.length() > 4) {
            mCategoryBeanList = gson.fromJson(str2, new TypeToken<List<NewCategoryBean>>() {
            }.getType());
        } else {
            mCategoryBeanList = new ArrayList<>();
        }
        // showDatas runs when either cached list has entries. When both are empty or missing, the
        // view is not called.
        if ((mList!=null&&mList.size()>0)||(mCategoryBeanList!=null&&mCategoryBeanList.size()>0)) {
            mView.showDatas(cid, mCategoryBeanList);
        }
    }


    @Override
    public void unsubscribe() {
        // After this the presenter has no view, and mCompositeDisposable is disposed.
        mView = null;
        if (null != mCompositeDisposable)
            mCompositeDisposable.dispose();
    }
}
