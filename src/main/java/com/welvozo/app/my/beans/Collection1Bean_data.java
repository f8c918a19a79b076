package com.welvozo.app.my.beans;

/**
 * One favourite product. sell_type 2 is sold for points (score), plus sell_price when above 0; active names a campaign ("second" or empty is a plain product); w_time is when it was saved (unix seconds).
 */
public class Collection1Bean_data {
    private String product_id;
    private String product_name;
    private String image;
    private String sell_price;
    private String score;
    private int sell_type;
    private String active;
    private String supply_name;
    private String w_time;

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getImage() {
        return image;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getScore() {
        return score;
    }

    public int getSell_type() {
        return sell_type;
    }

    public String getActive() {
        return active;
    }

    public String getSupply_name() {
        return supply_name;
    }

    public String getW_time() {
        return w_time;
    }
}
