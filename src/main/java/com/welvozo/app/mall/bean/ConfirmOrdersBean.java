package com.welvozo.app.mall.bean;

/**
 * An order just created: its id.
 */
public class ConfirmOrdersBean {
    private String order_id;

    public String getOrder_id() {
        return order_id;
    }
}
