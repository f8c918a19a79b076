/*
 * Holds the station's contact person, mobile number and address as strings, with getters only.
 */
package com.welvozo.app.mall.bean;

/**
 * A delivery station of an order (buyer/order/Delivery).
 */
public class PeisongzhanBean {
    private String contact;
    private String mobile;
    private String address;

    public String getContact() {
        return contact;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }
}
