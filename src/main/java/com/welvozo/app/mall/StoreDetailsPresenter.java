/*
 * Loads a store's detail page and feeds the results to the view. subscribe first shows the copy of
 * the store details cached under "storeDetails" plus uid, if there is one. It then requests fresh
 * details, which replace both the cache and the view. It also requests the shop config, whose
 * elect_voucher flag decides whether the two voucher requests in getSupplyElevInfos run.
 * unsubscribe nulls mView, and every BaseSubscriber callback checks for that before touching the
 * view. collection toggles the favorite state on the server and reports the new state back.
 */
package com.welvozo.app.mall;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welvozo.app.base.fragment.mall.api.MallApi;
import com.welvozo.app.base.fragment.mall.catcherror.BaseSubscriber;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.fragment.mall.model.SignSettingBean;
import com.welvozo.app.mall.bean.ShopElevInfo;
import com.welvozo.app.mall.bean.ShopElevOrder;
import com.welvozo.app.mall.bean.StoreDetailsBean;
import com.welvozo.app.mall.util.ToastUtil;
import com.welvozo.app.pojo.ResultList;
import com.welvozo.app.shop.R;
import com.welvozo.app.utils.Acache;
import com.welvozo.app.utils.LogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.TreeMap;

public class StoreDetailsPresenter implements StoreDetailsContract.Presenter {

    /**
     * Set to null by unsubscribe; the BaseSubscriber callbacks return early when it is null, so
     * late responses never reach a detached view.
     */
    private StoreDetailsContract.View mView;
    private Activity mActivity;
    private MallApi mApi = new MallApi();
    Gson gson = new Gson();
    private String uid;
    /**
     * Holds the last successful store-details payload as a JSON string, keyed by "storeDetails"
     * plus uid, so each store id has its own entry.
     */
    private Acache mAcache;


    public StoreDetailsPresenter(Activity activity, StoreDetailsContract.View mView, String uid) {
        this.mActivity = activity;
        this.mView = mView;
        this.uid = uid;
        mAcache = Acache.get(activity);

    }

    /**
     * Only the getSignSetting subscription is added here. The BaseSubscriber requests are not
     * tracked and rely on the mView null check instead.
     */
    CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public void subscribe() {
        // Show cached store details first, then refresh from the server
        String mString = mAcache.getAsString("storeDetails" + uid);
        // A cached value of four characters or fewer is skipped, such as the text null that Gson
        // writes for null data. So is a missing entry.
        if (mString != null && mString.length() > 4) {
            StoreDetailsBean mStoreDetailsBean = gson.fromJson(mString, StoreDetailsBean.class);
            mView.showData(mStoreDetailsBean);
        }
        // The loading indicator appears even when cached data is already shown. It is hidden only
        // when the store-details response arrives, whatever its status.
        mView.showLoading();
        loadProducts();
        getSignSetting();
    }


    /**
     * Method that loads the data to the presenter.
     */
    @Override
    public void loadProducts() {
        // Delegates to loadMoreProducts. No paging state is kept, so both methods send the same
        // request for uid.
        loadMoreProducts();

    }

