/*
 * Holds the totals of an order being confirmed: quantity, freight, supply, market and sell prices,
 * points, coupon and weight, all as strings. It also holds the per-supplier groups in products.
 * Each group (ConfirmOrderBean_list_products) holds pickup points in turn, and each pickup point
 * holds its products and logistics options. None of the getters supply defaults, so any unset
 * total comes back as null and callers must parse the strings themselves.
 */
package com.welvozo.app.mall.bean;

import java.util.List;

public class ConfirmOrderBean_list {
    /**
     * A string count that callers must parse to use as a number.
     */
    private String num_total;//商品共计数量
    private String yunfei_total;//邮费
    private String supply_price_total;//货源价
    private String market_price_total;//市场价
    private String sell_price_total;//零售价
    private String pv_total;//返积分数量
    private String score_total;//可抵用积分数量
    private String coupon_total;//可抵用优惠券数量
    private String product_weight_total;//总重量
    /**
     * One entry per supplier group, each with its own totals and delivery_list.
     */
    private List<ConfirmOrderBean_list_products> products;//供应商商品等

    public String getNum_total() {
        return num_total;
    }

    public void setNum_total(String num_total) {
        this.num_total = num_total;
    }

    /**
     * Unlike getYunfei_total in ConfirmOrderBean_list_products, this getter has no "0" fallback
     * and can return null.
     */
    public String getYunfei_total() {
        return yunfei_total;
    }

    public void setYunfei_total(String yunfei_total) {
        this.yunfei_total = yunfei_total;
    }

    public String getSupply_price_total() {
        return supply_price_total;
    }

    public void setSupply_price_total(String supply_price_total) {
        this.supply_price_total = supply_price_total;
    }

    public String getMarket_price_total() {
        return market_price_total;
    }

    public void setMarket_price_total(String market_price_total) {
        this.market_price_total = market_price_total;
    }

    public String getSell_price_total() {
        return sell_price_total;
    }

    public void setSell_price_total(String sell_price_total) {
        this.sell_price_total = sell_price_total;
    }

    public String getPv_total() {
        return pv_total;
    }

    public void setPv_total(String pv_total) {
        this.pv_total = pv_total;
    }

    public String getScore_total() {
        return score_total;
    }

    public void setScore_total(String score_total) {
        this.score_total = score_total;
    }

    public String getCoupon_total() {
        return coupon_total;
    }

    public void setCoupon_total(String coupon_total) {
        this.coupon_total = coupon_total;
    }

    public String getProduct_weight_total() {
        return product_weight_total;
    }

    public void setProduct_weight_total(String product_weight_total) {
        this.product_weight_total = product_weight_total;
    }

    /**
     * Can return null when no groups were set.
     */
    public List<ConfirmOrderBean_list_products> getProducts() {
        return products;
    }

    public void setProducts(List<ConfirmOrderBean_list_products> products) {
        this.products = products;
    }
}
