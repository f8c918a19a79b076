/*
 * Carries one delivery address read from a response: its id, a contact name and mobile, four area
 * levels from province down to town, and the detail line. With getters only, nothing here changes
 * an address once read.
 */
package com.welvozo.app.my.beans;

/**
 * One delivery address as the order screens read it (user/address/View, GetDefault): the area by name.
 */
public class AddressBean {
    private String id;
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String county;
    private String town;
    private String detail;

    public String getId() {
        return id;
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

    public String getDetail() {
        return detail;
    }
}
