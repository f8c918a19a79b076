/*
 * Holds one pickup point within a supplier group: its logistics options, its product list, uid,
 * name and freight. Every getter returns the stored value as is, so unset fields come back as
 * null.
 */
package com.welvozo.app.mall.bean;

import java.util.List;

public class ConfirmOrderBean_list_products_delivery_list {
    /**
     * Null until set, so callers must check it before iterating.
     */
    private List<ConfirmOrderBean_list_products_wuliu> logis_type=null;//物流列表


    private List<ConfirmOrderBean_list_products_product_list> product_list;//商品列表
    private String uid;//提货单号
    private String name;//提货地址名称
    private String yunfei_total;//邮费

    public List<ConfirmOrderBean_list_products_wuliu> getLogis_type() {
        return logis_type;
    }

    public void setLogis_type(List<ConfirmOrderBean_list_products_wuliu> logis_type) {
        this.logis_type = logis_type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ConfirmOrderBean_list_products_product_list> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<ConfirmOrderBean_list_products_product_list> product_list) {
        this.product_list = product_list;
    }

    /**
     * Has no "0" fallback, unlike getYunfei_total in ConfirmOrderBean_list_products.
     */
    public String getYunfei_total() {
        return yunfei_total;
    }

    public void setYunfei_total(String yunfei_total) {
        this.yunfei_total = yunfei_total;
    }
}
