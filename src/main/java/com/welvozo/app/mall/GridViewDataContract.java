/*
 * Contract between the product grid screen and its presenter: the view shows a product list or an
 * error state, and the presenter loads page one or the next page.
 */
package com.welvozo.app.mall;

import com.welvozo.app.base.base.BaseActivityView;
import com.welvozo.app.base.base.BasePresenter;
import com.welvozo.app.base.fragment.mall.model.ProductEntity;

import java.util.List;

/**
 * GridView数据源
 */

public class GridViewDataContract {
    public interface View extends BaseActivityView<Presenter> {
        void showError();//刷新异常

        void showData(List<ProductEntity> data);//刷新数据
    }

    public interface Presenter extends BasePresenter {
        void loadProducts();

        void loadMoreProducts();
    }
}
