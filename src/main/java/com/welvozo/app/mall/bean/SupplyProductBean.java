package com.welvozo.app.mall.bean;

import com.welvozo.app.base.fragment.mall.model.ProductEntity;

import java.util.List;

/** A product floor of a shop: its shop category and products. */
public class SupplyProductBean {
    private String id;
    private String name;
    private List<ProductEntity> product_arr;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ProductEntity> getProduct_arr() {
        return product_arr;
    }
}
