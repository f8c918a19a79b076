package com.welvozo.app.base.fragment.mall.model;

import java.util.List;

/**
 * A page of products: the rows sit under "data".
 */
public class BaseProductEntity {
    private List<ProductEntity> data;

    public List<ProductEntity> getData() {
        return data;
    }

    public void setData(List<ProductEntity> data) {
        this.data = data;
    }
}
