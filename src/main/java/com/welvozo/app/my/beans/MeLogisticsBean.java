package com.welvozo.app.my.beans;

/**
 * One row of the Me tab's logistics ticker (buyer/order/ExpressCur): the order number, the latest
 * tracking line, its time (unix seconds) and the first product's image.
 */
public class MeLogisticsBean {
    private String order_no;
    private String logistics_info;
    private String logistics_time;
    private String product_image;

    public String getOrder_no() {
        return order_no;
    }

    public String getLogistics_info() {
        return logistics_info;
    }

    public String getLogistics_time() {
        return logistics_time;
    }

    public String getProduct_image() {
        return product_image;
    }
}
