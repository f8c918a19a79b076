/*
 * Defines the interfaces for the product detail screen in the usual view–presenter split. The
 * presenter receives requests: loading the product, collecting, wholesale and direct purchase,
 * rules, evaluations, supply recommendations and cart additions. The view receives results through
 * the show and hide methods. Rules are the one result that goes back through a separate
 * GetRuleCallBack instead of a View method.
 */
package com.welvozo.app.mall;

import com.welvozo.app.base.base.BaseActivityView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.mall.bean.ProductCommandBean;
import com.welvozo.app.mall.bean.ProductDetailBean;
import com.welvozo.app.mall.bean.ProductDetailSuppluBean;

import java.util.List;

public class ProdectDetailContract {
    /**
     * The screen side: each method shows a result or a state, such as loading, error or a changed
     * collection, that the presenter has produced.
     */
    public interface View extends BaseActivityView<Presenter>{
        void showProductDetail(ProductDetailBean productDetailBean);

        void showLoading();

        void hideLoading();

        void showError();

        void changeCollection(String msg);

        void showProductGuize(String guize);

        void showCommandList(List<ProductCommandBean> productCommandBeans);

        void showCommandError();

        void showProductSupplyDetail(ProductDetailSuppluBean productDetailSuppluBean);

        void showSupplyRecommand(List<ProductEntity> entity);

        void addShopCar();

        void buyNow(String product_id, String sku_id);

        void showProductDetailImg(String html);
    }

    /**
     * The logic side: each call starts work whose result is sent back to the View.
     */
    public interface Presenter extends BasePresenter{
        void loadData(String product_id);

        void 	getPFBuy(String extId, String skuId, String num);

        void 	 getExtId(String productId, String skuId, String stype, String num);

        /**
         * The rules come back as a raw JSON string through getRuleCallBack and not through the
         * View.
         */
        void getRules(String productType, ProdectDetailContract.GetRuleCallBack getRuleCallBack);

        void changeCollection(String product_id, String collected);

        void getEvaluationByType(String type);

        void getSupplyRecommand(String product_id);

        /**
         * Takes no type, so the evaluation type in use is the one chosen by an earlier
         * getEvaluationByType call.
         */
        void getMoreEvaluationByType();

        void addShoppingCar(String num, String product_id, String sku_id);

    }
    public interface GetRuleCallBack{
        void onGet(String jsonStr);
    }

}
