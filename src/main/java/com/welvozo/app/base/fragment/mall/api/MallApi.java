/*
 * Wraps MallService so screens can request mall data with a plain parameter map. Every public
 * method follows the same path: the caller's map goes through RequestHelper.getMapParem, the
 * returned map is passed to the matching MallService call on mService, and the resulting
 * Observable is set to subscribe on the IO scheduler. Nothing is sent until a caller subscribes,
 * and each subscription sends its own request. Results arrive off the main thread, so UI work
 * needs an observeOn step by the caller.
 */
package com.welvozo.app.base.fragment.mall.api;

import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.fragment.mall.model.BaseMallBean;
import com.welvozo.app.base.model.http.config.HttpMethods;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Fields are only set in the constructor, so one instance can serve many calls; each method
 * returns a fresh Observable.
 */
public class MallApi {


    /**
     * Every method sends getMapParem's result rather than the caller's map, so whatever that
     * helper returns is exactly what reaches the server.
     */
    private RequestHelper mHelp;
    private MallService mService;
    private MallService mService2;

    /**
     * Proxies are created once per MallApi from the Retrofit instances that HttpMethods returns at
     * construction time.
     */
    public MallApi() {
        mHelp = new RequestHelper();
        mService = HttpMethods.getInstance().getRetrofit().create(MallService.class);
        mService2 = HttpMethods.getInstance().getRetrofit2().create(MallService.class);
    }
    /**
     * Returns immediately without network work. The request runs on Schedulers.io() only after
     * subscription, and disposing before completion cancels it.
     */
    public Observable<BaseEntity> myService(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.myService(maps).subscribeOn(Schedulers.io());
    }
    public Observable<BaseEntity> getProductList(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getProductList(maps).subscribeOn(Schedulers.io());
    }

    /**
     * Exposed as loadCategoryProperty but forwards to the service's getCategoryProperty.
     */
    public Observable<BaseEntity> loadCategoryProperty(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getCategoryProperty(maps).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getNavList(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getNavList(maps).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getAdvertList(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getAdvertList(maps).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getChildArea(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getChildArea(maps).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getSupplyList(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getSupplyList(maps).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getIndustryList(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getIndustryList(maps).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getNoticeList(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getNoticeList(maps).subscribeOn(Schedulers.io());
    }

    /**
     * Unlike most methods here, this emits BaseMallBean rather than BaseEntity, so subscribers get
     * that body type.
     */
    public Observable<BaseMallBean> getMallList(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);

        return mService.getMallList(maps).subscribeOn(Schedulers.io());
    }

    /**
     * Uses the same mService as getMallList but a different service method; the two are not
     * aliases.
     */
    public Observable<BaseMallBean> getMallList2(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getMallList2(maps).subscribeOn(Schedulers.io());
    }
    /**
     * Inline form of the same three steps, with behaviour matching the methods that first store
     * the map in a local variable.
     */
    public Observable<BaseEntity> getSupplyIndex(Map<String, Object> params) {
        return mService.getSupplyIndex(mHelp.getMapParem(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getCategoryList(Map<String, Object> params) {
        return mService.getCategoryList(mHelp.getMapParem(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getCategoryLists(Map<String, Object> params) {
        return mService.getCategoryLists(mHelp.getMapParem(params)).subscribeOn(Schedulers.io());
    }

    /**
     * setFavorite and delFavorite are separate requests. Subscribing to both without waiting gives
     * no ordering guarantee, since each runs independently on the IO pool.
     */
    public Observable<BaseEntity> setFavorite(Map<String, Object> params) {
        return mService.setFavorite(mHelp.getMapParem(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> delFavorite(Map<String, Object> params) {
        return mService.delFavorite(mHelp.getMapParem(params)).subscribeOn(Schedulers.io());
    }

    /**
     * getProductDetail, getProductDetailSupply and getProductDetailImg each call their own service
     * method, so a screen needing all three makes three requests that may complete in any order.
     */
    public Observable<BaseEntity> getProductDetail(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getProductDetail(maps).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getSupplyRecommand(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getSupplyRecommand(maps).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getProductDetailSupply(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getProductDetailSupply(maps).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getProductDetailImg(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getProductDetailImg(maps).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getProductExt(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getProductExt(maps).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getProductPFExt(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getProductPFExt(maps).subscribeOn(Schedulers.io());
    }

    /**
     * Each subscription posts a new add request, so resubscribing or retrying this Observable
     * sends the add again.
     */
    public Observable<BaseEntity> addShopingCar(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.addShopingCar(maps).subscribeOn(Schedulers.io());
    }

    /**
     * getEvaluationByType and getPriceByType share this shape but hit separate service methods,
     * and neither adds a type key itself.
     */
    public Observable<BaseEntity> getEvaluationByType(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getEvaluationByType(maps).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getPriceByType(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getPriceByType(maps).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getZoning(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getZoning(maps).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getHotArea(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getHotArea(maps).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getBrand(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getBrand(maps).subscribeOn(Schedulers.io());
    }

    /**
     * The result is typed only as BaseEntity, and reading its fields is left to the subscriber.
     */
    public Observable<BaseEntity> getShare(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getShare(maps).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getQuickOrder(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getQuickOrder(maps).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getVersion(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getVersion(maps).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getProductByBarCode(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getProductByBarCode(maps).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getShopConfig(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getShopConfig(maps).subscribeOn(Schedulers.io());
    }

    /**
     * getUserQrcode and getBusinessQrcode go to separate service methods; this class does not
     * choose between them, so the caller picks by which side the code is for.
     */
    public Observable<BaseEntity> getUserQrcode(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getUserQrcode(maps).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getBusinessQrcode(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getBusinessQrcode(maps).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> CreatePoster(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.CreatePoster(maps).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getUserQuickOrderList(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getUserQuickOrderList(maps).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getMiaosha(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getMiaosha(maps).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getTuangou(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getTuangou(maps).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getProductGuize(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getProductGuize(maps).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getActive(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getActive(maps).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getSupplyBonusInfo(Map<String, Object> params) {

        return mService.getSupplyBonusInfo(mHelp.getMapParem(params)).subscribeOn(Schedulers.io());
    }

    public Observable<BaseEntity> getSupplyElevRecordes(Map<String, Object> params) {

        return mService.getSupplyElevRecordes(mHelp.getMapParem(params)).subscribeOn(Schedulers.io());
    }


    /**
     * Nothing is cached here, so each subscription fetches the rules again.
     */
    public Observable<BaseEntity> getRules(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getRules(maps).subscribeOn(Schedulers.io());
    }


    /**
     * Forwards to the service's getInvoiceHis, not a method named getInvoice, so search for that
     * name when tracing this call.
     */
    public Observable<BaseEntity> getInvoice(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getInvoiceHis(maps).subscribeOn(Schedulers.io());
    }
    /**
     * Submitting and reading back an invoice are separate Observables. To read right after
     * sending, chain getOrderInvoiceDetil after this one completes rather than subscribing to both
     * at once.
     */
    public Observable<BaseEntity> sendOrderInvoice(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.sendOrderInvoice(maps).subscribeOn(Schedulers.io());
    }
    public Observable<BaseEntity> getOrderInvoiceDetil(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getOrderInvoiceDetil(maps).subscribeOn(Schedulers.io());
    }
    /**
     * Like the rest, errors from the request reach the subscriber's onError rather than being
     * handled here.
     */
    public Observable<BaseEntity> getDelivery(Map<String, Object> params) {
        Map<String, Object> maps = mHelp.getMapParem(params);
        return mService.getDelivery(maps).subscribeOn(Schedulers.io());
    }
}
