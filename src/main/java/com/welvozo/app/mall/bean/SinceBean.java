/*
 * Holds one self-pickup point as plain strings, with the location split into province, city,
 * county, town, address and detail. There are only getters, so the values are read exactly as they
 * were parsed. It is Serializable, so a whole point can travel as one Intent or Bundle extra.
 */
package com.welvozo.app.mall.bean;

/**
 * A self-pickup point (buyer/order/GetSelfPickup).
 */
public class SinceBean implements java.io.Serializable {
    private String id;
    private String user_id;
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String county;
    private String town;
    private String address;
    private String detail;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getTown() {
        return town;
    }

    public String getAddress() {
        return address;
    }

    public String getDetail() {
        return detail;
    }
}
