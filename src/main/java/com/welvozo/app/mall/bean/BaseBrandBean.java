package com.welvozo.app.mall.bean;

import java.util.List;

/**
 * A page of brands.
 */
public class BaseBrandBean {
    private List<BrandBean> data;

    public List<BrandBean> getData() {
        return data;
    }
}
