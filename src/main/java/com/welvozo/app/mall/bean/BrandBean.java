/*
 * Holds one brand's id, name and logo as strings, readable only through getters.
 */
package com.welvozo.app.mall.bean;

/**
 * A brand (basic/brand/Lists).
 */
public class BrandBean {
    private String brand_id;
    private String name;
    private String logo;

    public String getBrand_id() {
        return brand_id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
