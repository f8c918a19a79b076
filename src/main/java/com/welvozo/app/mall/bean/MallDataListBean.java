/*
 * Holds two ProductEntity values, youLikeList and youLikeList1, with plain getters and setters
 * that return null until set.
 */
package com.welvozo.app.mall.bean;

import com.welvozo.app.base.fragment.mall.model.ProductEntity;

public class MallDataListBean {
    private ProductEntity youLikeList;//猜你喜欢
    private ProductEntity youLikeList1;

    public ProductEntity getYouLikeList() {
        return youLikeList;
    }

    public void setYouLikeList(ProductEntity youLikeList) {
        this.youLikeList = youLikeList;
    }

    public ProductEntity getYouLikeList1() {
        return youLikeList1;
    }

    public void setYouLikeList1(ProductEntity youLikeList1) {
        this.youLikeList1 = youLikeList1;
    }
}
