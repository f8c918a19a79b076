/*
 * Loads one shop's detail page and relays the results to the View. subscribe first shows any
 * cached details, then starts four independent requests for details, image count, product list and
 * command list, each answered on the main thread. A response with status 1 is turned into a bean
 * or text and passed to the matching show method. Any other status toasts the server message and
 * calls back(), so a failure in any of the four closes the screen. unsubscribe clears mView, and
 * those four callbacks check for that before touching it. collection adds or removes the shop as a
 * favorite and reports the new state through changeCollection.
 */
package com.welvozo.app.offlineshop.buinessdetail;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welvozo.app.AppApplication;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.offlineshop.api.OfflineApi;
import com.welvozo.app.offlineshop.bean.BaseOfflineProductBean;
import com.welvozo.app.offlineshop.bean.BaseOfflineShopCommandBean;
import com.welvozo.app.offlineshop.bean.OfflineShopDetailsBean;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.Acache;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.math.BigDecimal;
import java.util.Map;
import java.util.TreeMap;

public class StoreDetailsPresenter implements StoreDetailsContract.Presenter {
    /**
     * Used both to parse the cached JSON and to turn each response's data into a typed bean.
     */
    Gson gson = new Gson();
    private Activity mActivity;
    private Acache mAcache;
    private OfflineApi mApi = new OfflineApi();
    private StoreDetailsContract.View mView;
    /**
     * The shop id. Every request sends it, as uid for the details and as supplyid for the rest.
     */
    private String uid;

    public StoreDetailsPresenter(Activity activity, StoreDetailsContract.View view, String uid) {
        this.mActivity = activity;
        this.mView = view;
        this.uid = uid;
        // Cache tied to the activity, read under the key offlineshop followed by the uid.
        this.mAcache = Acache.get(this.mActivity);
    }

    public void subscribe() {
        // Show cached shop details first, then refresh from the server
        String asString = this.mAcache.getAsString("offlineshop" + this.uid);
        // Values of four characters or fewer, such as null or {}, are skipped, so only a longer
        // cached string is parsed and shown before the network answers.
        if (asString != null && asString.length() > 4) {
            this.mView.showData(this.gson.fromJson(asString, OfflineShopDetailsBean.class));
        }
        // Loading is hidden by whichever of the detail or image-count responses arrives first; the
        // product and command responses leave it alone.
        this.mView.showLoading();
        getImgCount(this.uid);
        // TreeMap keeps the parameters ordered by key.
        Map map = new TreeMap();
        map.put("uid", "" + this.uid);
        this.mApi.getOfflineShopDetail(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(this.mActivity) {
            public void onNexts(BaseEntity baseEntity) {
                // mView is null after unsubscribe, so a response that arrives once the screen has
                // gone is ignored.
                if (StoreDetailsPresenter.this.mView == null) {
                    return;
                }
                StoreDetailsPresenter.this.mView.hideLoading();
                if (baseEntity.getStatus() == 1) {
                    // getData is serialized back to JSON and parsed again so Gson can map it onto
                    // the bean class.
                    OfflineShopDetailsBean offlineShopDetailsBean = StoreDetailsPresenter.this.gson.fromJson(StoreDetailsPresenter.this.gson.toJson(baseEntity.getData()), OfflineShopDetailsBean.class);
                    StoreDetailsPresenter.this.mView.showData(offlineShopDetailsBean);
                    return;
                }
                ToastUtil.showToast(baseEntity.getInfo());
                // back() runs on any status other than 1, so a failed detail load closes the
                // screen after the message is toasted.
                StoreDetailsPresenter.this.mView.back();
            }
        });
        // Both requests are issued right after the detail request without waiting for it, so
        // results can arrive in any order.
        getYouLike();
        getShopCommand();
    }

