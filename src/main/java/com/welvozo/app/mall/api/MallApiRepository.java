/*
 * Wraps mall and delivery-station endpoints behind one shared repository instance, obtained
 * through getInstance. Each public method pairs a fixed endpoint path with the caller's parameter
 * map and typed callback, and hands all three to the inherited toRequestApi. The callback's type
 * parameter is what that endpoint's response is expected to hold. The class keeps no per-request
 * state: callers such as ApplyDeliverViewModel build the parameter map and receive results only
 * through the callback.
 */
package com.welvozo.app.mall.api;

import com.welvozo.app.base.model.http.HttpDataRepositoryBase;
import com.welvozo.app.base.model.http.callback.ApiNetResponse;
import com.welvozo.app.mall.bean.ApplyDeliverInfoBean;
import com.welvozo.app.mall.bean.BaseAdverEntity;
import com.welvozo.app.mall.bean.ConfirmOrdersBean;
import com.welvozo.app.mall.bean.CrowdfundingDetailBean;
import com.welvozo.app.mall.bean.ThematicCategoryBean;
import com.welvozo.app.mall.bean.ZhongCategroysBean;
import com.welvozo.app.mall.bean.ZhongProductBean;

import java.util.List;
import java.util.Map;

public class MallApiRepository extends HttpDataRepositoryBase {
    /**
     * 单例模式
     */
    private static volatile MallApiRepository mDataRepository;

    private final String TAG = "MallApiRepository";

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private MallApiRepository() {

    }

    public static MallApiRepository getInstance() {
        // The first check skips locking once the instance exists. The second, inside the lock,
        // stops two threads that both saw null from each creating an instance.
        if (mDataRepository == null) {
            synchronized (MallApiRepository.class) {
                if (mDataRepository == null) {
                    mDataRepository = new MallApiRepository();
                }
            }
        }
        return mDataRepository;
    }

    /**
     * 获取首页广告，功勋人员，公司简介
     *
     * @param param
     * @param callback
     */
    public void getBanner(Map param, ApiNetResponse<BaseAdverEntity> callback) {
        toRequestApi("basic/atvert/Lists", param, callback);
    }

    /**
     * 获取众筹列表
     *
     * @param param
     * @param callback
     */
    public void getNewlists(Map param, ApiNetResponse<ZhongProductBean> callback) {
        toRequestApi("collect/product/NewLists", param, callback);
    }

    /**
     * 获取众筹分类
     *
     * @param param
     * @param callback
     */
    public void getZhongCategory(Map param, ApiNetResponse<ZhongCategroysBean> callback) {
        toRequestApi("collect/product/Category", param, callback);
    }

    /**
     * 获取众筹详情
     *
     * @param param
     * @param callback
     */
    public void getZhongDetail(Map param, ApiNetResponse<CrowdfundingDetailBean> callback) {
        toRequestApi("collect/product/Detail", param, callback);
    }

    /**
     * 获取生成众筹订单信息
     *
     * @param param
     * @param callback
     */
    public void getZhongOrderCreat(Map param, ApiNetResponse<ZhongCategroysBean> callback) {
        toRequestApi("collect/order/Create", param, callback);
    }

    /**
     * 获取生成众筹订单信息完成信息 提交订单传参数据
     *
     * @param param
     * @param callback
     */
    public void getZhongOrderCreatl(Map param, ApiNetResponse<ConfirmOrdersBean> callback) {
        toRequestApi("collect/order/Createl", param, callback);
    }
    /**
     * 获取众筹项目人数
     *
     * @param param
     * @param callback
     */
    public void getZhongCollectreward(Map param, ApiNetResponse<List<String>> callback) {
        toRequestApi("collect/product/CollectReward", param, callback);
    }


    
    /**
     * 获取特色商品分类
     *
     * @param param
     * @param callback
     */
    public void getThematicSpecialList(Map param, ApiNetResponse<ThematicCategoryBean> callback) {
        toRequestApi("basic/product/SpecialList", param, callback);
    }

    /**
     * 获取申请配送站页面数据
     * @param param
     * @param callback
     */
    public void applyDeliveryInfo(Map param, ApiNetResponse<ApplyDeliverInfoBean> callback) {
        // ApplyDeliverViewModel calls this with the shop id under key "id", and the result fills
        // the application screen.
        toRequestApi("user/user/ApplyDeliveryInfo", param, callback);
    }

    /**
     * 提交申请配送站
     * @param param
     * @param callback
     */
    public void applyDelivery(Map param, ApiNetResponse<Boolean> callback) {
        // ApplyDeliverActivity uses the Boolean result to decide whether to close after
        // submitting.
        toRequestApi("user/user/ApplyDelivery", param, callback);
    }
}
