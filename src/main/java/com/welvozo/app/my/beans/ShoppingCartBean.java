/*
 * Holds a cart's aggregate figures, all as strings, together with a list of
 * ShoppingCartBean_products entries. The figures are a count, yunfei_total, supply, market and
 * sell price totals, and pv, score, coupon and weight totals. Every accessor is a plain get or set
 * with no conversion or default, so each field stays null until it is set.
 */
package com.welvozo.app.my.beans;

import java.util.List;

public class ShoppingCartBean {

    /**
     * Totals are strings, so arithmetic requires parsing first, and a total that was never set
     * stays null.
     */
    private String num_total;

    public String getNum_total() {
        return num_total;
    }

    public void setNum_total(String num_total) {
        this.num_total = num_total;
    }

    private String yunfei_total;

    public String getYunfei_total() {
        return yunfei_total;
    }

    public void setYunfei_total(String yunfei_total) {
        this.yunfei_total = yunfei_total;
    }

    private String supply_price_total;
    private String market_price_total;
    private String sell_price_total;
    private String pv_total;
    private String score_total;
    private String coupon_total;
    private String product_weight_total;
    /**
     * products starts null, not empty, so code that iterates it must check for null.
     */
    private List<ShoppingCartBean_products> products;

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
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public List<ShoppingCartBean_products> getProducts() {
        return products;
    }

    public void setProducts(List<ShoppingCartBean_products> products) {
        this.products = products;
    }
}
