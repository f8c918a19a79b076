package com.welvozo.app.base.fragment.mall.adapter.bean;

import com.welvozo.app.base.fragment.mall.model.ProductEntity;

import java.util.List;

/**
 * Data of the home "new products" row: today's new products and how many there are.
 */
public class BaseMallNewProductBean {
    private List<ProductEntity> list;
    private int num;

    public List<ProductEntity> getList() {
        return list;
    }

    public void setList(List<ProductEntity> list) {
        this.list = list;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
