package com.welvozo.app.mall.bean;

/** A shop's electronic pickup voucher figures and rules. */
public class ShopElevInfo {
    public String bonus_day;
    public String income;
    public String voucher_remain_total;
    public String voucher_total;
    public String bonus_yesterday_total;
    public String bonus_total;
    public String rules;
}
