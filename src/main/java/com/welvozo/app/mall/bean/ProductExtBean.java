package com.welvozo.app.mall.bean;

/**
 * The product variant (ext) of a chosen spec.
 */
public class ProductExtBean {
    private String product_ext_id;

    public String getProduct_ext_id() {
        return product_ext_id;
    }
}
