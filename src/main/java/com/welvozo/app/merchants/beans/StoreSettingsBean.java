/*
 * Holds every store setting as a string: the pictures, the name, a four-level address, contact,
 * description and map position. Nothing is checked or converted here.
 */
package com.welvozo.app.merchants.beans;

/** The store settings (supply/supply/GetSupplyInfo); banner_wap holds the banner addresses joined with ",". */
public class StoreSettingsBean {
    /**
     * If this bean is filled by field name from JSON, backgroud must keep exactly this spelling; a
     * renamed field would stay null.
     */
    private String backgroud;
    private String logo;
    /**
     * Splitting on "," gives the list. For example, "a,b" yields two addresses, while an empty
     * string yields one empty element, so test for empty first.
     */
    private String banner_wap;
    private String name;
    /**
     * The four address levels, from widest to narrowest, are separate strings. Nothing here checks
     * that they agree.
     */
    private String province;
    private String city;
    private String county;
    private String town;
    private String mobile;
    private String iname;
    private String desc;
    /**
     * latitude and longitude are text. Double.parseDouble turns them into numbers and throws
     * NumberFormatException on an empty value.
     */
    private String latitude;
    private String longitude;

    public String getBackgroud() {
        return backgroud;
    }

    public void setBackgroud(String backgroud) {
        this.backgroud = backgroud;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBanner_wap() {
        return banner_wap;
    }

    public void setBanner_wap(String banner_wap) {
        this.banner_wap = banner_wap;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIname() {
        return iname;
    }

    public void setIname(String iname) {
        this.iname = iname;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
