package com.welvozo.app.mall.bean;

/** A recent voucher order of a shop; pay_time in Unix seconds. */
public class ShopElevOrder {
    public String name;
    public String nickname;
    public String sell_price_total;
    public long pay_time;
    public String product_num;
}
