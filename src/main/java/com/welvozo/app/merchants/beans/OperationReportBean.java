/*
 * Carries one snapshot of store figures: two float income totals, seven int counters and a map of
 * weekly income, each with a plain getter and setter. Nothing is computed here; values arrive
 * through the setters and come back exactly as stored.
 */
package com.welvozo.app.merchants.beans;

import java.util.Map;

public class OperationReportBean {
    /**
     * Unset primitive fields read as 0 or 0.0f, so a report that was never filled looks the same
     * as one holding real zero figures.
     */
    private float income_today;
    private float income_yestoday;
    private int order_today;
    private int wait_pay;
    private int wait_send;
    private int browse_product_today;
    private int favorite_today;
    private int browse_supply_today;
    private int cart_today;
    /**
     * Both keys and values are Strings. The map is null until setIncome_week runs, and the getter
     * returns the stored reference itself, so a caller's changes to it show up in this bean.
     */
    private Map<String,String> income_week;

    public float getIncome_today() {
        return income_today;
    }

    public void setIncome_today(float income_today) {
        this.income_today = income_today;
    }

    public float getIncome_yestoday() {
        return income_yestoday;
    }

    public void setIncome_yestoday(float income_yestoday) {
        this.income_yestoday = income_yestoday;
    }

    public int getOrder_today() {
        return order_today;
    }

    public void setOrder_today(int order_today) {
        this.order_today = order_today;
    }

    public int getWait_pay() {
        return wait_pay;
    }

    public void setWait_pay(int wait_pay) {
        this.wait_pay = wait_pay;
    }

    public int getWait_send() {
        return wait_send;
    }

    public void setWait_send(int wait_send) {
        this.wait_send = wait_send;
    }

    public int getBrowse_product_today() {
        return browse_product_today;
    }

    public void setBrowse_product_today(int browse_product_today) {
        this.browse_product_today = browse_product_today;
    }

    public int getFavorite_today() {
        return favorite_today;
    }

    public void setFavorite_today(int favorite_today) {
        this.favorite_today = favorite_today;
    }

    public int getBrowse_supply_today() {
        return browse_supply_today;
    }

    public void setBrowse_supply_today(int browse_supply_today) {
        this.browse_supply_today = browse_supply_today;
    }

    public int getCart_today() {
        return cart_today;
    }

    public void setCart_today(int cart_today) {
        this.cart_today = cart_today;
    }

    public Map<String, String> getIncome_week() {
        return income_week;
    }

    public void setIncome_week(Map<String, String> income_week) {
        this.income_week = income_week;
    }
}
