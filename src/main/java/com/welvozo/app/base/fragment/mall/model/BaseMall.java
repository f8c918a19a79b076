/*
 * Holds a mall response body as two parts, a list of MallBean category entries and a
 * ProductCountBean with product totals, each read and replaced through getters and setters with no
 * checks, so either may be null until set.
 */
package com.welvozo.app.base.fragment.mall.model;

import java.util.List;

/**
 * 商城界面基类
 */

public class BaseMall {
    private List<MallBean> list_category;
    private ProductCountBean product_count;

    public ProductCountBean getProduct_count() {
        return product_count;
    }

    public void setProduct_count(ProductCountBean product_count) {
        this.product_count = product_count;
    }

    public List<MallBean> getList_category() {
        return list_category;
    }

    public void setList_category(List<MallBean> list_category) {
        this.list_category = list_category;
    }
}
