/*
 * Plain data holder for one flash-sale product entry; fields are public and read or written
 * directly, and begin starts at 0.
 */
package com.welvozo.app.mall.miaosha.bean;

public class MiaoShaProductBean {
    public long begin_time;
    public long end_time;
    public int group_min;
    public String id;
    public String img;
    public String market_price;
    public int num;
    public int num_limit;
    public int begin=0;
    public String product_id;
    public String product_name;

    public int remain;
    public String sell_price;
    public String title;
    public String uid;
}
