/*
 * Holds one previewed product line with all quantities and prices as strings. No arithmetic
 * happens here, and callers must parse the values themselves.
 */
package com.welvozo.app.mall.bean;

/**
 * One product line of an order preview.
 */
public class ConfirmOrderBean_list_products_product_list {
    private String product_ext_id;
    private String product_name;
    private String image;
    private String spec_name;
    private String total_num;
    private String sell_price;
    private String score;
    private String symbol_price;
    /**
     * The only numeric field: an int code whose values are not interpreted in this class.
     */
    private int sell_type;

    public String getProduct_ext_id() {
        return product_ext_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getImage() {
        return image;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public String getTotal_num() {
        return total_num;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getScore() {
        return score;
    }

    public String getSymbol_price() {
        return symbol_price;
    }

    public int getSell_type() {
        return sell_type;
    }
}
