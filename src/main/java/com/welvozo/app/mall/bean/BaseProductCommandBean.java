package com.welvozo.app.mall.bean;

import java.util.List;

/** A page of product reviews. */
public class BaseProductCommandBean {
    private List<ProductCommandBean> data;

    public List<ProductCommandBean> getData() {
        return data;
    }
}