    @Override
    public void loadMoreProducts() {
        LogUtil.d("devuser", mActivity.getString(R.string.mall_223) + uid);
        Map map = new TreeMap<>();
        // Prefixing "" turns a null uid into the text "null" rather than a null value.
        map.put("uid", "" + uid);
        mApi.getSupplyIndex(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        if (mView == null) {
                            return;
                        }
                        mView.hideLoading();
                        if (baseEntity.getStatus() == 1) {
                            // Re-serializing data and parsing it again turns whatever Gson built
                            // for the untyped data into a StoreDetailsBean. If parsing throws, the
                            // cache below is not overwritten.
                            StoreDetailsBean mStoreDetailsBean = gson.fromJson(gson.toJson(baseEntity.getData()), StoreDetailsBean.class);
                            mAcache.put("storeDetails" + uid, gson.toJson(baseEntity.getData()));
                            mView.showData(mStoreDetailsBean);
                        } else {
                            // Any status other than 1 shows the server message and closes the
                            // screen, so no stale cached page is left open.
                            ToastUtil.showToast(baseEntity.getInfo());
                            mActivity.finish();
                        }
                    }
                });
    }

    private void getSignSetting() {
        // The config request is sent with no parameters.
        TreeMap<String, Object> map = new TreeMap<>();
        mCompositeDisposable.add(mApi.getShopConfig(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseEntity>() {
                    @Override
                    public void accept(BaseEntity baseEntity) throws Exception {
                        if (baseEntity.getStatus() == 1) {
                            SignSettingBean mSignSettingBean = gson.fromJson(gson.toJson(baseEntity.getData()), SignSettingBean.class);
                            // Only elect_voucher equal to 1 starts the voucher requests. Any other
                            // value, or a null bean, clears both voucher sections by passing null.
                            // A status other than 1 changes nothing.
                            if (mSignSettingBean != null && mSignSettingBean.getElect_voucher() == 1) {
                                getSupplyElevInfos();
                            } else {
                                mView.showEvleOrdes(null);
                                mView.showEvleInfo(null);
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
    public void getSupplyElevInfos() {
        // The same map feeds both requests; "page" is put after the first call, and only page 1 of
        // the records is requested.
        Map<String, Object> map = new TreeMap<>();
        map.put("uid", uid);
        mApi.getSupplyBonusInfo(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        if (mView == null) {
                            return;
                        }
                        if (baseEntity.getStatus() == 1) {
                            ShopElevInfo shopElevInfo = gson.fromJson(gson.toJson(baseEntity.getData()), ShopElevInfo.class);
                            mView.showEvleInfo(shopElevInfo);
                        } else {
                            // A failure of either request closes the screen, so both may show a
                            // toast before it closes.
                            ToastUtil.showToast(baseEntity.getInfo());
                            mActivity.finish();
                        }
                    }
                });

        map.put("page", "1");
        mApi.getSupplyElevRecordes(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
                    @Override
                    public void onNexts(BaseEntity baseEntity) {
                        if (mView == null) {
                            return;
                        }
                        if (baseEntity.getStatus() == 1) {
                            ResultList<ShopElevOrder> resultList = gson.fromJson(gson.toJson(baseEntity.getData()), new TypeToken<ResultList<ShopElevOrder>>() {
                            }.getType());
                            // Only the inner list of the paged result is handed to the view.
                            mView.showEvleOrdes(resultList.getData());
                        } else {
                            ToastUtil.showToast(baseEntity.getInfo());
                            mActivity.finish();
                        }
                    }
                });
    }

    @Override
    public void collection(final int type, String store_id) {
        // type 0 adds the store as a favorite; any other value removes it. Both requests send
        // favType "1".
        if (type == 0) {
            //做点赞
            Map map = new TreeMap<>();
            map.put("favType", "1");
            map.put("favId", "" + store_id);
            mApi.setFavorite(map)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
                        @Override
                        public void onNexts(BaseEntity baseEntity) {
                            if (mView == null) {
                                return;
                            }
                            if (baseEntity.getStatus() == 1) {
                                // The view gets the flipped state: type 0 becomes 1 after adding,
                                // type 1 becomes 0 after removing.
                                mView.changeCollection(1 - type);
                            } else {
                                ToastUtil.showToast(baseEntity.getInfo());
                            }
                        }
                    });
        } else {
            //取消点赞
            Map map = new TreeMap<>();
            map.put("favType", "1");
            map.put("favId", "" + store_id);
            mApi.delFavorite(map)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<BaseEntity>(mActivity) {
                        @Override
                        public void onNexts(BaseEntity baseEntity) {
                            if (mView == null) {
                                return;
                            }
                            if (baseEntity.getStatus() == 1) {
                                mView.changeCollection(1 - type);
                            } else {
                                // On failure only a toast is shown and the screen stays open,
                                // unlike the loading requests.
                                ToastUtil.showToast(baseEntity.getInfo());
                            }
                        }
                    });
        }
    }

    @Override
    public void unsubscribe() {
        // mView is cleared first so pending BaseSubscriber callbacks stop. After dispose, the
        // composite disposes anything added later, so getSignSetting cannot run again on this
        // presenter.
        mView = null;
        mCompositeDisposable.dispose();
    }

}
