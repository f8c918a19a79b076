package com.welvozo.app.mall.bean;

/**
 * A product's running promotion ("second" flash sale, "group" group buy, or none): price, time span in Unix seconds, group-buy count and stock left.
 */
public class PromotionBean {
    private String promotion;
    private String sell_price;
    private String market_price;
    private long begin_time;
    private long end_time;
    private int num_groupbuy;
    private int remain;

    public String getPromotion() {
        return promotion;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public long getBegin_time() {
        return begin_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getNum_groupbuy() {
        return num_groupbuy;
    }

    public int getRemain() {
        return remain;
    }
}
