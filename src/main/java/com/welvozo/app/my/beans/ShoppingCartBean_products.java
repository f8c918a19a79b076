/*
 * Holds one cart group's data: a supply id and names, a set of totals, and a list of
 * ShoppingCartBean_delivery_list entries, plus two flags for whether the group is checked and
 * whether it is in edit mode. Every member is a plain field behind a getter and setter. No method
 * computes, checks or links any values, so the totals are never recalculated from the list.
 * Callers must parse the total Strings before doing arithmetic.
 */
package com.welvozo.app.my.beans;

import com.welvozo.app.mall.bean.ShoppingCartBean_delivery_list;

import java.util.List;

public class ShoppingCartBean_products {

    /**
     * 当前组是否选中
     */
    private boolean groupIsChecked = false;
    /**
     * 当前组是否处于编辑模式
     */
    private boolean groupIsEdit = false;


    /**
     * Returns the stored list itself, not a copy, and returns null until setDelivery_list has run,
     * so callers that edit the returned list edit this bean.
     */
    public List<ShoppingCartBean_delivery_list> getDelivery_list() {
        return delivery_list;
    }

    /**
     * Keeps the caller's reference as is, so later changes the caller makes to that list show
     * through this bean.
     */
    public void setDelivery_list(List<ShoppingCartBean_delivery_list> delivery_list) {
        this.delivery_list = delivery_list;
    }

    public boolean isGroupIsChecked() {
        return groupIsChecked;
    }

    /**
     * Setting the group flag changes nothing in delivery_list; item state and this flag are never
     * synchronised here.
     */
    public void setGroupIsChecked(boolean groupIsChecked) {
        this.groupIsChecked = groupIsChecked;
    }

    public boolean isGroupIsEdit() {
        return groupIsEdit;
    }

    public void setGroupIsEdit(boolean groupIsEdit) {
        this.groupIsEdit = groupIsEdit;
    }

    /**
     * All totals below are Strings with no default, so each is null until set and may hold any
     * text; compare or add them only after parsing, since as text "12.50" sorts before "9.8".
     */
    private String supply_id;
    private String sup_uname;
    private String total_num;
    private String total_supply_price;
    private String total_market_price;
    private String total_sell_price;
    private String total_pv;
    private String total_score;
    private String total_coupon;
    private String total_product_weight;
    private String sup_name;
    private String yunfei_total;
    private List<ShoppingCartBean_delivery_list> delivery_list;

    public String getSupply_id() {
        return supply_id;
    }

    public void setSupply_id(String supply_id) {
        this.supply_id = supply_id;
    }

    public String getSup_uname() {
        return sup_uname;
    }

    public void setSup_uname(String sup_uname) {
        this.sup_uname = sup_uname;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public String getTotal_supply_price() {
        return total_supply_price;
    }

    public void setTotal_supply_price(String total_supply_price) {
        this.total_supply_price = total_supply_price;
    }

    public String getTotal_market_price() {
        return total_market_price;
    }

    public void setTotal_market_price(String total_market_price) {
        this.total_market_price = total_market_price;
    }

    public String getTotal_sell_price() {
        return total_sell_price;
    }

    public void setTotal_sell_price(String total_sell_price) {
        this.total_sell_price = total_sell_price;
    }

    public String getTotal_pv() {
        return total_pv;
    }

    public void setTotal_pv(String total_pv) {
        this.total_pv = total_pv;
    }

    public String getTotal_score() {
        return total_score;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }

    public String getTotal_coupon() {
        return total_coupon;
    }

    public void setTotal_coupon(String total_coupon) {
        this.total_coupon = total_coupon;
    }

    public String getTotal_product_weight() {
        return total_product_weight;
    }

    public void setTotal_product_weight(String total_product_weight) {
        this.total_product_weight = total_product_weight;
    }

    public String getSup_name() {
        return sup_name;
    }

    public void setSup_name(String sup_name) {
        this.sup_name = sup_name;
    }

    public String getYunfei_total() {
        return yunfei_total;
    }

    public void setYunfei_total(String yunfei_total) {
        this.yunfei_total = yunfei_total;
    }
}
