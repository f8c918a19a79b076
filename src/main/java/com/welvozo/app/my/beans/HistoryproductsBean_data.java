/*
 * Holds one browsing-history row read from a response, plus a local check flag for batch delete;
 * which group of fields is filled depends on type.
 */
package com.welvozo.app.my.beans;

/**
 * One footprint: type "0" a product (data_id its id), else a shop (supply_*); w_time the day it was seen.
 * check is the selection for batch delete (local only).
 */
public class HistoryproductsBean_data {
    private String id;
    private String type;
    private String data_id;
    private String active;
    private String product_image;
    private String product_name;
    private String product_supply_name;
    private String product_price;
    private String supply_id;
    private String supply_name;
    private String supply_logo;
    /**
     * w_time stays the server's string; any grouping by day is done by whoever reads it.
     */
    private String w_time;
    /**
     * Not sent by the server, so it starts false and lives only in this object; reloading the list
     * clears every tick.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getData_id() {
        return data_id;
    }

    public String getActive() {
        return active;
    }

    public String getProduct_image() {
        return product_image;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_supply_name() {
        return product_supply_name;
    }

    public String getProduct_price() {
        return product_price;
    }

    public String getSupply_id() {
        return supply_id;
    }

    public String getSupply_name() {
        return supply_name;
    }

    public String getSupply_logo() {
        return supply_logo;
    }

    public String getW_time() {
        return w_time;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * The only setter: every other field is read-only after parsing.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }
}
