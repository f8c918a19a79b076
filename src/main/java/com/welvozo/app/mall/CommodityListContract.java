/*
 * Pairs the product list screen's View with its Presenter. The presenter loads a paged product
 * list, category properties for the filter popup, and province or city areas, each from a request
 * parameter map. The view receives each result through showProductList, setPopData or the two area
 * list methods, plus loading and error signals.
 */
package com.welvozo.app.mall;

import com.welvozo.app.base.base.BaseActivityView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.base.fragment.mall.model.ProductEntity;
import com.welvozo.app.mall.bean.ShaixuanPopBean;
import com.welvozo.app.pojo.Area;

import java.util.List;
import java.util.Map;

public class CommodityListContract {


    public interface View extends BaseActivityView<Presenter> {
        void showError();

        void showLoading();

        void hideLoading();

        void showProductList(List<ProductEntity> datas);


        void setPopData(ShaixuanPopBean bean);

        void showProvinceAreaList(List<Area> areaList);

        void showCityAreaList(List<Area> areaList);
    }

    public interface Presenter extends BasePresenter {

        void loadData(Map<String, Object> map);

        void loadCategoryProperty(Map<String, Object> map);

        void loadMoreData(Map<String, Object> map);

         void loadArea(boolean isProvinceOrCity, Map<String, Object> map);
    }

}
