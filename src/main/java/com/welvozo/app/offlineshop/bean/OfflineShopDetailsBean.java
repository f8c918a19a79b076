/*
 * Read-only record of a shop's detail data with one setter: setIs_fav lets the screen change the
 * favourite flag locally after a toggle without reloading. Unset text fields are null and unset
 * numbers 0, so a shop without coordinates reads as latitude 0, longitude 0.
 */
package com.welvozo.app.offlineshop.bean;

/**
 * An offline shop's detail (supply/supply/GetSupplyInfo). is_fav 1 when the user keeps it as a
 * favourite; banner_wap the banner images, comma separated; quick_pay the percent of quick pay.
 */
public class OfflineShopDetailsBean {
    private String user_id;
    private String username;
    private String name;
    private String logo;
    private String mobile;
    private String province;
    private String city;
    private String county;
    private String address;
    private String buy_count;
    private String banner_wap;
    /**
     * The percent is held as a String, apart from the int flag is_enable_quickpay below; neither
     * value is derived from the other here.
     */
    private String quick_pay;
    /**
     * Float star mark, so values such as 4.5 keep their half.
     */
    private float eva;
    private int is_fav;
    private int is_enable_quickpay;
    private double latitude;
    private double longitude;

    public String getUser_id() {
        return user_id;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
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

    public String getAddress() {
        return address;
    }

    public String getBuy_count() {
        return buy_count;
    }

    public String getBanner_wap() {
        return banner_wap;
    }

    public String getQuick_pay() {
        return quick_pay;
    }

    public float getEva() {
        return eva;
    }

    public int getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    public int getIs_enable_quickpay() {
        return is_enable_quickpay;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
