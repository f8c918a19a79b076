/*
 * Holds one supplier's part of an order being confirmed: its totals, pickup points in
 * delivery_list, delivery options in deliverys, a self-pickup point in ziti and a remark in desc.
 * getSupply_id removes a trailing ".0" and keeps the result. getYunfei_total returns "0" whenever
 * the freight is empty, so the value can always be parsed as a number. The other getters return
 * the stored values unchanged.
 */
package com.welvozo.app.mall.bean;

import android.text.TextUtils;

import java.util.List;

public class ConfirmOrderBean_list_products {
    private String total_num;//商品数量
    private String sup_uid;//供应商用户id
    private String total_supply_price;//供应商货源价
    private String total_market_price;//供应商市场价
    private String total_sell_price;//供应商零售价
    private String total_pv;//返利积分数量
    private String total_score;//可抵用积分数量
    private String total_coupon;//可抵用优惠券数量
    private String total_product_weight;//总重量
    /**
     * Each entry groups the products taken from one pickup point, along with that point's
     * logistics options.
     */
    private List<ConfirmOrderBean_list_products_delivery_list> delivery_list;//各供应商提货地址

    private String supply_id;//供应商id
    private String sup_name;//供应商名称
    private String sup_uname;//供应商用户名
    private String yunfei_total;//供应商邮费
    /**
     * Starts as "" on a new instance, so it reads as empty rather than null until it is set.
     */
    private String desc="";//送货情况备注
    /**
     * Stays null until a self-pickup point is chosen through setZiti.
     */
    private SinceBean ziti=null;//自提点信息


    /**
     * No initializer, so it is null until set.
     */
    private List<PeisongBean> deliverys;

    public SinceBean getZiti() {
        return ziti;
    }

    public void setZiti(SinceBean ziti) {
        this.ziti = ziti;
    }

    public String getSup_uname() {
        return sup_uname;
    }

    public void setSup_uname(String sup_uname) {
        this.sup_uname = sup_uname;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSup_uid() {
        return sup_uid;
    }

    public void setSup_uid(String sup_uid) {
        this.sup_uid = sup_uid;
    }

    public List<ConfirmOrderBean_list_products_delivery_list> getDelivery_list() {
        return delivery_list;
    }

    public List<PeisongBean> getDeliverys() {
        return deliverys;
    }

    public void setDeliverys(List<PeisongBean> deliverys) {
        this.deliverys = deliverys;
    }

    public void setDelivery_list(List<ConfirmOrderBean_list_products_delivery_list> delivery_list) {
        this.delivery_list = delivery_list;
    }

    /**
     * supply_id must be non-null. "42.0" is returned and stored as "42".
     */
    public String getSupply_id() {
        if(supply_id.endsWith(".0")){
            supply_id = supply_id.substring(0,supply_id.length()-2);
        }
        return supply_id;
    }

    public void setSupply_id(String supply_id) {
        this.supply_id = supply_id;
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
        // Both null and "" return "0". The field itself is left unchanged.
        if(TextUtils.isEmpty(yunfei_total)){
            return "0";
        }
        return yunfei_total;
    }

    public void setYunfei_total(String yunfei_total) {
        this.yunfei_total = yunfei_total;
    }
}
