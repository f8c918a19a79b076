/*
 * Gives the offline-shop screens one Observable per server call by forwarding to OfflineService.
 * The constructor builds three OfflineService instances from HttpMethods' Retrofit clients:
 * getRetrofit2 serves most calls, getRetrofit only the image count and getBaiduRetrofit only the
 * distance query. Every method except getOffLineJuli first passes the caller's map through
 * RequestHelper.getMapParem and sends the returned map as form fields; getOffLineJuli sends its
 * map unchanged as query parameters. Each result is subscribed on the io scheduler, so callers
 * observe on the main thread before touching views.
 */
package com.welvozo.app.offlineshop.api;

import com.welvozo.app.base.fragment.mall.api.RequestHelper;
import com.welvozo.app.base.fragment.mall.model.BaseEntity;
import com.welvozo.app.base.model.http.config.HttpMethods;
import com.welvozo.app.mall.bean.OfflineJuliBean;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 线下消费相关接口
 */

public class OfflineApi {
    private static final int DEFAULT_TIMEOUT=5;
    /**
     * Shared by all form-posting methods to turn the caller's map into the request parameters.
     */
    private RequestHelper mHelp;
    /**
     * Built from getRetrofit2; backs every call except the image count and the distance query.
     */
    private OfflineService mService;
    /**
     * Built from getBaiduRetrofit and used only by getOffLineJuli.
     */
    private OfflineService mService2;
    /**
     * Built from getRetrofit and used only by getOfflineShopDetailImgCount.
     */
    private OfflineService mService3;

    /**
     * Each new OfflineApi asks HttpMethods for its clients and creates fresh service proxies from
     * them.
     */
    public OfflineApi() {
        mHelp=new RequestHelper();
        mService = HttpMethods.getInstance().getRetrofit2().create(OfflineService.class);
        mService2 = HttpMethods.getInstance().getBaiduRetrofit().create(OfflineService.class);
        mService3 = HttpMethods.getInstance().getRetrofit().create(OfflineService.class);

    }

    /*****************************************线下消费***************************************/
    /**
     * 获取行业信息
     * @param map
     * @return
     */
    public Observable<BaseEntity> getOffLineIndustry(Map<String, Object> map){
        // The request carries the map getMapParem returns, not the caller's map itself; the same
        // step precedes every form call below.
        Map<String,Object> mapParam=mHelp.getMapParem(map);
        // subscribeOn(io) only chooses where the request runs; nothing is sent until a caller
        // subscribes.
        return mService.getOffLineIndustry(mapParam).subscribeOn(Schedulers.io());
    }

    /**
     * 获取主页广告
     * @param map
     * @return
     */
    public Observable<BaseEntity> getOffLineMainAdv(Map<String, Object> map){
        Map<String,Object> mapParam=mHelp.getMapParem(map);
        return mService.getOffLineMainAdv(mapParam).subscribeOn(Schedulers.io());
    }

    /**
     * 获取主页bannber
     * @param map
     * @return
     */
    public Observable<BaseEntity> getOffLineMainBanner(Map<String, Object> map){
        Map<String,Object> mapParam=mHelp.getMapParem(map);
        return mService.getOffLineMainBanner(mapParam).subscribeOn(Schedulers.io());
    }

    /**
     * 获取主页推荐商家列表
     * @param map
     * @return
     */
    public Observable<BaseEntity> getRecommandShopList(Map<String, Object> map){
        Map<String,Object> mapParam=mHelp.getMapParem(map);
        return mService.getRecommandShopList(mapParam).subscribeOn(Schedulers.io());
    }