    private void getImgCount(String supplyId) {
        Map map = new TreeMap();
        map.put("supplyid", "" + supplyId);
        this.mApi.getOfflineShopDetailImgCount(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(this.mActivity) {
            public void onNexts(BaseEntity baseEntity) {
                if (StoreDetailsPresenter.this.mView == null) {
                    return;
                }
                StoreDetailsPresenter.this.mView.hideLoading();
                if (baseEntity.getStatus() == 1) {
                    // An empty data string leaves the count as it was, without any message.
                    if (!TextUtils.isEmpty(baseEntity.getData().getAsString())) {
                        // BigDecimal accepts decimal text and intValue drops the fraction: "3.0"
                        // shows as 3 and "2.9" as 2. Text that is not a number makes the
                        // constructor throw NumberFormatException.
                        StoreDetailsPresenter.this.mView.showImageCount("" + new BigDecimal(baseEntity.getData().getAsString()).intValue());
                    }
                    return;
                }
                ToastUtil.showToast(baseEntity.getInfo());
                StoreDetailsPresenter.this.mView.back();
            }
        });
    }

    private void getYouLike() {
        Map map = new TreeMap();
        map.put("supplyid", "" + this.uid);
        this.mApi.getOfflineProductList(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(this.mActivity) {
            public void onNexts(BaseEntity baseEntity) {
                if (StoreDetailsPresenter.this.mView == null) {
                    return;
                }
                if (baseEntity.getStatus() == 1) {
                    BaseOfflineProductBean baseOfflineProductBean = StoreDetailsPresenter.this.gson.fromJson(StoreDetailsPresenter.this.gson.toJson(baseEntity.getData()), BaseOfflineProductBean.class);
                    // The list handed to the View is the inner data of the parsed wrapper bean.
                    StoreDetailsPresenter.this.mView.showProduct(baseOfflineProductBean.getData());
                    return;
                }
                ToastUtil.showToast(baseEntity.getInfo());
                StoreDetailsPresenter.this.mView.back();
            }
        });
    }

    private void getShopCommand() {
        Map map = new TreeMap();
        map.put("supplyid", "" + this.uid);
        map.put("type", "all");
        map.put("limit", "3");
        this.mApi.getShopCommand(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(this.mActivity) {
            public void onNexts(BaseEntity baseEntity) {
                if (StoreDetailsPresenter.this.mView == null) {
                    return;
                }
                if (baseEntity.getStatus() == 1) {
                    BaseOfflineShopCommandBean baseOfflineShopCommandBean = StoreDetailsPresenter.this.gson.fromJson(StoreDetailsPresenter.this.gson.toJson(baseEntity.getData()), BaseOfflineShopCommandBean.class);
                    StoreDetailsPresenter.this.mView.showCommand(baseOfflineShopCommandBean);
                    return;
                }
                ToastUtil.showToast(baseEntity.getInfo());
                StoreDetailsPresenter.this.mView.back();
            }
        });
    }

    // isCollection == 0 adds the shop to favorites, anything else removes it
    public void collection(int isCollection, String shopId) {
        // With no signed-in account the call returns without a request or a message.
        if (AppApplication.getInstance().getAccount() == null) {
            return;
        }
        Map map;
        if (isCollection == 0) {
            map = new TreeMap();
            map.put("favType", "1");
            map.put("favId", "" + shopId);
            // Only status 1 changes anything; on any other status the View keeps its current state
            // and no message appears.
            this.mApi.setFavorite(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(this.mActivity) {
                public void onNexts(BaseEntity baseEntity) {
                    if (baseEntity.getStatus() == 1) {
                        // Reports 1, so the next toggle sends a non-zero value and takes the
                        // removal branch.
                        StoreDetailsPresenter.this.mView.changeCollection(1);
                        ToastUtil.showToast(StoreDetailsPresenter.this.mActivity.getString(R.string.mall_507));
                    }
                }
            });
            return;
        }
        map = new TreeMap();
        map.put("favType", "1");
        map.put("favId", "" + shopId);
        this.mApi.delFavorite(map).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<BaseEntity>(this.mActivity) {
            public void onNexts(BaseEntity baseEntity) {
                if (baseEntity.getStatus() == 1) {
                    // Reports 0, so the next toggle adds the favorite again.
                    StoreDetailsPresenter.this.mView.changeCollection(0);
                    ToastUtil.showToast(StoreDetailsPresenter.this.mActivity.getString(R.string.mall_508));
                }
            }
        });
    }

    public void unsubscribe() {
        // Pending responses from the four loading requests then return early at their null checks.
        this.mView = null;
    }
}
