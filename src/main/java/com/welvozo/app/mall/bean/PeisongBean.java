/*
 * Holds a delivery way's name, its address and an int choose flag, all read-only through getters.
 */
package com.welvozo.app.mall.bean;

/**
 * A delivery way of an order.
 */
public class PeisongBean {
    private String name;

    public String getName() {
        return name;
    }
    private String address;

    public String getAddress() {
        return address;
    }
    private int choose;

    public int getChoose() {
        return choose;
    }
}
