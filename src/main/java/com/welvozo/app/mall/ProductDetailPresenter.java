/*
 * Drives a product detail screen: subscribe() fetches the product for the id given at
 * construction, plus an optional order id, caches the raw JSON and on success starts three
 * follow-up requests for supplier info, detail images and promotion rules, each reporting to the
 * view on arrival. Other methods cover favourites, a spec lookup that leads to add-to-cart or
 * buy-now, paged reviews split by type into five lists, a per-type rules cache and supplier
 * recommendations. Every response is observed on the main thread, and most are re-serialised
 * through the shared Gson before being parsed into a bean. unsubscribe() nulls the view, so most
 * callbacks check mView before touching it.
 */
package com.welvozo.app.mall;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welvozo.app.base.fragment.mall.api.MallApi;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.fragment.mall.model.BaseProductEntity;
import com.welvozo.app.mall.bean.BaseProductCommandBean;
import com.welvozo.app.mall.bean.GuizeBean;
import com.welvozo.app.mall.bean.ProductCommandBean;
import com.welvozo.app.mall.bean.ProductDetailBean;
import com.welvozo.app.mall.bean.ProductDetailSuppluBean;
import com.welvozo.app.mall.bean.ProductExtBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.Acache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ProductDetailPresenter implements ProdectDetailContract.Presenter {
    private ProdectDetailContract.View mView;
    private MallApi mApi = new MallApi();
    /**
     * Next review page to request; reset to 1 by getEvaluationByType and advanced after every
     * successful review response.
     */
    private int page = 1;
    private Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private Activity mActivity;
    /**
     * Current review type; the paging code matches it against "good", "normal", "bad", "all" and
     * "img".
     */
    private String type = "";
    /**
     * mVeryGoodList collects "good" reviews, mGoodList "normal", mBadList "bad", mImgList "img"
     * and mAllList "all"; each grows page by page until page 1 is loaded again.
     */
    private List<ProductCommandBean> mVeryGoodList = new ArrayList<>();
    private List<ProductCommandBean> mGoodList = new ArrayList<>();
    private List<ProductCommandBean> mBadList = new ArrayList<>();
    private List<ProductCommandBean> mImgList = new ArrayList<>();
    private List<ProductCommandBean> mAllList = new ArrayList<>();
    /**
     * Spec ext id from the latest successful getExtId response.
     */
    private String extid = "";
    private Acache mAcache;
    /**
     * Product id from the constructor; sent as "id" for the detail request and as "pid" for
     * reviews, and used as the suffix of the cache key.
     */
    private String uid;
    CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    ProductDetailBean mEntity;//商品详情实体
    /**
     * Sent as "toid" with the detail request, but only when non-empty.
     */
    private String diffPriceOrderId = "";

    public ProductDetailPresenter(Activity activity, ProdectDetailContract.View mView, String id,String orderId) {
        uid = id;
        mActivity = activity;
        this.mView = mView;
        mAcache = Acache.get(activity);
        this.diffPriceOrderId = orderId;
    }

    @Override
    public void subscribe() {
        // The loading indicator opened here is closed by the supplier callback in loadsupply, so
        // it stays up until that second request returns.
        mView.showLoading();
        // TreeMap keeps request parameters in sorted key order.
        Map<String, Object> map = new TreeMap<>();
        map.put("id", "" + uid);
        if(!TextUtils.isEmpty(diffPriceOrderId)){
            map.put("toid", diffPriceOrderId);
        }
        mApi.getProductDetail(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
            @Override
            public void onNexts(BaseEntity data) {
                // The view is null once unsubscribe() has run, so a late response is dropped.
                if (mView == null) {
                    return;
                }
                if (data.getStatus() == 1) {
                    // The generic payload is written back to JSON and parsed again to turn it into
                    // a typed ProductDetailBean.
                    mEntity = gson.fromJson(gson.toJson(data.getData()), ProductDetailBean.class);
                    // The three follow-up requests start together, so their responses may reach
                    // the view in any order.
                    loadsupply(mEntity.getSupplyInfo().getId());
                    getProductDetailImg(mEntity.getProductInfo().getProduct_id());//加载图片详情
                    getProductGuize(mEntity.getPromotion().getPromotion(), mEntity.getProductInfo().getProduct_id());
                    // Stores the raw detail JSON under "productdetail" plus the product id, e.g.
                    // id "42" gives the key "productdetail42".
                    mAcache.put("productdetail" + uid, gson.toJson(data.getData()));
                    mView.showProductDetail(mEntity);
                } else {
                    // Any status other than 1 shows the server message and closes the screen,
                    // since no detail can be shown.
                    Toast.makeText(mActivity, data.getInfo(), Toast.LENGTH_SHORT).show();
                    mActivity.finish();
                }
            }
        });
    }

    /**
     * 显示图片详情
     *
     * @param ppid
     */
    private void getProductDetailImg(String ppid) {
        Map<String, Object> map = new TreeMap<>();
        map.put("product_id", "" + ppid);
        mApi.getProductDetailImg(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
            @Override
            public void onNexts(BaseEntity data) {
                if (data.getStatus() == 1 && mView != null) {
                    // The payload is handed to the view as a single string, without bean parsing.
                    mView.showProductDetailImg(data.getData().getAsString());
                }
            }
        });
    }

    /**
     * Requests rule text for the promotion type and product id taken from the detail bean.
     */
    public void getProductGuize(String type, String id) {
        Map<String, Object> map = new TreeMap<>();
        map.put("type", type);
        map.put("id", id);
        mApi.getProductGuize(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
            @Override
            public void onNexts(BaseEntity data) {
                if (data.getStatus() == 1 && mView != null) {
                    GuizeBean bean = gson.fromJson(gson.toJson(data.getData()), GuizeBean.class);
                    mView.showProductGuize(bean.getContent());
                }
            }
        });
    }

    /**
     * 加载底部供应商数据
     *
     * @param id
     */
    private void loadsupply(String id) {
        Map<String, Object> map = new TreeMap<>();
        map.put("supply_id", id + "");
        mApi.getProductDetailSupply(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
            @Override
            public void onNexts(BaseEntity data) {
                if (mView == null) {
                    return;
                }
                // Ends the loading state begun in subscribe(), whatever the status.
                mView.hideLoading();
                if (data.getStatus() == 1) {
                    ProductDetailSuppluBean mEntity = gson.fromJson(gson.toJson(data.getData()), ProductDetailSuppluBean.class);
                    mView.showProductSupplyDetail(mEntity);
                } else {
                    Toast.makeText(mActivity, data.getInfo(), Toast.LENGTH_SHORT).show();
                    // A failed supplier lookup also closes the screen, as a failed detail request
                    // does.
                    mActivity.finish();
                }
            }
        });
    }

    @Override
    public void loadData(String url) {
        mView.showLoading();

    }

    @Override
    public void changeCollection(String productId, String isCollection) {
        // "0" means not yet a favourite, so it is added; any other value, null included, removes
        // it.
        if ("0".equals(isCollection)) {
            Map<String, Object> map = new TreeMap<>();
            map.put("favType", 0 + "");
            map.put("favId", productId + "");
            mApi.setFavorite(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
                @Override
                public void onNexts(BaseEntity data) {
                    if (data.getStatus() == 1 && mView != null) {
                        // The view is told the new state, "1" after adding and "0" after removing.
                        mView.changeCollection("1");
                    }
                }

            });
        } else {
            Map<String, Object> map = new TreeMap<>();
            map.put("favType", 0 + "");
            map.put("favId", productId + "");
            mApi.delFavorite(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
                @Override
                public void onNexts(BaseEntity data) {
                    if (data.getStatus() == 1 && mView != null) {
                        mView.changeCollection("0");
                    }
                }

            });
        }
    }

    @Override
    public void addShoppingCar(String pid, String count, String extId) {
        Map<String, Object> map = new TreeMap<>();
        map.put("pid", "" + pid);
        map.put("num", "" + count);
        map.put("ext_id", "" + extId);
        mApi.addShopingCar(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
            @Override
            public void onNexts(BaseEntity data) {
                // The success toast uses the activity and is shown even when the view has already
                // been detached.
                if (data.getStatus() == 1) {
                    if (mView != null) {
                        mView.addShopCar();
                    }
                    Toast.makeText(mActivity, mActivity.getString(R.string.mall_173), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mActivity, data.getInfo(), Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    @Override
    public void getPFBuy(String pid, String sel_num_public, String productExtId) {

    }

    /**
     * 根据选择的规格来获得extid
     *
     * @param pid
     * @param count
     * @param sel
     */
    @Override
    public void getExtId(String pid, String count, String sel, String type) {
        // Resolves the selected spec to an ext id, which is then used either to add to the cart or
        // to buy now.
        Map<String, Object> map = new TreeMap<>();
        map.put("id", pid + "");
        map.put("spec", sel + "");
        mApi.getProductExt(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
            @Override
            public void onNexts(BaseEntity data) {
                if (data.getStatus() == 1) {
                    ProductExtBean bean = gson.fromJson(gson.toJson(data.getData()), ProductExtBean.class);
                    extid = bean.getProduct_ext_id() + "";
                    // The type parameter shadows the review-type field; only "shopcar" adds to the
                    // cart, any other value goes to buy-now.
                    if ("shopcar".equals(type)) {
                        addShoppingCar(pid, count, extid);
                    } else if (mView != null) {
                        mView.buyNow(count, extid);
                        // Loading is hidden only on the buy-now path; the cart path leaves it to
                        // the view.
                        mView.hideLoading();
                    }
                } else {
                    Toast.makeText(mActivity, data.getInfo(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void unsubscribe() {
        // After this, callbacks that check mView stop updating the screen.
        mView = null;
        mCompositeDisposable.dispose();
    }

    @Override
    public void getEvaluationByType(String type) {
        // Switching type restarts paging at page 1, which also clears all cached lists when the
        // response arrives.
        this.type = type;
        this.page = 1;
        getMoreEvaluationByType();
    }

    @Override
    public void getMoreEvaluationByType() {
        // Calls the view without a null check, so it assumes the view is still attached.
        mView.showLoading();
        Map<String, Object> map = new TreeMap<>();
        map.put("pid", "" + uid);
        map.put("type", "" + type);
        map.put("page", "" + page);
        mApi.getEvaluationByType(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
            @Override
            public void onNexts(BaseEntity data) {
                if (mView == null) {
                    return;
                }
                mView.hideLoading();
                if (data.getStatus() == 1) {
                    // A first page clears all five lists, not only the one for the current type,
                    // so every type is rebuilt from scratch.
                    if (page == 1) {
                        mVeryGoodList.clear();
                        mGoodList.clear();
                        mBadList.clear();
                        mImgList.clear();
                        mAllList.clear();
                    }
                    BaseProductCommandBean bean = gson.fromJson(gson.toJson(data.getData()), BaseProductCommandBean.class);
                    // An empty page after the first means there is nothing more to load; e.g. page
                    // 3 returning no items shows the toast and page still moves to 4.
                    if (page > 1 && (bean.getData() == null || bean.getData().size() < 1)) {
                        Toast.makeText(mActivity, mActivity.getString(R.string.mall_174), Toast.LENGTH_SHORT).show();
                    }
                    if ("good".equals(type)) {
                        // A null list from the server is treated as empty, so the view still gets
                        // the accumulated list.
                        mVeryGoodList.addAll(bean.getData() != null ? bean.getData() : new ArrayList<ProductCommandBean>());
                        mView.showCommandList(mVeryGoodList);
                    } else if ("normal".equals(type)) {
                        mGoodList.addAll(bean.getData() != null ? bean.getData() : new ArrayList<ProductCommandBean>());
                        mView.showCommandList(mGoodList);
                    } else if ("bad".equals(type)) {
                        mBadList.addAll(bean.getData() != null ? bean.getData() : new ArrayList<ProductCommandBean>());
                        mView.showCommandList(mBadList);
                    } else if ("all".equals(type)) {
                        mAllList.addAll(bean.getData() != null ? bean.getData() : new ArrayList<ProductCommandBean>());
                        mView.showCommandList(mAllList);
                    } else if ("img".equals(type)) {
                        mImgList.addAll(bean.getData() != null ? bean.getData() : new ArrayList<ProductCommandBean>());
                        mView.showCommandList(mImgList);

                    }
                    // Advances after every successful response, including an empty one.
                    page = page + 1;
                } else {
                    Toast.makeText(mActivity, data.getInfo(), Toast.LENGTH_SHORT).show();
                    // A non-1 status both shows the server message and puts the review list into
                    // its error state.
                    mView.showCommandError();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parse failures keep the base handling and also show the review error
                // state.
                super.onError(e);
                if (mView != null) {
                    mView.showCommandError();
                }
            }
        });
    }

    /**
     * Rule JSON cached by rule type for the presenter's lifetime, so repeated requests for one
     * type reuse the first successful answer.
     */
    Map<String, String> rulesMapBuff = new HashMap<>();

    @Override
    public void getRules(String ruleType, ProdectDetailContract.GetRuleCallBack callBack) {
        // Only a non-empty cached value with a callback returns early; an empty value or a null
        // callback falls through to a new request.
        if (rulesMapBuff.containsKey(ruleType)) {
            String value = rulesMapBuff.get(ruleType);
            if (!TextUtils.isEmpty(value) && callBack != null) {
                callBack.onGet(value);
                return;
            }
        }
        Map<String, Object> map = new TreeMap<>();
        map.put("type", ruleType);
        mApi.getRules(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
            @Override
            public void onNexts(BaseEntity data) {
                if (data.getStatus() == 1) {
                    // The payload is cached and delivered as its JSON text, not parsed into a
                    // bean.
                    String value = gson.toJson(data.getData());
                    rulesMapBuff.put(ruleType, value);
                    if (callBack != null) {
                        callBack.onGet(value);
                    }
                }
            }
        });
    }

    /**
     * 按供应商查询推荐商品
     *
     * @param id
     */

    @Override
    public void getSupplyRecommand(String id) {
        Map<String, Object> map = new TreeMap<>();
        map.put("supply_id", id);
        // Always asks for recommendations with sell_type "1".
        map.put("sell_type", "1");
        mApi.getSupplyRecommand(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
            @Override
            public void onNexts(BaseEntity data) {
                if (data.getStatus() == 1 && mView != null) {
                    String json = gson.toJson(data.getData());
                    // The payload is parsed as a BaseProductEntity and only its inner list goes to
                    // the view.
                    BaseProductEntity mEntity = gson.fromJson(json, BaseProductEntity.class);
                    mView.showSupplyRecommand(mEntity.getData());
                }
            }

        });
    }
}
