package com.welvozo.app.base.fragment.mall.model;

import java.util.List;

/**
 * One floor of the mall page: a category with some of its products.
 */
public class MallBean {
    private String category_id;
    private String category_name;
    private String sub_products_total;
    private List<ProductEntity> sub_products;

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getSub_products_total() {
        return sub_products_total;
    }

    public List<ProductEntity> getSub_products() {
        return sub_products;
    }
}