    /**
     * 商家列表一级分类
     * @param map
     * @return
     */
    public Observable<BaseEntity> getOffLineAllIndustry(Map<String, Object> map){
        Map<String,Object> mapParam=mHelp.getMapParem(map);
        return mService.getOffLineAllIndustry(mapParam).subscribeOn(Schedulers.io());
    }
    /**
     * 获取线下商家广告轮播
     * @param map
     * @return
     */
    public Observable<BaseEntity> getOffLineShopListAdv(Map<String, Object> map){
        Map<String,Object> mapParam=mHelp.getMapParem(map);
        return mService.getOffLineShopListAdv(mapParam).subscribeOn(Schedulers.io());
    }
    /**
     * 获取商家列表
     * @param map
     * @return
     */
    public Observable<BaseEntity> getOfflineShopList(Map<String, Object> map){
        Map<String ,Object> mapParam=mHelp.getMapParem(map);
        return mService.getOfflineShopList(mapParam).subscribeOn(Schedulers.io());
    }
    /**
     * 获取商家商品列表
     * @param map
     * @return
     */
    public Observable<BaseEntity> getOfflineProductList(Map<String, Object> map){
        Map<String ,Object> mapParam=mHelp.getMapParem(map);
        return mService.getOfflineProductList(mapParam).subscribeOn(Schedulers.io());
    }

    /**
     * 获取商品的评论
     * @param map
     * @return
     */
    public Observable<BaseEntity> getShopCommand(Map<String, Object> map){
        Map<String ,Object> mapParam=mHelp.getMapParem(map);
        return mService.getShopCommand(mapParam).subscribeOn(Schedulers.io());
    }

    /**
     * 获取商家详细信息
     * @param map
     * @return
     */
    public Observable<BaseEntity> getOfflineShopDetail(Map<String, Object> map){
        Map<String ,Object> mapParam=mHelp.getMapParem(map);
        return mService.getOfflineShopDetail(mapParam).subscribeOn(Schedulers.io());
    }

    /**
     * 获取商家详细信息 图片数量
     * @param map
     * @return
     */
    public Observable<BaseEntity> getOfflineShopDetailImgCount(Map<String, Object> map){
        Map<String ,Object> mapParam=mHelp.getMapParem(map);
        // Goes through mService3, the getRetrofit client, unlike the neighbouring calls.
        return mService3.getOfflineShopDetailImgCount(mapParam).subscribeOn(Schedulers.io());
    }

    /**
     * 获取筛选列表
     * @param map
     * @return
     */
    public Observable<BaseEntity> getScreenList(Map<String, Object> map){
        Map<String ,Object> mapParam=mHelp.getMapParem(map);
        return mService.getScreenList(mapParam).subscribeOn(Schedulers.io());
    }

    /**
     * 关注
     * @param map
     * @return
     */
    public Observable<BaseEntity> setFavorite(Map<String, Object> map){
        Map<String ,Object> mapParam=mHelp.getMapParem(map);
        return mService.setFavorite(mapParam).subscribeOn(Schedulers.io());
    }

    /**
     * 删除关注
     * @param map
     * @return
     */
    public Observable<BaseEntity> delFavorite(Map<String, Object> map){
        Map<String ,Object> mapParam=mHelp.getMapParem(map);
        return mService.delFavorite(mapParam).subscribeOn(Schedulers.io());
    }

    /**
     * 核销码码
     * @param map
     * @return
     */
    public Observable<BaseEntity> getVerification(Map<String, Object> map){
        Map<String ,Object> mapParam=mHelp.getMapParem(map);
        // VerificationActivity calls this with a single ticket_no entry and reads getStatus and
        // getInfo from the result.
        return mService.getVerification(mapParam).subscribeOn(Schedulers.io());
    }

    /**
     * 生成订单
     * @param map
     * @return
     */
    public Observable<BaseEntity> getOffLineOrder(Map<String, Object> map){
        Map<String ,Object> mapParam=mHelp.getMapParem(map);
        return mService.getOffLineOrder(mapParam).subscribeOn(Schedulers.io());
    }

    /**
     * 获取路径的距离
     * @param map
     * @return
     */
    public Observable<OfflineJuliBean> getOffLineJuli(Map<String, Object> map){
        // Skips getMapParem: the caller's map becomes the query string of the GET
        // routematrix/v2/driving request on the getBaiduRetrofit client, and the body is parsed as
        // OfflineJuliBean rather than BaseEntity.
        return mService2.getOffLineJuli(map).subscribeOn(Schedulers.io());
    }
}
