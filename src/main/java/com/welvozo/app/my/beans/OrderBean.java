package com.welvozo.app.my.beans;

public class OrderBean {
    /**
     * Fields are private with no accessors, so only reflection can read or set them.
     */
    private String id;//订单id
    private String orderNo;//商户订单编号
    private int status;//订单状态
}
