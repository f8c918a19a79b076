/*
 * Holds a shop's name, logo, username and quick-pay settings. is_enable_quickpay is an int flag
 * and quick_pay is a string, and neither is interpreted here.
 */
package com.welvozo.app.mall.bean;

/**
 * A shop's quick-pay details.
 */
public class BusinessDetailBean {
    private String name;

    public String getName() {
        return name;
    }
    private String logo;

    public String getLogo() {
        return logo;
    }
    private String username;

    public String getUsername() {
        return username;
    }
    private int is_enable_quickpay;

    public int getIs_enable_quickpay() {
        return is_enable_quickpay;
    }
    private String quick_pay;

    public String getQuick_pay() {
        return quick_pay;
    }
}
