/*
 * Declares the calls between the category screens and CategoryPresenter. The presenter loads
 * top-level categories, subcategories and product pages by category id. The view receives lists,
 * errors and loading-state changes.
 */
package com.welvozo.app.mall;

import com.welvozo.app.base.base.BaseActivityView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.mall.bean.CategoryBean;
import com.welvozo.app.mall.bean.NewCategoryBean;

import java.util.List;

public class CategoryContract {

    public interface Presenter extends BasePresenter {
        void loadData(String cid);
        /**
         * Takes no id; the presenter pages products for its current category.
         */
        void loadMoreProductByCid();
        void getright(String cid);
    }

    public interface View extends BaseActivityView<Presenter> {
        void showData(String cid, List<ProductEntity> mList,List<CategoryBean> mCategoryBeanList);
        void showDatas(String cid,  List<NewCategoryBean> mList);
        void showError();
        void showLeftCategoryList(List<CategoryBean> mCategoryBean);
        void showLoading();
        void hideLoading();
    }
}
