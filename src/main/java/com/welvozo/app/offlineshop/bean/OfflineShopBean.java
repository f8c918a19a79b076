package com.welvozo.app.offlineshop.bean;

import java.io.Serializable;

/**
 * One offline shop of a list; distance in km (0 when the server sent none), eva the star mark.
 * Serializable because the map keeps it in its markers.
 */
public class OfflineShopBean implements Serializable {
    private String user_id;
    private String name;
    private String logo;
    private String sell_num;
    private String address;
    private String industry_name;
    private double distance;
    private double latitude;
    private double longitude;
    private float eva;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getSell_num() {
        return sell_num;
    }

    public String getAddress() {
        return address;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getEva() {
        return eva;
    }
}
